package com.veldefen.smart.retrofit.model.events;

/**
 * Posted when the server says the access token has expired; the home tab sends the user to login.
 */
public class RefreshTokenExpiredEvent extends BaseEvent {
}
