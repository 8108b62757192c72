/*
 * Robolectric tests of what MainActivity shows and uses: the service grid's layout, titles and
 * icons, the memory of seen service badges kept per account, and service lookup through QBContext.
 * Activities are started through start(), which records their controllers so that
 * closeActivities() destroys them after each test. find() and texts() walk view trees depth first
 * to reach the cells and their visible text.
 */
package com.tencent.mtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mtt.base.skin.MttResources;
import com.tencent.mtt.browser.account.MTT.UserServiceContentItem;
import com.tencent.mtt.browser.account.usercenter.service.UserCenterAdapter;
import com.tencent.mtt.browser.account.usercenter.service.UserCenterView;
import com.tencent.mtt.browser.account.usercenter.service.UserServiceItemView;
import com.tencent.mtt.login.SignInStandIn;
import com.tencent.mtt.view.recyclerview.ContentItemHolder;
import com.tencent.mtt.view.recyclerview.GridRecyclerView;
import com.tencent.mtt.external.setting.facade.IBusinessSettingService;
import com.tencent.mtt.external.setting.inhost.BusinessSettingManager;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Holds every controller that start() made during one test.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<ActivityController<MainActivity>>();

    /** Starts MainActivity; closed after the test, so its listeners do not outlive it. */
    private ActivityController<MainActivity> start() {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the test reads them.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller;
    }

    @After
    public void closeActivities() {
        for (ActivityController<MainActivity> controller : started) {
            controller.destroy();
        }
    }

    /** The grid of the user centre that the activity shows. */
    static GridView grid(MainActivity activity) {
        // Relies on the grid being the first child of the first UserCenterView in the window's
        // view tree.
        return (GridView) find(activity.getWindow().getDecorView(), UserCenterView.class).getChildAt(0);
    }

    /**
     * Searches depth first, with children in index order and the root tested before them. Null
     * means that no view of the type exists at or below root.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(View root, List<String> into) {
        // Only visible TextViews are counted, while groups are walked whatever their own
        // visibility. Texts are added in depth-first order, and the grid test takes a cell's first
        // entry as its title.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            into.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts(((ViewGroup) root).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void startShowsTenServicesInFourColumns() {
        MainActivity activity = start().get();
        GridView grid = grid(activity);

        assertEquals(4, grid.getNumColumns());
        // Ten children means every cell is laid out at once. Ten cells in four columns make three
        // rows, so the view is three rows of 80 dp tall.
        assertEquals(10, grid.getChildCount());
        assertEquals(3 * MttResources.dpToPx(80), find(activity.getWindow().getDecorView(), UserCenterView.class).getHeight());
        List<String> titles = new ArrayList<String>();
        Set<Integer> icons = new HashSet<Integer>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            assertTrue(cell.isAttachedToWindow());
            titles.add(texts(cell, new ArrayList<String>()).get(0));
            Drawable icon = find(cell, ImageView.class).getDrawable();
            // Collects the resource id each icon was loaded from. The set must end with ten
            // distinct ids, none of them 0 or -1.
            icons.add(shadowOf(icon).getCreatedFromResId());
        }
        assertEquals(List.of("我的收藏", "阅读历史", "下载管理", "消息设置", "夜间模式",
                "我的钱包", "关于", "字体设置", "帮助与反馈", "退出程序"), titles);
        assertEquals(10, icons.size());
        assertTrue(!icons.contains(0) && !icons.contains(-1));
    }

    @Test
    public void badgeStaysHiddenForTheSeenStateOfTheSameAccount() {
        MainActivity activity = start().get();
        UserCenterAdapter adapter = new UserCenterAdapter(new GridRecyclerView(activity, false, false, 4, false));
        UserServiceContentItem item = new UserServiceContentItem();
        item.serviceId = 30001;
        item.stateVersion = 3;
        item.badgeType = 1;
        item.url = "https://service.example/";
        ArrayList<UserServiceContentItem> items = new ArrayList<UserServiceContentItem>(List.of(item));
        adapter.setItems(items);
        UserServiceItemView cell = new UserServiceItemView(activity);
        ContentItemHolder holder = new ContentItemHolder();
        holder.mContentView = cell;

        adapter.onBindContentView(holder, 0, 0);
        assertEquals(1, item.badgeType);

        // The click records version 3 as seen. badgeType is reset to 1 because binding writes 0
        // into the item, so the rebind has to clear it again.
        adapter.onItemClick(cell, 0, holder);
        item.badgeType = 1;
        adapter.onBindContentView(holder, 0, 0);
        assertEquals(0, item.badgeType);

        // The seen record does not cover a newer state version, so the badge shows again.
        item.stateVersion = 4;
        item.badgeType = 1;
        adapter.onBindContentView(holder, 0, 0);
        assertEquals(1, item.badgeType);

        adapter.onItemClick(cell, 0, holder);
        // Version 4 was seen before signing in as another account, yet its badge still shows, so
        // the seen state is kept per account. signOut leaves no account signed in for later tests.
        SignInStandIn.signIn("qb-2", SignInStandIn.TYPE_QQ, "10002", "skey");
        item.badgeType = 1;
        adapter.onBindContentView(holder, 0, 0);
        assertEquals(1, item.badgeType);
        SignInStandIn.signOut();
    }

    @Test
    public void manifestServesOneBusinessSettingManager() {
        start();
        IBusinessSettingService service = QBContext.getInstance().getService(IBusinessSettingService.class);

        // The lookup returns the singleton itself, and a second lookup returns the same object. An
        // unregistered interface gives null, while IAccountService, which QbaccountManifest
        // registers, gives an implementation.
        assertSame(BusinessSettingManager.getInstance(), service);
        assertSame(service, QBContext.getInstance().getService(IBusinessSettingService.class));
        assertEquals(null, QBContext.getInstance().getService(Runnable.class));
        assertNotEquals(null, QBContext.getInstance().getService(com.tencent.mtt.base.account.facade.IAccountService.class));
    }
}
