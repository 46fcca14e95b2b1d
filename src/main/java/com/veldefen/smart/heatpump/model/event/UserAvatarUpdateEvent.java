package com.veldefen.smart.heatpump.model.event;

/**
 * Posted after a new avatar was uploaded.
 */
public class UserAvatarUpdateEvent {
}
