package com.veldefen.smart.heatpump.model.event;

/**
 * A message (by its extAttr id) took a new status: 0 unread/pending, 1 read/joined, 2 refused.
 */
public class UpdateMessageStateEvent {
    public long id;
    public int status;

    public UpdateMessageStateEvent(long id, int status) {
        this.id = id;
        this.status = status;
    }
}
