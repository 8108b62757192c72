package com.tencent.mtt.browser.x5.core.manager;

import android.webkit.CookieManager;

/**
 * The web engine's core, as the program drives it.
 */
public class X5CoreManager {
    private static final X5CoreManager sInstance = new X5CoreManager();

    public static X5CoreManager getInstance() {
        return sInstance;
    }

    /** Before the program ends, the engine writes its cookies out. */
    public void onAppExit() {
        CookieManager.getInstance().flush();
    }
}
