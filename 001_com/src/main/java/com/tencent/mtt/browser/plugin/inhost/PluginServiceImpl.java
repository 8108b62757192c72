/*
 * A singleton behind IPluginService; init passes straight to QBPluginServiceImpl.initPluginSystem
 * and holds no state of its own.
 */
package com.tencent.mtt.browser.plugin.inhost;

import com.tencent.common.plugin.QBPluginServiceImpl;
import com.tencent.mtt.browser.plugin.facade.IPluginService;

/**
 * The IPluginService, over the plugin system.
 */
public class PluginServiceImpl implements IPluginService {
    private static final PluginServiceImpl sInstance = new PluginServiceImpl();

    public static PluginServiceImpl getInstance() {
        return sInstance;
    }

    @Override
    public void init() {
        QBPluginServiceImpl.initPluginSystem();
    }
}
