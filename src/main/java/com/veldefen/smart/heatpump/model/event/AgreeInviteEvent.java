package com.veldefen.smart.heatpump.model.event;

/**
 * Posted when the user joins a house from an invitation; id is the invitation's extAttr id.
 */
public class AgreeInviteEvent {
    public long id;

    public AgreeInviteEvent(long id) {
        this.id = id;
    }
}
