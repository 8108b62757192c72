package com.tencent.mtt.external.setting.facade;

/**
 * Hears when incognito browsing is switched.
 */
public interface IncognitoChangedListener {
    void onIncognitoChanged(boolean isIncognitoMode);
}
