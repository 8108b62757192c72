package com.tencent.common.manifest;

/**
 * An event by name, with an optional argument.
 */
public class EventMessage {
    public final String eventName;
    public Object arg;

    public EventMessage(String eventName) {
        this.eventName = eventName;
    }

    public EventMessage(String eventName, Object arg) {
        this.eventName = eventName;
        this.arg = arg;
    }
}
