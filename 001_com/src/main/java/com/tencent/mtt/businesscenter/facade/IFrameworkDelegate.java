package com.tencent.mtt.businesscenter.facade;

import com.tencent.mtt.browser.window.UrlParams;

/**
 * The program's window: opens urls and ends the program.
 */
public interface IFrameworkDelegate {
    void doLoad(UrlParams params);

    void doExitAppManually();
}
