/*
 * Binds the user-center grid cells and handles clicks on them. bindItem hides a badge once the
 * state version stored for the current account and service matches the item's stateVersion, and
 * onItemClick stores that version after each click, so a badge shows again only when the item
 * comes with a different stateVersion. A click runs the item's action if it has one, and otherwise
 * loads its url with an entry type picked from the service id.
 */
package com.tencent.mtt.browser.account.usercenter.service;

import android.text.TextUtils;
import android.view.View;

import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.skin.MttResources;
import com.tencent.mtt.base.stat.facade.IStatisticsModuleService;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.account.MTT.UserServiceContentItem;
import com.tencent.mtt.browser.account.MTT.UserServiceContentLocalItem;
import com.tencent.mtt.browser.account.manager.AccountManager;
import com.tencent.mtt.browser.openplatform.config.OpenPlatformConfig;
import com.tencent.mtt.browser.window.UrlParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingStore;
import com.tencent.mtt.supportui.views.recyclerview.ContentHolder;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter;
import com.tencent.mtt.view.recyclerview.BaseRecyclerView;

public class UserCenterAdapter extends BaseUserCenterAdapter<UserServiceContentItem> implements RecyclerAdapter.RecyclerViewItemListener {

    public UserCenterAdapter(BaseRecyclerView recyclerview) {
        super(recyclerview);
        setItemClickListener(this);
    }

    @Override
    public void bindItem(UserServiceContentItem item, UserServiceItemView view) {
        AccountInfo accountInfo = AccountManager.getInstance().getCurrentAccount();

        // The key joins the account's qbId, a fixed text and the serviceId, so seen-state is kept
        // per account and per service; with nothing stored, the empty default keeps the badge.
        String stateString = SettingStore.getInstance().getString(accountInfo.qbId + "common_service_state_" + item.serviceId, "");

        // the badge was already seen for this state
        if (!TextUtils.isEmpty(stateString) && TextUtils.equals(stateString, String.valueOf(item.stateVersion))) {
            // Example: stateVersion 3 with stored "3" sets badgeType to 0; once the item arrives
            // with stateVersion 4, the strings differ and the badge shows until the next click
            // stores "4".
            item.badgeType = 0;
        }

        if (item instanceof UserServiceContentLocalItem) {
            UserServiceContentLocalItem localItem = (UserServiceContentLocalItem) item;
            view.setData(item.iconUrl, localItem.iconResId, item.tag, item.title, item.badgeType, item.url);
        } else {
            view.setData(item.iconUrl, 0, item.tag, item.title, item.badgeType, item.url);
        }
        view.updateView();
    }

    @Override
    public void onItemClick(View child, int position, ContentHolder viewholder) {
        if (position < 0 || position >= items.size()) {
            return;
        }

        final UserServiceContentItem item = items.get(position);
        // The action takes priority over the url, so items that have both, such as the exit and
        // about entries, never load their url here.
        if (item.action != null) {
            item.action.run();
            IStatisticsModuleService service = QBContext.getInstance().getService(IStatisticsModuleService.class);
            if (service != null) {
                service.onStatEntryType("", 115);
            }
        } else {
            String url = item.url;
            // wallet page in sandbox mode
            if (item.serviceId == 20001 && OpenPlatformConfig.sandboxMode == 1) {
                url = "qb://usercentersub?" + UrlUtils.addParamsToUrl("https://assets.example/walletqb/app.html#page=cover", "sandbox=1");
            }

            UrlParams params = new UrlParams(url).setWindowType(1).setNeedAnimation(true).setFromWhere((byte) 0);

            // A url with the function/ prefix gets open flag 2, the same flag the setting actions
            // in UserCenterView set for function/setting.
            if (url.startsWith("function/")) {
                params.setOpenFlag(2);
            }
            // Services 20009 and 20010 are the collection and history entries built in
            // UserCenterView; each gets its own entry type, and all others get 115.
            if (item.serviceId == 20009) {
                params.setEntryType(112);
            } else if (item.serviceId == 20010) {
                params.setEntryType(113);
            } else {
                params.setEntryType(115);
            }

            QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
        }
        // This runs after both branches, so every click stores the current stateVersion and clears
        // the cell's badge right away, without waiting for a rebind.
        AccountInfo accountInfo = AccountManager.getInstance().getCurrentAccount();
        String stateString = String.valueOf(item.stateVersion);

        SettingStore.getInstance().setString(accountInfo.qbId + "common_service_state_" + item.serviceId, stateString);

        if (viewholder.mContentView instanceof UserServiceItemView) {
            ((UserServiceItemView) viewholder.mContentView).clearBadge();
        }
        StatManager.getInstance().recordAction("CCHM" + item.serviceId);
    }

    @Override
    public boolean onItemLongClick(View child, int position) {
        return false;
    }

    @Override
    public void onItemClickInEditMode(View child, int position, ContentHolder viewholder) {

    }

    @Override
    public void onCheckedChanged(View v, int position, boolean check) {

    }

    @Override
    public int getItemMaigin(int position, int viewType) {
        // The margin depends on viewType modulo 4, and only positions 0 and 2 get one; for
        // example, viewType 5 leaves remainder 1, so position 0 gets 10 dp, position 2 gets 16 dp,
        // and every other case uses the base margin.
        if (viewType % 4 == 3) {
            if (position == 0) return MttResources.dpToPx(15);
        } else if (viewType % 4 == 0) {
            if (2 == position) return MttResources.dpToPx(15);
        } else if (viewType % 4 == 1) {
            if (position == 0) return MttResources.dpToPx(10);
            if (2 == position) return MttResources.dpToPx(16);
        } else if (viewType % 4 == 2) {
            if (position == 0) return MttResources.dpToPx(16);
            if (2 == position) return MttResources.dpToPx(10);
        }
        return super.getItemMaigin(position, viewType);
    }
}
