package com.veldefen.smart.heatpump.model.event;

/**
 * Posted when a push notification arrives.
 */
public class OnNotificationEvent {
}
