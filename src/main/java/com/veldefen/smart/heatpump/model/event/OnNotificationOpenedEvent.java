package com.veldefen.smart.heatpump.model.event;

/**
 * Posted when the user opens a push notification.
 */
public class OnNotificationOpenedEvent {
}
