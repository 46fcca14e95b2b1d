// Stand-in for a Wi-Fi device's side of pairing (shared by HotspotDevice and BleWifiDevice): told
// the home Wi-Fi and a bind code, it joins that network and reports itself online to the server
// stand-in with the code, which is what the app's bind poll waits for.
package stubdevices;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import stubserver.ApiServer;

public class WifiDevice {
    public final String name;
    public final String mac;
    public final String productKey;
    private final ApiServer api;
    private final String homeSsid;
    private final String homePwd;

    /** mac like "AA:BB:CC:DD:EE:01"; productKey one of DeviceApi's models; homeSsid/homePwd the only Wi-Fi it can join. */
    WifiDevice(ApiServer api, String name, String mac, String productKey, String homeSsid, String homePwd) {
        this.api = api;
        this.name = name;
        this.mac = mac;
        this.productKey = productKey;
        this.homeSsid = homeSsid;
        this.homePwd = homePwd;
    }

    /** {ssid, pwd, code}: with a code and the home Wi-Fi's SSID and password the device goes online. */
    void join(JSONObject wifi) {
        String ssid = text(wifi, "ssid");
        String code = text(wifi, "code");
        if (!ssid.isEmpty() && !code.isEmpty() && ssid.equals(homeSsid) && text(wifi, "pwd").equals(homePwd)) {
            api.store.deviceOnline(code, mac, productKey, name);
        }
    }

    private static String text(JSONObject wifi, String key) {
        String value = wifi == null ? null : wifi.getString(key);
        return value == null ? "" : value;
    }

    /** The JSON object in these bytes, or null if they are not one. */
    static JSONObject parse(byte[] bytes, int offset, int length) {
        try {
            return JSON.parseObject(new String(bytes, offset, length, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
