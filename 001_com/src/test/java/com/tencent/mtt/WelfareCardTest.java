/*
 * Checks the welfare card in MainActivity's user center against the WUP server run by
 * WupServerRule. It covers the coin count, shown only when signed in; task cards that rotate at a
 * server-given interval and are cached for the next start; the sign bar of days; sign-in changes;
 * and failed requests. Every test starts signed out. start records each activity so end can take
 * all of them down and sign out again. The helpers find views by type under the decor view and
 * read their texts, and waitMs moves the main looper's clock forward to drive rotation.
 */
package com.tencent.mtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.base.account.QBAccountService;
import com.tencent.mtt.browser.account.usercenter.WelfareTaskCache;
import com.tencent.mtt.browser.account.usercenter.welfare.SignTaskBar;
import com.tencent.mtt.browser.account.usercenter.welfare.TaskCardView;
import com.tencent.mtt.browser.account.usercenter.welfare.WelfareCard;
import com.tencent.mtt.browser.setting.manager.UserSettingManager;
import com.tencent.mtt.login.SignInStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelfareCardTest {
    @Rule
    public WupServerRule wup = new WupServerRule();

    /**
     * Some tests start two activities, so every controller is kept here for end to close.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<ActivityController<MainActivity>>();

    @Before
    public void signedOut() {
        QBAccountService.getInstance();
        SignInStandIn.signOut();
    }

    @After
    public void end() {
        for (ActivityController<MainActivity> controller : started) {
            // Takes the activities down through pause and stop before destroy, so each one goes
            // through its full lifecycle.
            controller.pause().stop().destroy();
        }
        SignInStandIn.signOut();
    }

    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller;
    }

    private static WelfareCard card(ActivityController<MainActivity> controller) {
        return MainActivityTest.find(controller.get().getWindow().getDecorView(), WelfareCard.class);
    }

    /**
     * Returns the first text under the card that begins with the coin prefix, or null when none is
     * shown. A null result is how tests see that coins are hidden while signed out.
     */
    private static String coins(ActivityController<MainActivity> controller) {
        for (String text : MainActivityTest.texts(card(controller), new ArrayList<String>())) {
            if (text.startsWith("金币：")) {
                return text;
            }
        }
        return null;
    }

    /** The title of the task card in front. */
    private static String shownTask(ActivityController<MainActivity> controller) {
        return shownCard(controller).get(0);
    }

    /** The texts of the task card in front: title, summary, button. */
    private static List<String> shownCard(ActivityController<MainActivity> controller) {
        // The task card's parent holds the two cards that take turns in front.
        ViewGroup cards = (ViewGroup) MainActivityTest.find(card(controller), TaskCardView.class).getParent();
        // Child 0 counts as in front when it is visible and at least as opaque as child 1;
        // otherwise child 1 does. Equal alphas therefore pick child 0.
        View front = cards.getChildAt(0).getAlpha() >= cards.getChildAt(1).getAlpha()
                && cards.getChildAt(0).getVisibility() == View.VISIBLE ? cards.getChildAt(0) : cards.getChildAt(1);
        return MainActivityTest.texts(front, new ArrayList<String>());
    }

    /**
     * Moves the main looper's fake clock forward by ms and runs everything due by then, so
     * rotation steps happen without real waiting.
     */
    private static void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static ViewGroup days(ActivityController<MainActivity> controller) {
        // The sign bar's first child holds the days. For seven days it has 13 children: a day item
        // at every even index, with one child between each pair.
        return (ViewGroup) MainActivityTest.find(card(controller), SignTaskBar.class).getChildAt(0);
    }

    @Test
    public void coinsShowTheServersCountWhenLoggedIn() {
        SignInStandIn.signIn("qb-1001", SignInStandIn.TYPE_QQ, "1001", "skey");
        ActivityController<MainActivity> controller = start();
        WupServerRule.settle();
        // For the signed-in QQ user the server reports 120 coins. The page address is stored in
        // the setting that the coin area's click opens.
        assertEquals("金币：120", coins(controller));
        assertEquals("https://welfare.example/coins?from=ucenter",
                UserSettingManager.getInstance().getString("ucenter_welfare_my_integral_url", ""));

        coinArea(controller).performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("https://welfare.example/coins?from=ucenter", opened.getStringExtra("url"));
    }

    /** The coin area: the logo and the count, left of the task cards. */
    private static View coinArea(ActivityController<MainActivity> controller) {
        // The coin area is the first child of the card's first child.
        return ((ViewGroup) card(controller).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void loggedOutHidesCoinsAndAsksOnlyForTasks() {
        ActivityController<MainActivity> controller = start();
        WupServerRule.settle();

        // Signed out, no coin text appears and only getTasks is asked for, never getAccountInfo.
        // Tapping the coin area opens a different page.
        assertEquals(null, coins(controller));
        assertTrue(wup.server.calls().contains("newTicketCenter.getTasks"));
        assertFalse(wup.server.calls().contains("newTicketCenter.getAccountInfo"));
        coinArea(controller).performClick();
        assertEquals("https://welfare.example/newtickets?addressbar=hide&sdi_from=personalPage",
                shadowOf(controller.get()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void tasksRotateAtTheIntervalAndAreCachedForTheNextStart() throws Exception {
        ActivityController<MainActivity> controller = start();
        WupServerRule.settle();
        assertEquals("每日签到领金币", shownTask(controller));
        // The server's interval of 2500 ms is stored as is. Three titles rotate although the cache
        // holds two tasks.
        assertEquals(2500, UserSettingManager.getInstance().getInt("ucenter_welfare_my_interval_t", 0));
        assertEquals(2, WelfareTaskCache.getCachedTasks().tasks.size());

        // Each 3000 ms wait is longer than one 2500 ms interval but shorter than two, so the card
        // moves exactly one step.
        waitMs(3000);
        assertEquals("看视频赚金币", shownTask(controller));
        waitMs(3000);
        assertEquals("阅读资讯", shownTask(controller));

        // While paused, 6000 ms passes with no rotation. After resume, one step wraps from the
        // third title back to the first.
        controller.pause();
        waitMs(6000);
        assertEquals("阅读资讯", shownTask(controller));
        controller.resume();
        waitMs(3000);
        assertEquals("每日签到领金币", shownTask(controller));

        // With getTasks failing, the next activity shows the second title before any answer, taken
        // from the cache, and then rotates by the stored interval.
        wup.server.fail("getTasks");
        ActivityController<MainActivity> next = start();
        assertEquals("看视频赚金币", shownTask(next));
        WupServerRule.settle();
        waitMs(2500);
        assertEquals("阅读资讯", shownTask(next));
    }

    @Test
    public void rotationNeverRunsFasterThanTwoSeconds() throws Exception {
        // The server sends 500 ms, but the stored interval is 2000 ms, so shorter intervals are
        // raised to two seconds.
        wup.server.state().put("interval", 500);
        start();
        WupServerRule.settle();
        assertEquals(2000, UserSettingManager.getInstance().getInt("ucenter_welfare_my_interval_t", 0));
    }

    @Test
    public void signBarShowsTheDaysCouponsAndSignedMarks() throws Exception {
        SignInStandIn.signIn("qb-1001", SignInStandIn.TYPE_QQ, "1001", "skey");
        ActivityController<MainActivity> controller = start();
        // The bar already has seven days before any answer arrives, and the answer keeps the same
        // count.
        assertEquals(7 + 6, days(controller).getChildCount());

        WupServerRule.settle();
        ViewGroup bar = days(controller);
        assertEquals(7 + 6, bar.getChildCount());
        List<Boolean> coupons = new ArrayList<Boolean>();
        List<Boolean> signed = new ArrayList<Boolean>();
        for (int day = 0; day < 7; day++) {
            // In each day item, child 0 is the coupon icon and child 1 its alternative: exactly
            // one of the two is visible. Child 2 is the signed mark.
            ViewGroup item = (ViewGroup) bar.getChildAt(day * 2);
            coupons.add(item.getChildAt(0).getVisibility() == View.VISIBLE);
            assertEquals(item.getChildAt(0).getVisibility() != View.VISIBLE, item.getChildAt(1).getVisibility() == View.VISIBLE);
            signed.add(item.getChildAt(2).getVisibility() == View.VISIBLE);
        }
        // With the server's state, the third and seventh days carry coupons and the first two days
        // are signed.
        assertEquals(List.of(false, false, true, false, false, false, true), coupons);
        assertEquals(List.of(true, true, false, false, false, false, false), signed);

        // The first day view is kept to show that the bar is updated in place, not rebuilt, when
        // the day count is unchanged. Child 6 is the fourth day's item.
        View firstDay = bar.getChildAt(0);
        View fourthSigned = ((ViewGroup) bar.getChildAt(6)).getChildAt(2);
        wup.server.state().getJSONObject("users").getJSONObject("qb-1001").put("signedDays", 4);
        SignInStandIn.signIn("qb-1001", SignInStandIn.TYPE_QQ, "1001", "skey");
        WupServerRule.settle();
        assertSame(firstDay, days(controller).getChildAt(0));
        assertEquals(View.VISIBLE, fourthSigned.getVisibility());

        // A total of 5 days rebuilds the bar with 5 day items and 4 children between them.
        wup.server.state().getJSONObject("signTask").put("totalDays", 5);
        SignInStandIn.signIn("qb-1001", SignInStandIn.TYPE_QQ, "1001", "skey");
        WupServerRule.settle();
        assertEquals(5 + 4, days(controller).getChildCount());
    }

    @Test
    public void accountChangesShowOrHideCoinsAndAskAgain() {
        ActivityController<MainActivity> controller = start();
        WupServerRule.settle();

        // Signed out, the front card's third text is the sign button's label.
        assertEquals("签到", shownCard(controller).get(2));
        SignInStandIn.signIn("qb-1002", SignInStandIn.TYPE_WX, "wx-open-id", "token");
        WupServerRule.settle();
        // After the WX sign-in the coin count is 35. Three intervals bring the sign task back to
        // the front, now showing its summary and the signed label.
        assertEquals("金币：35", coins(controller));
        waitMs(3 * 3000);
        assertEquals(List.of("每日签到领金币", "连续签到7天，第7天领大奖", "已签到"), shownCard(controller));
        // Signing in asks for account info once and for tasks a second time. Signing out hides the
        // coins and asks for tasks a third time.
        assertEquals(1, Collections.frequency(wup.server.calls(), "newTicketCenter.getAccountInfo"));
        assertEquals(2, Collections.frequency(wup.server.calls(), "newTicketCenter.getTasks"));

        SignInStandIn.signOut();
        WupServerRule.settle();
        assertEquals(null, coins(controller));
        assertEquals(3, Collections.frequency(wup.server.calls(), "newTicketCenter.getTasks"));
    }

    @Test
    public void failedRequestsLeaveTheStoredCountAndCachedTasks() {
        start();
        WupServerRule.settle();

        // The stored count of 5 is shown because getAccountInfo fails on the next start. The tasks
        // still come from the cache because getTasks fails too.
        UserSettingManager.getInstance().setInt("ucenter_welfare_my_integral", 5);
        SignInStandIn.signIn("qb-1001", SignInStandIn.TYPE_QQ, "1001", "skey");
        wup.server.fail("getTasks");
        wup.server.fail("getAccountInfo");
        ActivityController<MainActivity> next = start();
        WupServerRule.settle();
        assertEquals("金币：5", coins(next));
        assertFalse(shownTask(next).isEmpty());
        // Any of the three cached titles may be in front, so the check only requires one of them.
        assertTrue(List.of("每日签到领金币", "看视频赚金币", "阅读资讯").contains(shownTask(next)));
    }
}
