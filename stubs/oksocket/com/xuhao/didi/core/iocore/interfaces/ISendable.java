// Stand-in for OkSocket's ISendable: a packet the client writes as it is.
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    byte[] parse();
}
