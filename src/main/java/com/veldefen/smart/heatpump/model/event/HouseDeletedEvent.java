package com.veldefen.smart.heatpump.model.event;

/**
 * Posted after the user deletes or quits a house; houseId is that house.
 */
public class HouseDeletedEvent {
    public long houseId;

    public HouseDeletedEvent(long houseId) {
        this.houseId = houseId;
    }
}
