// Stand-in for OkSocket's IPulseSendable (heartbeat packet; this stand-in sends no pulses).
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
