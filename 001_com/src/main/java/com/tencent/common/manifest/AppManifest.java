package com.tencent.common.manifest;

import com.tencent.common.manifest.annotation.CreateMethod;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registered module manifests. Services and extensions are made from the tables when first
 * asked for, so a named class that is not in this program is never loaded unless asked for.
 */
public class AppManifest {
    private static final AppManifest sInstance = new AppManifest();

    private final List<ModuleManifest> manifests = new ArrayList<ModuleManifest>();
    private final Map<String, Object> instances = new HashMap<String, Object>();

    public static AppManifest getInstance() {
        return sInstance;
    }

    /** A manifest of a class already registered is not added again. */
    public synchronized void register(ModuleManifest... modules) {
        for (ModuleManifest module : modules) {
            boolean known = false;
            for (ModuleManifest registered : manifests) {
                known |= registered.getClass() == module.getClass();
            }
            if (!known) {
                manifests.add(module);
            }
        }
    }

    /** The service's one instance, or null when no registered class serves it. */
    public synchronized <T> T getService(Class<T> service) {
        for (ModuleManifest module : manifests) {
            for (Implementation impl : module.serviceImpl()) {
                if (impl.interfaceName.equals(service.getName())) {
                    Object instance = create(impl.implClass, impl.createMethod);
                    if (instance != null) {
                        return service.cast(instance);
                    }
                }
            }
        }
        return null;
    }

    /** Every extension of the interface whose class is in this program. */
    public synchronized <T> T[] queryExtensions(Class<T> extension) {
        List<T> found = new ArrayList<T>();
        for (ModuleManifest module : manifests) {
            for (Implementation impl : module.extensionImpl()) {
                if (impl.interfaceName.equals(extension.getName())) {
                    Object instance = create(impl.implClass, impl.createMethod);
                    if (instance != null) {
                        found.add(extension.cast(instance));
                    }
                }
            }
        }
        return found.toArray((T[]) Array.newInstance(extension, found.size()));
    }

    /** The receivers of the event, highest priority first. */
    synchronized List<EventReceiverImpl> receiversOf(String eventName) {
        List<EventReceiverImpl> found = new ArrayList<EventReceiverImpl>();
        for (ModuleManifest module : manifests) {
            for (EventReceiverImpl receiver : module.eventReceivers()) {
                if (receiver.eventName.equals(eventName)) {
                    found.add(receiver);
                }
            }
        }
        Collections.sort(found, new Comparator<EventReceiverImpl>() {
            @Override
            public int compare(EventReceiverImpl a, EventReceiverImpl b) {
                return Integer.compare(b.priority, a.priority);
            }
        });
        return found;
    }

    /** One instance per class, made as the table says; null for NONE or a class not here. */
    synchronized Object create(String className, CreateMethod createMethod) {
        if (instances.containsKey(className)) {
            return instances.get(className);
        }
        Object instance = null;
        try {
            Class<?> cls = Class.forName(className);
            if (createMethod == CreateMethod.GET) {
                Method getInstance = cls.getMethod("getInstance");
                instance = getInstance.invoke(null);
            } else if (createMethod == CreateMethod.NEW) {
                instance = cls.getDeclaredConstructor().newInstance();
            }
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + className, e);
        }
        instances.put(className, instance);
        return instance;
    }
}
