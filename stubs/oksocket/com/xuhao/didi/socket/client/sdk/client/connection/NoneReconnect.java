// Stand-in for OkSocket's NoneReconnect: no reconnection after a lost connection.
package com.xuhao.didi.socket.client.sdk.client.connection;

public class NoneReconnect {
}
