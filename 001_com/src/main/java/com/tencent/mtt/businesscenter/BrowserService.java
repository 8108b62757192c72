package com.tencent.mtt.businesscenter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;

/**
 * The program's background service. Each start with an action is announced as the event
 * "browser.browserservice.onstart" + action, with the intent as its argument.
 */
public class BrowserService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            EventEmiter.getDefault().emit(new EventMessage("browser.browserservice.onstart" + intent.getAction(), intent));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
