/*
 * An empty BaseEvent subtype that carries no fields, so its class alone distinguishes it.
 */
package com.veldefen.smart.retrofit.model.events;

public class RefreshTokenInvalidEvent extends BaseEvent {
}
