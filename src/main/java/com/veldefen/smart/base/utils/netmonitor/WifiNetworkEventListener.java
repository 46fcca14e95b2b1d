package com.veldefen.smart.base.utils.netmonitor;

import android.net.wifi.WifiInfo;

/**
 * Told when the phone leaves or joins a Wi-Fi network.
 */
public interface WifiNetworkEventListener {
    void onWifiDisconnected(WifiInfo wifiInfo);

    void onWifiConnected(WifiInfo wifiInfo);
}
