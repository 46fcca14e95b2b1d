package com.veldefen.smart.retrofit.model.events;

/**
 * Base of the events the HTTP layer posts on RxBus.
 */
public class BaseEvent {
}
