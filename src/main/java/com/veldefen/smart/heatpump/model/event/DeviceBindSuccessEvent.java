package com.veldefen.smart.heatpump.model.event;

/**
 * Posted after a new device was put in a room, so the home tab reloads its devices.
 */
public class DeviceBindSuccessEvent {
}
