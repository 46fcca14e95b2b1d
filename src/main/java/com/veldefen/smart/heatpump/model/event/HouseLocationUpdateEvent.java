package com.veldefen.smart.heatpump.model.event;

/**
 * Posted after a house's city changes; subscribers reload the house list.
 */
public class HouseLocationUpdateEvent {
}
