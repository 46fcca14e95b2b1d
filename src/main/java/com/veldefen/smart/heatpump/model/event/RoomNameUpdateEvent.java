package com.veldefen.smart.heatpump.model.event;

/**
 * Posted after a room is renamed; subscribers reload the room list.
 */
public class RoomNameUpdateEvent {
}
