package com.tencent.mtt.qbcontext.core;

import com.tencent.common.manifest.AppManifest;

/**
 * Finds the program's services through the registered module manifests.
 */
public class QBContext {
    private static final QBContext sInstance = new QBContext();

    public static QBContext getInstance() {
        return sInstance;
    }

    public <T> T getService(Class<T> service) {
        return AppManifest.getInstance().getService(service);
    }
}
