/*
 * Fans out connectivity broadcasts: register subscribes the singleton to CONNECTIVITY_ACTION on
 * the given context, and onReceive passes each intent to every observer in the order they were
 * added.
 */
package com.tencent.mtt.browser.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The program's one receiver of connectivity broadcasts; it hands each intent to its observers.
 * The start registers it.
 */
public class AppBroadcastReceiver extends BroadcastReceiver {
    private static final AppBroadcastReceiver sInstance = new AppBroadcastReceiver();

    /**
     * Copy-on-write, so an observer can be added while onReceive iterates; a running loop sees the
     * list as it was when the loop began.
     */
    private final List<AppBroadcastObserver> observers = new CopyOnWriteArrayList<AppBroadcastObserver>();

    public static AppBroadcastReceiver getInstance() {
        return sInstance;
    }

    public void addBroadcastObserver(AppBroadcastObserver observer) {
        // Adding the same observer twice is ignored, so it is called once per broadcast.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (AppBroadcastObserver observer : observers) {
            observer.onBroadcastReceiver(intent);
        }
    }
}
