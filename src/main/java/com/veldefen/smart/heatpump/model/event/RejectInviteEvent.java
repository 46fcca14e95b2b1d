package com.veldefen.smart.heatpump.model.event;

/**
 * Posted when the user refuses an invitation; id is the invitation's extAttr id.
 */
public class RejectInviteEvent {
    public long id;

    public RejectInviteEvent(long id) {
        this.id = id;
    }
}
