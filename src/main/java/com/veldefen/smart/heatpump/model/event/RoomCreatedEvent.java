package com.veldefen.smart.heatpump.model.event;

/**
 * Posted after a room is created in the current house; subscribers reload the room list.
 */
public class RoomCreatedEvent {
}
