/*
 * Checks the WUP requests BootWupManager sends at and after boot against the server run by
 * WupServerRule, counting calls by name. It covers the first-launch and later-launch batches,
 * once-a-day login stages, login retries on a timer, a restart when the network returns,
 * background sends, and the login channel carried in qua. newProcess resets singleton fields by
 * reflection so each test behaves like a new process with settings kept. closeActivities destroys
 * the started activities so their listeners don't reach the next test.
 */
package com.tencent.mtt.businesscenter.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.wup.WupPacket;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.WupServerRule;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.CommonUtils;
import com.tencent.mtt.base.wup.WupEnvironment2;
import com.tencent.mtt.boot.BootManager;
import com.tencent.mtt.browser.engine.AppBroadcastReceiver;
import com.tencent.mtt.setting.SettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import MTT.UgActivateAppReq;
import qb.account.manifest.QbaccountManifest;
import qb.basebusiness.manifest.QbbasebusinessManifest;

@RunWith(RobolectricTestRunner.class)
public class BootWupManagerTest {
    /**
     * 32 hex characters, stored before boot so that later launches skip guid.getGuid.
     */
    private static final String VALID_GUID = "0123456789abcdef0123456789abcdef";

    @Rule
    public WupServerRule wup = new WupServerRule();

    private final List<ActivityController<MainActivity>> started = new ArrayList<ActivityController<MainActivity>>();

    /** Starts MainActivity; closed after the test, so its listeners do not outlive it. */
    private ActivityController<MainActivity> start() {
        // Registered in started so closeActivities can destroy it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller;
    }

    @After
    public void closeActivities() {
        for (ActivityController<MainActivity> controller : started) {
            controller.destroy();
        }
        started.clear();
    }

    /** Each test is a new process: not booted, no boot manager yet, nobody waiting for a GUID. */
    @Before
    public void newProcess() throws Exception {
        // With sInstance null, getInstance builds a new manager with a fresh loginState and
        // retryCount.
        Field instance = BootWupManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Clearing bootedApp lets boot run again in the same JVM.
        Field booted = BootManager.class.getDeclaredField("bootedApp");
        booted.setAccessible(true);
        booted.set(BootManager.getInstance(), null);
        // Listeners left by earlier tests' activities would otherwise still get GUID and broadcast
        // callbacks.
        clearList(WupEnvironment2.getInstance(), "guidListeners");
        clearList(AppBroadcastReceiver.getInstance(), "observers");
        // With accountRequestSent reset, userlogin.account can be sent once more in this test.
        Field sent = WUPManager.class.getDeclaredField("accountRequestSent");
        sent.setAccessible(true);
        sent.set(WUPManager.getInstance(), false);
        // Registers the module manifests that boot looks up.
        AppManifest.getInstance().register(new QbbasebusinessManifest(), new QbaccountManifest());
    }

    private static void clearList(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        ((List<?>) field.get(owner)).clear();
    }

    /**
     * A stored GUID and boot version make the manager treat this launch as a later one. Clearing
     * the splash flag lets business requests go out without waiting.
     */
    private void laterLaunch() {
        SettingManager.getInstance().setString("key_guid", VALID_GUID);
        SettingManager.getInstance().setString("key_boot_version", "9.7.1.5350");
        BootManager.getInstance().boot(RuntimeEnvironment.getApplication());
        BootManager.getInstance().setSplashShowing(false);
    }

    private int count(String call) {
        return Collections.frequency(wup.server.calls(), call);
    }

    @Test
    public void firstLaunchSendsBaseInfoThenBusinessRequestsAfterTheSplash() {
        start();
        // Two settles are needed because some answers, such as the GUID, trigger further requests.
        WupServerRule.settle();
        WupServerRule.settle();

        List<String> calls = wup.server.calls();
        assertTrue(calls.toString(), calls.containsAll(List.of("guid.getGuid", "userlogin.account", "jsapi.getJsApi",
                "jsapi.getJsApiList", "config.getUserInfo", "upgrade.reportUpdateInfo", "upgrade.checkUpdate",
                "plugin.getPluginList")));
        // The GUID from the server's first answer becomes the environment's GUID.
        assertEquals(wup.server.guids().get(0), WupEnvironment2.getInstance().getGuid());
        assertTrue(calls.contains("UgMarketingAPI.reportActivateAppAction"));
        assertTrue(calls.contains("splash.getSplashConfig"));
        // start.getStartInfo is held back until the splash ends.
        assertFalse(calls.contains("start.getStartInfo"));

        // 1500 ms of main-looper time covers the splash, after which the business batch goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        WupServerRule.settle();
        assertTrue(wup.server.calls().containsAll(List.of("start.getStartInfo", "push.clientTokenFeature",
                "push.weatherTokenFeature", "push.pointTokenFeature", "stat.uploadProfile", "patch.getPatch",
                "operation.getBootRes", "hippy.checkUpdate")));
        // Both need-flags are cleared once their requests succeed, and loginState reaches 4 after
        // a successful login.
        assertFalse(SettingManager.getInstance().getBoolean("key_need_token_feature", true));
        assertFalse(SettingManager.getInstance().getBoolean("key_need_req_js_api_list", true));
        assertEquals(4, BootWupManager.getInstance().loginState);
    }

