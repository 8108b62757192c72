package com.tencent.mtt.browser.plugin.facade;

/**
 * The plugins, as the rest of the program sees them.
 */
public interface IPluginService {
    /** Readies the plugin system. */
    void init();
}
