package com.veldefen.smart.heatpump.model.constant;

/**
 * How a device model joins the network, as the model list's connectType: Wi-Fi models pair
 * through the device hotspot, BLE models over Bluetooth; GPRS and Ethernet models go online by
 * themselves and are bound by scanning their code.
 */
public enum ConnectType {
    WIFI(1), BLE(2), GPRS(3), ETHERNET(4);

    private final int type;

    ConnectType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
