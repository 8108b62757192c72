/*
 * Starts the app from this activity. It registers the manifests and the lifecycle delegate, builds
 * a scrolling column with the welfare card above the user centre view, and listens for account
 * changes. When BootManager.boot returns true, a splash covers the screen for SPLASH_MS while the
 * plugin system, the broadcast receiver and BootWupManager stage 0 start. The splash is then
 * removed and pending work flushed. Later starts run stage 5, each stop sends the background
 * batch, and pause, resume and account changes are passed on to the card.
 */
package com.tencent.mtt;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.boot.BootManager;
import com.tencent.mtt.browser.account.usercenter.service.UserCenterView;
import com.tencent.mtt.browser.account.usercenter.welfare.WelfareCard;
import com.tencent.mtt.browser.engine.AppBroadcastReceiver;
import com.tencent.mtt.browser.plugin.facade.IPluginService;
import com.tencent.mtt.businesscenter.FrameworkDelegate;
import com.tencent.mtt.businesscenter.wup.BootWupManager;
import com.tencent.mtt.qbcontext.core.QBContext;

import qb.account.manifest.QbaccountManifest;
import qb.basebusiness.manifest.QbbasebusinessManifest;

/**
 * The start: sets the app context, registers the module manifests and shows the user centre, the
 * welfare card above the service grid. The card follows the activity's pauses and the account.
 * A cold start shows the splash while the base-info requests go out; coming back to the
 * foreground runs the daily stage, going to the background sends the background batch.
 */
public class MainActivity extends Activity implements IAccountService.AccountChangeListener {
    static final long SPLASH_MS = 1500;

    private UserCenterView userCenterView;
    private WelfareCard welfareCard;
    private View splash;
    private boolean started = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Comes first, because ContextHolder.getAppContext returns null to any caller before this
        // runs.
        ContextHolder.initAppContext(this);
        // AppManifest skips a manifest whose class is already registered, so a recreated activity
        // adds no duplicates.
        AppManifest.getInstance().register(new QbbasebusinessManifest(), new QbaccountManifest());
        // Unregistering first keeps the delegate from being registered twice when the activity is
        // created again, which would deliver each callback twice. Doing this before super.onCreate
        // lets the delegate hear this activity's own creation.
        getApplication().unregisterActivityLifecycleCallbacks(FrameworkDelegate.getInstance());
        getApplication().registerActivityLifecycleCallbacks(FrameworkDelegate.getInstance());
        super.onCreate(savedInstanceState);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The card is added before the user centre view, so it sits above it in the vertical
        // column.
        welfareCard = new WelfareCard(this);
        content.addView(welfareCard);
        userCenterView = new UserCenterView(this, null);
        content.addView(userCenterView);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        FrameLayout root = new FrameLayout(this);
        root.addView(scroll);
        setContentView(root);
        QBContext.getInstance().getService(IAccountService.class).addAccountChangeListener(this);

        if (BootManager.getInstance().boot(getApplication())) {
            coldStart(root);
        }
    }

    private void coldStart(final FrameLayout root) {
        TextView splashView = new TextView(this);
        splashView.setText("用户中心");
        splashView.setTextSize(28);
        splashView.setTextColor(Color.WHITE);
        splashView.setGravity(Gravity.CENTER);
        splashView.setBackgroundColor(Color.parseColor("#FFFF6F00"));
        splash = splashView;
        // Added last to the FrameLayout, so the splash is drawn over the scroll view.
        root.addView(splash);
        QBContext.getInstance().getService(IPluginService.class).init();
        AppBroadcastReceiver.getInstance().register(getApplicationContext());
        BootWupManager.getInstance().start((byte) 0);
        // After SPLASH_MS, 1500 ms, the splash is removed and the showing flag is cleared, and
        // only then are the pending splash requests flushed.
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                root.removeView(splash);
                BootManager.getInstance().setSplashShowing(false);
                BootWupManager.getInstance().flushPendingSplash();
            }
        }, SPLASH_MS);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // started is false only on this instance's first onStart, so stage 5 runs when the
        // activity comes back after a stop, not at launch.
        if (started) {
            BootWupManager.getInstance().start((byte) 5);
        }
        started = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        welfareCard.resume();
    }

    @Override
    protected void onPause() {
        welfareCard.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Sent on every stop, before super.onStop.
        BootWupManager.getInstance().sendMultiTaskBackground();
        super.onStop();
    }

    @Override
    public void onAccountChanged(final AccountInfo accountInfo) {
        // runOnUiThread runs the update at once when already on the UI thread and posts it there
        // otherwise, so the card is touched only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                welfareCard.onAccountChanged(accountInfo);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Undoes the listener added in onCreate, so a destroyed activity is no longer told of
        // account changes.
        QBContext.getInstance().getService(IAccountService.class).removeAccountChangeListener(this);
        userCenterView.removeIncognitoListener();
        super.onDestroy();
    }
}
