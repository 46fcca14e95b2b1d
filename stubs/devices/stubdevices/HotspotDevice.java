// Stand-in for a Wi-Fi device in pairing mode: the TCP server on its hotspot (the app's
// 10.10.100.254:8899), here on localhost; point the app at it with the system properties
// device_ap_host / device_ap_port. It reads the home Wi-Fi frame (4-byte length in either byte
// order + JSON {ssid, pwd, code}), answers one frame as the app's socket reader expects (4-byte
// big-endian length + JSON) and then tries to join that Wi-Fi (WifiDevice.join).
package stubdevices;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import stubserver.ApiServer;

public final class HotspotDevice extends WifiDevice {
    private static final int MAX_FRAME = 64 * 1024;
    private final ServerSocket server;

    public HotspotDevice(ApiServer api, String name, String mac, String productKey, String homeSsid, String homePwd)
            throws IOException {
        super(api, name, mac, productKey, homeSsid, homePwd);
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "hotspot-device");
        thread.setDaemon(true);
        thread.start();
    }

    public String host() {
        return server.getInetAddress().getHostAddress();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread client = new Thread(() -> talk(socket), "hotspot-device-client");
                client.setDaemon(true);
                client.start();
            } catch (IOException ignored) {
                // the device was stopped
            }
        }
    }

    /** Each connection on its own: an earlier pairing page's socket may still be open. */
    private void talk(Socket client) {
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                byte[] head = new byte[4];
                in.readFully(head);
                int length = ByteBuffer.wrap(head).getInt();
                if (length < 0 || length > MAX_FRAME) length = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt();
                if (length < 0 || length > MAX_FRAME) break;
                byte[] body = new byte[length];
                in.readFully(body);
                reply(socket.getOutputStream());
                join(parse(body, 0, length));
            }
        } catch (IOException ignored) {
            // the app closed the connection
        }
    }

    private static void reply(OutputStream out) throws IOException {
        byte[] body = "{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
        out.write(ByteBuffer.allocate(4 + body.length).putInt(body.length).put(body).array());
        out.flush();
    }
}
