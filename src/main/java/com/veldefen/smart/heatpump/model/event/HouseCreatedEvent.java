package com.veldefen.smart.heatpump.model.event;

/**
 * Posted after a house is created; subscribers reload the house list.
 */
public class HouseCreatedEvent {
}
