package com.veldefen.smart.heatpump.model.event;

/**
 * Posted to show the room page at roomPosition on the home tab.
 */
public class SwitchRoomEvent {
    public int roomPosition;

    public SwitchRoomEvent(int roomPosition) {
        this.roomPosition = roomPosition;
    }
}
