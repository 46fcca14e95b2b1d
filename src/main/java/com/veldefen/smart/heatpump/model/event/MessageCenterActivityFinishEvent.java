package com.veldefen.smart.heatpump.model.event;

/**
 * Posted when the message center closes, so the unread badge is refreshed.
 */
public class MessageCenterActivityFinishEvent {
}
