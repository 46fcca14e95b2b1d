package com.veldefen.smart.heatpump.model.event;

/**
 * Posted after a device was deleted, so the home tab reloads its devices.
 */
public class DeviceDeleteSuccessEvent {
}
