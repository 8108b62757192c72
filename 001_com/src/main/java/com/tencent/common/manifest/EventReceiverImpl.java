package com.tencent.common.manifest;

import com.tencent.common.manifest.annotation.CreateMethod;

/**
 * One row of a manifest's event table: the event, the receiving class and the method that gets the
 * EventMessage.
 */
public class EventReceiverImpl {
    public final Class<?> owner;
    public final String eventName;
    public final String receiverClass;
    public final CreateMethod createMethod;
    public final int priority;
    public final String method;
    public final String threadMode;

    public EventReceiverImpl(Class<?> owner, String eventName, String receiverClass, CreateMethod createMethod,
                             int priority, String method, String threadMode) {
        this.owner = owner;
        this.eventName = eventName;
        this.receiverClass = receiverClass;
        this.createMethod = createMethod;
        this.priority = priority;
        this.method = method;
        this.threadMode = threadMode;
    }
}