    @Test
    public void aSecondLaunchKeepsTheGuidAndReportsOneNewInstall() throws Exception {
        start();
        WupServerRule.settle();
        String guid = WupEnvironment2.getInstance().getGuid();
        // Closing the activities and resetting the singletons partway through acts as a restart
        // while the settings, and with them the GUID, persist.
        closeActivities();
        newProcess();
        start();
        WupServerRule.settle();
        assertEquals(guid, WupEnvironment2.getInstance().getGuid());
        List<Integer> installTypes = new ArrayList<Integer>();
        for (WupPacket packet : wup.server.received()) {
            if (packet.function.equals("reportActivateAppAction")) {
                // Collects iInstallType from each activate report. The first launch reports 1 and
                // the second reports 3.
                installTypes.add(((UgActivateAppReq) packet.get("stReq", getClass().getClassLoader())).iInstallType);
            }
        }
        assertEquals(List.of(1, 3), installTypes);
    }

    @Test
    public void laterLaunchSendsBusinessRequestsWithTheBaseBatch() {
        laterLaunch();
        // On a later launch, stage 0 sends the business requests with the base batch, and no
        // getGuid because a GUID is stored.
        BootWupManager.getInstance().start((byte) 0);
        WupServerRule.settle();
        assertEquals(0, count("guid.getGuid"));
        assertEquals(1, count("userlogin.account"));
        assertEquals(1, count("start.getStartInfo"));
        assertEquals(1, count("operation.getBootRes"));

        // A second start with base no longer deferred resends start info but not the account
        // request, which is sent once per process.
        BootWupManager.getInstance().setDeferBase(false);
        BootWupManager.getInstance().start((byte) 0);
        WupServerRule.settle();
        assertEquals(1, count("userlogin.account"));
        assertEquals(2, count("start.getStartInfo"));
        assertEquals(4, BootWupManager.getInstance().loginState);
    }

    @Test
    public void loginAndDailyStagesSendOnceADay() {
        laterLaunch();
        // Stage 4 logs in and records today's date. Further stage 4 and 5 starts that same day
        // send no login.
        BootWupManager.getInstance().start((byte) 4);
        WupServerRule.settle();
        assertEquals(1, count("userlogin.login"));
        assertEquals(CommonUtils.getDate(), SettingManager.getInstance().getString("key_last_login_date", ""));

        BootWupManager.getInstance().start((byte) 4);
        BootWupManager.getInstance().start((byte) 5);
        WupServerRule.settle();
        assertEquals(1, count("userlogin.login"));

        // An older stored date makes the next stage 5 start log in again.
        SettingManager.getInstance().setString("key_last_login_date", "2000-01-01");
        BootWupManager.getInstance().start((byte) 5);
        WupServerRule.settle();
        assertEquals(2, count("userlogin.login"));
    }

    @Test
    public void failedRetryLoginIsRetriedEvery30SecondsUntilItSucceeds() {
        laterLaunch();
        // Retries are scheduled on this looper, so its clock is advanced apart from the main
        // looper's.
        Looper retryLooper = BrowserExecutorSupplier.getLooperForRunShortTime();
        wup.server.fail("login");
        BootWupManager.getInstance().sendLoginRequests(true);
        WupServerRule.settle();
        assertEquals(1, count("userlogin.login"));
        // A failed login leaves loginState at 3.
        assertEquals(3, BootWupManager.getInstance().loginState);

        // No retry comes after 29 s. The retry comes at the 30th second and raises retryCount to
        // 1.
        shadowOf(retryLooper).idleFor(Duration.ofSeconds(29));
        WupServerRule.settle();
        assertEquals(1, count("userlogin.login"));
        shadowOf(retryLooper).idleFor(Duration.ofSeconds(1));
        WupServerRule.settle();
        assertEquals(2, count("userlogin.login"));
        assertEquals(1, BootWupManager.getInstance().retryCount);

        // Once the login succeeds, loginState is 4 and no further retry is sent in the next 60 s.
        wup.server.succeed("login");
        shadowOf(retryLooper).idleFor(Duration.ofSeconds(30));
        WupServerRule.settle();
        assertEquals(3, count("userlogin.login"));
        assertEquals(4, BootWupManager.getInstance().loginState);
        shadowOf(retryLooper).idleFor(Duration.ofSeconds(60));
        WupServerRule.settle();
        assertEquals(3, count("userlogin.login"));
    }

