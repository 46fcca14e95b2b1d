// Stand-in for OkSocket (TCP client). Frames read: 4-byte big-endian body length + body; writes send ISendable.parse() as is.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OkSocket {

    private static final int MAX_BODY = 5 * 1024 * 1024;
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "OkSocket-writer");
        thread.setDaemon(true);
        return thread;
    });

    public static IConnectionManager open(ConnectionInfo info) {
        return new ConnectionManager(info);
    }

    private static final class ConnectionManager implements IConnectionManager {
        private final ConnectionInfo info;
        private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
        private OkSocketOptions options = new OkSocketOptions.Builder().build();
        private volatile Socket socket;
        private volatile boolean connecting;

        ConnectionManager(ConnectionInfo info) {
            this.info = info;
        }

        @Override
        public IConnectionManager option(OkSocketOptions options) {
            this.options = options;
            return this;
        }

        @Override
        public void registerReceiver(SocketActionAdapter adapter) {
            if (!receivers.contains(adapter)) receivers.add(adapter);
        }

        @Override
        public void unRegisterReceiver(SocketActionAdapter adapter) {
            receivers.remove(adapter);
        }

        @Override
        public boolean isConnect() {
            Socket s = socket;
            return s != null && s.isConnected() && !s.isClosed();
        }

        @Override
        public synchronized void connect() {
            if (connecting || isConnect()) return;
            connecting = true;
            String host = info.getIp();
            int port = info.getPort();
            new Thread(() -> {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(host, port), options.getConnectTimeoutSecond() * 1000);
                } catch (IOException e) {
                    // A failed attempt is reported once and never retried, whatever the options
                    // say, while OkSocket's default reconnection manager tries again.
                    connecting = false;
                    close(s);
                    dispatch(a -> a.onSocketConnectionFailed(info, "action_connection_failed", e));
                    return;
                }
                synchronized (this) {
                    if (!connecting) {
                        close(s);
                        return;
                    }
                    socket = s;
                    connecting = false;
                }
                dispatch(a -> a.onSocketConnectionSuccess(info, "action_connection_success"));
                read(s);
            }, "OkSocket-" + info).start();
        }

        private void read(Socket s) {
            IOException error;
            try {
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    byte[] head = new byte[4];
                    in.readFully(head);
                    int length = ByteBuffer.wrap(head).getInt();
                    if (length < 0 || length > MAX_BODY) throw new IOException("bad frame length " + length);
                    byte[] body = new byte[length];
                    in.readFully(body);
                    OriginalData data = new OriginalData();
                    data.setHeadBytes(head);
                    data.setBodyBytes(body);
                    dispatch(a -> a.onSocketReadResponse(info, "action_read_response", data));
                }
            } catch (IOException e) {
                error = e;
            }
            // After disconnect() the socket is no longer current, and disconnect() reported it.
            if (socket == s) {
                socket = null;
                close(s);
                dispatch(a -> a.onSocketDisconnection(info, "action_disconnection", error));
            }
        }

        @Override
        public synchronized void disconnect() {
            connecting = false;
            Socket s = socket;
            if (s == null) return;
            socket = null;
            close(s);
            dispatch(a -> a.onSocketDisconnection(info, "action_disconnection", null));
        }

        /** On a write error the socket is closed, and the reader reports the disconnection. */
        @Override
        public void send(ISendable sendable) {
            Socket s = socket;
            if (s == null) return;
            WRITER.execute(() -> {
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(sendable.parse());
                    out.flush();
                    dispatch(a -> a.onSocketWriteResponse(info, "action_write_response", sendable));
                } catch (IOException e) {
                    close(s);
                }
            });
        }

        private interface Event {
            void fire(SocketActionAdapter adapter);
        }

        private void dispatch(Event event) {
            ActionDispatcher.dispatch(options, () -> {
                for (SocketActionAdapter adapter : receivers) {
                    event.fire(adapter);
                }
            });
        }

        private static void close(Socket s) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
