/*
 * Keeps a list of live activities, fed by the application's lifecycle callbacks, with the newest
 * created at the end. getCurrentActivity gives dialogs and launches their activity, doLoad starts
 * BrowserWindowActivity with the UrlParams as extras, and doExitAppManually finishes every
 * activity in the list. Only creation and destruction are tracked, so the current activity is the
 * last created that is still alive, not necessarily the one in front. The exit also reads and then
 * resets the restart state in BootManager.
 */
package com.tencent.mtt.businesscenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.boot.BootManager;
import com.tencent.mtt.browser.window.BrowserWindowActivity;
import com.tencent.mtt.browser.window.UrlParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.businesscenter.facade.IInternalDispatchServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's window: urls open in BrowserWindowActivity, and the exit ends every activity of
 * the program. It follows the activities through the application's lifecycle callbacks.
 */
public class FrameworkDelegate implements IFrameworkDelegate, IInternalDispatchServer,
        Application.ActivityLifecycleCallbacks {
    private static final FrameworkDelegate sInstance = new FrameworkDelegate();

    /**
     * Ordered by creation; an activity leaves the list only when it is destroyed.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static FrameworkDelegate getInstance() {
        return sInstance;
    }

    /** The activity on top, or null when none is alive. */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void doLoad(UrlParams params) {
        Activity current = getCurrentActivity();
        // Falls back to the application context when no activity is alive.
        Context context = current != null ? current : ContextHolder.getAppContext();
        Intent intent = new Intent(context, BrowserWindowActivity.class)
                .putExtra(BrowserWindowActivity.EXTRA_URL, params.mUrl)
                .putExtra("windowType", params.windowType)
                .putExtra("openFlag", params.openFlag)
                .putExtra("entryType", params.entryType)
                .putExtra("fromWhere", params.fromWhere)
                .putExtra("needAnimation", params.needAnimation)
                .putExtra("loadDirectly", params.loadDirectly);
        // The extras bundle goes in after the fixed keys, so a key of the same name in it, such as
        // url, overrides the value taken from params.
        if (params.extra != null) {
            intent.putExtras(params.extra);
        }
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Ends every activity. With shut type 2 and a restart intent of type 1, the program's
     * background service is started again with that intent, so its work goes on.
     */
    @Override
    public void doExitAppManually() {
        // Iterates over a copy, since a finish can lead to onActivityDestroyed removing entries
        // from the list.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        BootManager boot = BootManager.getInstance();
        // All three conditions must hold; e.g. shut type 2 with restart type 0 ends the program
        // without starting the service.
        if (boot.getShutType() == 2 && boot.getRestartIntentType() == 1 && boot.getRestartIntent() != null) {
            ContextHolder.getAppContext().startService(boot.getRestartIntent());
        }
        // The restart state is cleared whichever branch ran, so a later exit does not restart the
        // service with an old intent.
        boot.setShutType(0);
        boot.setRestartIntentType(0);
        boot.setRestartIntent(null);
    }

    @Override
    public Intent buildBrowserServiceIntent() {
        // An intent for BrowserService, which announces each action it is started with as an
        // event.
        return new Intent(ContextHolder.getAppContext(), BrowserService.class);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
