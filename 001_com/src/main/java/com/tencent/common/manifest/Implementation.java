package com.tencent.common.manifest;

import com.tencent.common.manifest.annotation.CreateMethod;

/**
 * One row of a manifest's extension or service table: the interface, the class that implements it
 * and how that class is made. Extensions also carry the keys that select them.
 */
public class Implementation {
    public final Class<?> owner;
    public final String interfaceName;
    public final CreateMethod createMethod;
    public final String implClass;
    public final String[] filters;
    public final String[] options;

    public Implementation(Class<?> owner, String interfaceName, CreateMethod createMethod, String implClass) {
        this(owner, interfaceName, createMethod, implClass, new String[0], new String[0]);
    }

    public Implementation(Class<?> owner, String interfaceName, CreateMethod createMethod, String implClass,
                          String[] filters, String[] options) {
        this.owner = owner;
        this.interfaceName = interfaceName;
        this.createMethod = createMethod;
        this.implClass = implClass;
        this.filters = filters;
        this.options = options;
    }
}
