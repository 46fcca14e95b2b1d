package com.veldefen.smart.heatpump.model.event;

/**
 * Posted when developer mode is switched on or off.
 */
public class DeveloperModeEvent {
    public boolean open;

    public DeveloperModeEvent(boolean open) {
        this.open = open;
    }
}
