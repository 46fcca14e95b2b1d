package com.veldefen.smart.heatpump.model.event;

/**
 * Posted after a house is renamed; subscribers reload the house list.
 */
public class HouseNameUpdateEvent {
}
