package com.tencent.common.manifest;

/**
 * A module's tables: who receives which event, which classes extend which interface, and which
 * class serves which service.
 */
public interface ModuleManifest {
    EventReceiverImpl[] eventReceivers();

    Implementation[] extensionImpl();

    Implementation[] serviceImpl();
}
