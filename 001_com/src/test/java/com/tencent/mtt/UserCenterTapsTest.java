/*
 * Clicks cells of MainActivity's user-center grid by position and checks what each tap does. It
 * covers which BrowserWindowActivity intent starts and with which extras, the skin dialog's
 * night-mode switch, the feedback link with its encrypted data, and the exit path with and without
 * running downloads. Each test gets a new activity in start. end puts back the static sandbox flag
 * and the singleton running-download count, because tests change them and they would otherwise
 * carry into the next test.
 */
package com.tencent.mtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.mtt.browser.openplatform.config.OpenPlatformConfig;
import com.tencent.mtt.browser.setting.manager.UserSettingManager2;
import com.tencent.mtt.browser.window.BrowserWindowActivity;
import com.tencent.mtt.businesscenter.BrowserService;
import com.tencent.tbs.common.download.BaseDownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import qb.account.R;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTapsTest {
    /**
     * Kept so end can destroy the activity, and so a test can destroy it and call start again
     * partway through.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void end() {
        // These values live in static or singleton state that outlives the activity, so leaving
        // them set would change the next test's taps.
        OpenPlatformConfig.sandboxMode = 0;
        BaseDownloadManager.getInstance().setRunningTaskCount(0);
        controller.destroy();
    }

    /**
     * Uses the position as both the item index and the id. It then drains the main looper so
     * posted work, such as a dialog or a started activity, is visible before the caller checks it,
     * and returns the clicked cell.
     */
    private View tap(int position) {
        GridView grid = MainActivityTest.grid(activity);
        View cell = grid.getChildAt(position);
        grid.performItemClick(cell, position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return cell;
    }

    /**
     * Takes the next started activity off the queue and fails unless it targets
     * BrowserWindowActivity. Each call consumes one intent, so every tap that opens a page needs
     * exactly one call.
     */
    private Intent opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserWindowActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pagesOpenInTheWindowWithTheirEntryType() {
        // Positions 0 to 2 pair by index with these URLs and entry types.
        String[] urls = {"qb://collect_fav", "qb://history", "qb://download"};
        int[] entryTypes = {112, 113, 115};
        for (int i = 0; i < 3; i++) {
            tap(i);
            Intent intent = opened();
            assertEquals(urls[i], intent.getStringExtra("url"));
            assertEquals(entryTypes[i], intent.getIntExtra("entryType", 0));
        }
        // Cell 5 opens the wallet page. Once sandboxMode is 1, its URL gains a sandbox=1 query
        // before the fragment, and the entry type stays 115.
        tap(5);
        assertEquals("qb://usercentersub?https://assets.example/walletqb/app.html#page=cover", opened().getStringExtra("url"));

        OpenPlatformConfig.sandboxMode = 1;
        tap(5);
        Intent wallet = opened();
        assertEquals("qb://usercentersub?https://assets.example/walletqb/app.html?sandbox=1#page=cover", wallet.getStringExtra("url"));
        assertEquals(115, wallet.getIntExtra("entryType", 0));
    }

    @Test
    public void settingsEntriesOpenTheSettingViews() {
        // Positions 3, 6 and 7 all open the setting page with openFlag 2. Only the ViewID extra,
        // paired by index with viewIds, tells them apart.
        int[] positions = {3, 6, 7};
        int[] viewIds = {10, 5, 3};
        for (int i = 0; i < 3; i++) {
            tap(positions[i]);
            Intent intent = opened();
            assertEquals("function/setting", intent.getStringExtra("url"));
            assertEquals(2, intent.getIntExtra("openFlag", 0));
            assertEquals(viewIds[i], intent.getIntExtra("ViewID", 0));
        }
    }

    @Test
    public void skinDialogSwitchesNightModeAndTheCell() {
        tap(4);
        // In the skin dialog, item 1 turns night mode on and item 0 turns it off, as the asserts
        // after each click show.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        dialog.clickOnItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(UserSettingManager2.getInstance().isNightMode());
        View cell = MainActivityTest.grid(activity).getChildAt(4);
        // With night mode on, the cell's first text and its icon switch to the other mode's label
        // and image. The icon is also drawn on a hardware layer.
        assertEquals("日间模式", MainActivityTest.texts(cell, new ArrayList<String>()).get(0));
        assertEquals(R.drawable.ucenter_nighmode_enable,
                shadowOf(MainActivityTest.find(cell, ImageView.class).getDrawable()).getCreatedFromResId());
        assertEquals(View.LAYER_TYPE_HARDWARE, MainActivityTest.find(cell, ImageView.class).getLayerType());

        tap(4);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(UserSettingManager2.getInstance().isNightMode());
        assertEquals("夜间模式", MainActivityTest.texts(MainActivityTest.grid(activity).getChildAt(4), new ArrayList<String>()).get(0));
    }

    @Test
    public void feedbackCarriesTheEncryptedQuery() {
        // Position 8 is feedback. The data parameter must Base64-decode to 256 bytes, the length
        // of one block under a 2048-bit RSA key. Flag 0 is Base64.DEFAULT.
        tap(8);
        String url = opened().getStringExtra("url");
        String prefix = "https://h5.aisee.qq.com/index?appId=YOUR_APP_ID&pid=1&data=";
        assertTrue(url, url.startsWith(prefix));
        assertEquals(256, Base64.decode(url.substring(prefix.length()), 0).length);
    }

    @Test
    public void exitWithoutDownloadsEndsTheProgram() {
        // Position 9 is exit. With no running downloads it finishes at once and never shows a
        // dialog.
        tap(9);
        assertTrue(activity.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void exitWithDownloadsAsksAndGoesOnInTheBackgroundOnce() {
        // One running task makes exit ask first, and the activity must not finish until a button
        // is chosen.
        BaseDownloadManager.getInstance().setRunningTaskCount(1);
        tap(9);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(activity.isFinishing());
        // The positive button finishes the activity and starts BrowserService with the
        // go-on-download action, so the downloads continue in the background.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(BrowserService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.tencent.mtt.ACTION_GO_ON_DOWNLOAD", service.getAction());

        // Next, a plain exit on a new activity with no downloads must not start the service again.
        BaseDownloadManager.getInstance().setRunningTaskCount(0);
        controller.destroy();
        // start reassigns controller and activity, so the following tap acts on the new activity;
        // the old one was destroyed first.
        start();
        tap(9);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void exitWithDownloadsCanStopThem() {
        BaseDownloadManager.getInstance().setRunningTaskCount(1);
        tap(9);
        // The negative button finishes the activity without starting any service.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }
}
