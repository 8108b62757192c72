package com.tencent.mtt.businesscenter.config;

import com.tencent.mtt.businesscenter.facade.IConfigService;

/**
 * The IConfigService.
 */
public class ConfigService implements IConfigService {
    private static final ConfigService sInstance = new ConfigService();

    public static ConfigService getInstance() {
        return sInstance;
    }

    @Override
    public String getQUA2_V3() {
        return BusinessConfig.getQUA();
    }
}
