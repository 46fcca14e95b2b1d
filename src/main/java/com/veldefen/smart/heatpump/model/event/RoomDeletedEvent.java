package com.veldefen.smart.heatpump.model.event;

/**
 * Posted after a room is deleted; subscribers reload the room list.
 */
public class RoomDeletedEvent {
}
