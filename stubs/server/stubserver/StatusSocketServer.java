// Part of the cloud API stand-in: the WebSocket server that pushes device status to the app
// (WebSocketService). JDK only: the RFC 6455 handshake, then unmasked text frames out; the
// client's frames are read only to answer ping and close. The user is the one whose access
// token the handshake carries in header tecovie-auth, as for the API.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens on a port the system picks (port() gives it) and serves each connection on its own daemon
 * thread. A connection whose token finds no user, or that has no Sec-WebSocket-Key header, gets
 * 401 and is closed. Otherwise, after the 101 reply, the socket is kept in a list under the user's
 * id until a close frame or a read or write error. The lists are copy-on-write, so send can walk
 * them while serve threads add and remove sockets.
 */
final class StatusSocketServer {
    private final ServerSocket server;
    private final Store store;
    private final Map<Long, List<Socket>> sockets = new ConcurrentHashMap<>();

    StatusSocketServer(InetAddress address, Store store) throws IOException {
        this.store = store;
        server = new ServerSocket(0, 50, address);
        daemon(this::acceptLoop);
    }

    int port() {
        return server.getLocalPort();
    }

    /** Sends text to every open socket of the user. */
    void send(long userId, String text) {
        for (Socket socket : sockets.getOrDefault(userId, new CopyOnWriteArrayList<>())) {
            try {
                frame(socket, 0x1, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                close(userId, socket);
            }
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-websocket");
        t.setDaemon(true);
        t.start();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                daemon(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        long userId = -1;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            String auth = headers.getOrDefault("tecovie-auth", "");
            JSONObject user = store.userByAccessToken(auth.substring(auth.indexOf(' ') + 1).trim());
            OutputStream out = socket.getOutputStream();
            if (user == null || !headers.containsKey("sec-websocket-key")) {
                out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                socket.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                    (headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            userId = user.getLongValue("userId");
            sockets.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>()).add(socket);
            while (true) {
                int opcode = in.readUnsignedByte() & 0x0F;
                int second = in.readUnsignedByte();
                long length = second & 0x7F;
                if (length == 126) length = in.readUnsignedShort();
                else if (length == 127) length = in.readLong();
                byte[] mask = new byte[(second & 0x80) != 0 ? 4 : 0];
                in.readFully(mask);
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length && mask.length > 0; i++) payload[i] ^= mask[i % 4];
                if (opcode == 0x8) {
                    frame(socket, 0x8, payload);
                    break;
                } else if (opcode == 0x9) {
                    frame(socket, 0xA, payload);
                }
            }
        } catch (Exception e) {
            // the client went away
        }
        close(userId, socket);
    }

    private void close(long userId, Socket socket) {
        List<Socket> list = sockets.get(userId);
        if (list != null) list.remove(socket);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) throw new IOException("closed");
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private static void frame(Socket socket, int opcode, byte[] payload) throws IOException {
        synchronized (socket) {
            OutputStream out = socket.getOutputStream();
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else {
                // pushes are small: a 16-bit length is enough
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xFF);
            }
            out.write(payload);
            out.flush();
        }
    }
}
