package com.veldefen.smart.heatpump.model.event;

/**
 * Posted after the cached user profile changed.
 */
public class UserProfileUpdateEvent {
}
