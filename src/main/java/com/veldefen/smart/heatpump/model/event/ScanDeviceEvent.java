package com.veldefen.smart.heatpump.model.event;

/**
 * Posted to scan for BLE devices again.
 */
public class ScanDeviceEvent {
}
