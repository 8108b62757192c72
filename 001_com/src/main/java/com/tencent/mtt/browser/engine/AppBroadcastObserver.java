package com.tencent.mtt.browser.engine;

import android.content.Intent;

/**
 * Hears the broadcasts the program's receiver gets.
 */
public interface AppBroadcastObserver {
    void onBroadcastReceiver(Intent intent);
}