    @Test
    public void retriesStopAfterTwenty() {
        laterLaunch();
        Looper retryLooper = BrowserExecutorSupplier.getLooperForRunShortTime();
        wup.server.fail("login");
        // With retryCount already at 20, a failed login schedules no retry at all.
        BootWupManager.getInstance().retryCount = 20;
        BootWupManager.getInstance().sendLoginRequests(true);
        WupServerRule.settle();
        shadowOf(retryLooper).idleFor(Duration.ofSeconds(60));
        WupServerRule.settle();
        assertEquals(1, count("userlogin.login"));
    }

    @Test
    public void networkComingBackRestartsAFailedLogin() {
        ActivityController<MainActivity> controller = start();
        WupServerRule.settle();
        // Clearing the stored date makes stage 4 send a login again.
        SettingManager.getInstance().setString("key_last_login_date", "");
        wup.server.fail("login");
        BootWupManager.getInstance().start((byte) 4);
        WupServerRule.settle();
        assertEquals(1, count("userlogin.login"));

        wup.server.succeed("login");
        // The connectivity broadcast makes the manager repeat the failed login, which now
        // succeeds.
        controller.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        WupServerRule.settle();
        assertEquals(2, count("userlogin.login"));
        assertEquals(4, BootWupManager.getInstance().loginState);
    }

    @Test
    public void backgroundSendsStatsPushAppsAndUserInfoWhenDue() {
        laterLaunch();
        ActivityController<MainActivity> controller = start();
        WupServerRule.settle();
        // The recorded action gives stat.uploadActions something to send, and a zero time makes
        // the user-info request due.
        StatManager.getInstance().recordAction("CCHM20009");
        SettingManager.getInstance().setLong("key_cmd_ex_t_user_info", 0);
        // Going to the background sends the stats, push apps and user info that are due.
        controller.pause().stop();
        WupServerRule.settle();
        assertEquals(1, count("stat.uploadActions"));
        assertEquals(1, count("push.reqAllPushApps"));
        assertTrue(count("config.getUserInfo") >= 1);
        assertFalse(SettingManager.getInstance().isCmdExpired("req_all_push_apps", 1));
        int userInfo = count("config.getUserInfo");

        // A second trip to the background sends none of them again: no new action is recorded and
        // the push-apps command has not expired.
        controller.restart().stop();
        WupServerRule.settle();
        assertEquals(1, count("stat.uploadActions"));
        assertEquals(1, count("push.reqAllPushApps"));
        assertEquals(userInfo, count("config.getUserInfo"));

        // Setting the need-flag forces push apps to be sent on the next trip to the background.
        SettingManager.getInstance().setBoolean("key_need_req_all_push_apps", true);
        controller.restart().stop();
        WupServerRule.settle();
        assertEquals(2, count("push.reqAllPushApps"));
    }

    @Test
    public void loginChannelReachesTheQuaOfLaterRequests() {
        laterLaunch();
        // The login is sent with channel ssid-9 and value 3. qua must end with REF=ssid-9_3, and
        // the stat manager keeps ssid-9 as the login channel.
        BootWupManager.getInstance().startAsync((byte) 4, (byte) -1, "ssid-9", 3);
        WupServerRule.settle();
        // received and calls share indexes, so the login packet is found by the position of its
        // call name.
        WupPacket login = wup.server.received().get(wup.server.calls().indexOf("userlogin.login"));
        assertTrue((String) login.get("qua", getClass().getClassLoader()), ((String) login.get("qua", getClass().getClassLoader())).endsWith("&REF=ssid-9_3"));
        assertEquals("ssid-9", StatManager.getInstance().getLoginChannelID(false));
    }
}
