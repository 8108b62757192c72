package com.tencent.common.manifest;

import com.tencent.common.manifest.annotation.CreateMethod;

import java.lang.reflect.Method;

/**
 * Hands an event to the receivers the manifests name for it. A receiver class not in this program
 * is skipped.
 */
public class EventEmiter {
    private static final EventEmiter sDefault = new EventEmiter();

    public static EventEmiter getDefault() {
        return sDefault;
    }

    public void emit(EventMessage message) {
        AppManifest manifest = AppManifest.getInstance();
        for (EventReceiverImpl receiver : manifest.receiversOf(message.eventName)) {
            try {
                Class<?> cls = Class.forName(receiver.receiverClass);
                Object target = receiver.createMethod == CreateMethod.NONE ? null
                        : manifest.create(receiver.receiverClass, receiver.createMethod);
                Method method = cls.getMethod(receiver.method, EventMessage.class);
                method.invoke(target, message);
            } catch (ClassNotFoundException e) {
                // not part of this program
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot deliver " + message.eventName, e);
            }
        }
    }
}
