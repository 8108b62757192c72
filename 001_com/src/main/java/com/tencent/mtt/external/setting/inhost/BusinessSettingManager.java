/*
 * Keeps the incognito listeners in a CopyOnWriteArrayList, so they can be added or removed while
 * another thread is iterating the list. The add checks contains first, so a listener is held only
 * once.
 */
package com.tencent.mtt.external.setting.inhost;

import com.tencent.mtt.external.setting.facade.IBusinessSettingService;
import com.tencent.mtt.external.setting.facade.IncognitoChangedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IBusinessSettingService: keeps the incognito listeners.
 */
public class BusinessSettingManager implements IBusinessSettingService {
    private static final BusinessSettingManager sInstance = new BusinessSettingManager();

    private final List<IncognitoChangedListener> incognitoListeners = new CopyOnWriteArrayList<IncognitoChangedListener>();

    public static BusinessSettingManager getInstance() {
        return sInstance;
    }

    @Override
    public void addIncognitoChangedListener(IncognitoChangedListener listener) {
        if (!incognitoListeners.contains(listener)) {
            incognitoListeners.add(listener);
        }
    }

    @Override
    public void removeIncognitoChangedListener(IncognitoChangedListener listener) {
        // Removing a listener that was never added leaves the list as it was.
        incognitoListeners.remove(listener);
    }
}
