package com.tencent.mtt.external.setting.facade;

/**
 * Business settings: who hears of incognito changes.
 */
public interface IBusinessSettingService {
    void addIncognitoChangedListener(IncognitoChangedListener listener);

    void removeIncognitoChangedListener(IncognitoChangedListener listener);
}
