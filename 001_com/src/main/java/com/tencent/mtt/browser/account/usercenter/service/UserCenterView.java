/*
 * Shows the user-center menu as a four-column grid that sizes itself to fit all its rows. The
 * constructor builds the grid and a UserCenterAdapter, registers for incognito changes and fills
 * the list through setItems, which rebuilds a fixed set of local menu entries plus an exit entry
 * and then resizes the view. Each entry either carries a Runnable that the adapter runs on click
 * or a url that the adapter loads. switchSkin keeps the night-mode entry's title and icon in step
 * with the skin, and the help entry sends device and account details encrypted by RsaUtils.
 */
package com.tencent.mtt.browser.account.usercenter.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.common.http.Apn;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.wup.WupEnvironment2;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.browser.account.MTT.UserServiceContentItem;
import com.tencent.mtt.browser.account.MTT.UserServiceContentLocalItem;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.browser.setting.manager.UserSettingManager2;
import com.tencent.mtt.browser.window.UrlParams;
import com.tencent.mtt.browser.x5.core.manager.X5CoreManager;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.businesscenter.facade.IInternalDispatchServer;
import com.tencent.mtt.external.setting.facade.IBusinessSettingService;
import com.tencent.mtt.external.setting.facade.IncognitoChangedListener;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.recyclerview.GridRecyclerView;
import com.tencent.tbs.common.download.BaseDownloadManager;

import java.util.ArrayList;

import qb.account.R;

public class UserCenterView extends QBFrameLayout implements IncognitoChangedListener {
    private ArrayList<UserServiceContentItem> items;
    private BaseUserCenterAdapter adapter;
    private int topMargin = 0;

    // Runnable bound to a menu item
    class ItemRunnable implements Runnable {

        /**
         * Lets a subclass such as SkinSwitchTask reach the item it was created for; the base run
         * does nothing.
         */
        protected UserServiceContentItem item;

        public ItemRunnable(UserServiceContentItem item) {
            this.item = item;
        }

        @Override
        public void run() {
        }

    }

    public UserCenterView(Context context,
                          ArrayList<UserServiceContentItem> items) {
        super(context);
        // The four columns here must match the divisor that setItems uses when computing the view
        // height.
        GridRecyclerView gridRecyclerView = new GridRecyclerView(context, false, false, 4, false);
        gridRecyclerView.setOverScrollEnabled(false, false);
        gridRecyclerView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gridRecyclerView.setScrollbarEnabled(false);
        gridRecyclerView.setRefreshEnabled(false);
        gridRecyclerView.setLoadMoreEnabled(false);
        setVisibility(View.VISIBLE);
        // Registers this view with the settings service; removeIncognitoListener undoes it.
        QBContext.getInstance().getService(IBusinessSettingService.class).addIncognitoChangedListener(this);
        adapter = new UserCenterAdapter(gridRecyclerView);
        gridRecyclerView.setAdapter(adapter);
        addView(gridRecyclerView);
        // The list must exist before setItems(null), which calls items.isEmpty(); with the list
        // empty, the unchanged check is skipped and the menu is built.
        this.items = new ArrayList<UserServiceContentItem>();
        setItems(null);
    }

    public void removeIncognitoListener() {
        QBContext.getInstance().getService(IBusinessSettingService.class).removeIncognitoChangedListener(this);
    }

    public void setItems(ArrayList<UserServiceContentItem> newItems) {
        //如果数据没有变化则不做刷新
        if (!items.isEmpty() && newItems != null && !newItems.isEmpty()) {
            // identicalCount counts every old/new pair with the same serviceId, and the rebuild is
            // skipped when it equals the new list's size. Example: old ids 20009 and 20010 against
            // new id 20009 give a count of 1, equal to size 1, so nothing changes.
            int identicalCount = 0;
            for (UserServiceContentItem newItem : newItems) {
                for (UserServiceContentItem oldItem : items) {
                    if (oldItem.serviceId == newItem.serviceId) {
                        identicalCount += 1;
                    }

                }
            }
            if (identicalCount == newItems.size()) {
                return;
            }
        }

        // Past the check, newItems is not used: the shown list is rebuilt from createMenuItems
        // plus the exit entry. Clearing first also empties the list the adapter still holds until
        // adapter.setItems below swaps in the new one.
        items.clear();
        items = createMenuItems();
        items.add(createExitItem());
        // four columns per row
        int rows = (items.size() - 1) / 4 + 1;
        // This is the integer ceiling of size / 4: the 9 menu entries plus exit give (10 - 1) / 4
        // + 1 = 3 rows, so the view is 3 times ITEM_HEIGHT tall. The params are LinearLayout ones
        // carrying topMargin, which stays 0 in this class.
        int currentHeight = rows * BaseUserCenterAdapter.ITEM_HEIGHT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, currentHeight);
        params.height = currentHeight;
        params.topMargin = topMargin;
        setLayoutParams(params);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onIncognitoChanged(boolean isIncognitoMode) {
    }

    /**
     * Builds the exit entry. Its action asks the download service to show a background-download
     * dialog and exits at once when that call returns false; otherwise the dialog's callbacks
     * decide.
     */
    private UserServiceContentItem createExitItem() {
        UserServiceContentLocalItem item = new UserServiceContentLocalItem();
        item.iconResId = R.drawable.ucenter_exit_browser;
        item.title = "退出程序";
        item.url = "qb://exit";
        item.serviceId = 20018;
        item.action = new Runnable() {
            @Override
            public void run() {
                IBussinessDownloadService bussinessDownloadService = QBContext.getInstance().getService(IBussinessDownloadService.class);
                if (!bussinessDownloadService.showBackgroundDownloadDialog(new BaseDownloadManager.BackgroundDownloadDialogCallback() {
                    @Override
                    public void goOnDownload() {
                        // Continuing downloads sets shut type 2, restart-intent type 1 and a
                        // browser service intent with the go-on-download action, all before
                        // exitApp runs.
                        Intent intent = QBContext.getInstance().getService(IInternalDispatchServer.class).buildBrowserServiceIntent();
                        intent.setAction("com.tencent.mtt.ACTION_GO_ON_DOWNLOAD");
                        QBContext.getInstance().getService(IBootService.class).setShutType(2);
                        QBContext.getInstance().getService(IBootService.class).setRestartIntentType(1);
                        QBContext.getInstance().getService(IBootService.class).setRestartIntent(intent);
                        UserCenterView.this.exitApp();
                    }

                    @Override
                    public void stopDownload() {
                        UserCenterView.this.exitApp();
                    }
                })) {
                    UserCenterView.this.exitApp();
                }
            }
        };
        return item;
    }

    private void exitApp() {
        // The X5 core is told of the exit before the framework's manual exit starts.
        X5CoreManager.getInstance().onAppExit();
        QBContext.getInstance().getService(IFrameworkDelegate.class).doExitAppManually();
    }

    /**
     * Builds the nine fixed local entries in display order; entries with an action are handled by
     * it on click, and the rest are loaded from their url by the adapter.
     */
    private ArrayList<UserServiceContentItem> createMenuItems() {
        ArrayList<UserServiceContentItem> items = new ArrayList<UserServiceContentItem>();
        UserServiceContentLocalItem item = new UserServiceContentLocalItem();
        item.iconResId = R.drawable.ucenter_collection;
        item.title = "我的收藏";
        item.url = "qb://collect_fav";
        item.serviceId = 20009;
        items.add(item);
        item = new UserServiceContentLocalItem();
        item.iconResId = R.drawable.ucenter_history;
        item.title = "阅读历史";
        item.url = "qb://history";
        item.serviceId = 20010;
        items.add(item);
        item = new UserServiceContentLocalItem();
        item.iconResId = R.drawable.ucenter_download;
        item.title = "下载管理";
        item.url = "qb://download";
        item.serviceId = 20011;
        items.add(item);

        item = new UserServiceContentLocalItem();
        item.iconResId = R.drawable.usercenter_message_setting;
        item.title = "消息设置";
        item.serviceId = 20021;
        // The three setting entries differ only in the ViewID put in the bundle (10 here, 5 for
        // about, 3 for font), and each loads function/setting with open flag 2.
        item.action = new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle(9);
                bundle.putInt("ViewID", 10);
                UrlParams params = new UrlParams("function/setting").setOpenFlag(2).setExtra(bundle).setNeedAnimation(true);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
            }
        };
        items.add(item);
        item = new UserServiceContentLocalItem();
        item.serviceId = 20014;
        // Title and icon follow the current night mode, and switchSkin repeats the same mapping
        // when the skin changes.
        if (UserSettingManager2.getInstance().isNightMode()) {
            item.title = "日间模式";
            item.iconResId = R.drawable.ucenter_nighmode_enable;
        } else {
            item.iconResId = R.drawable.ucenter_nightmode;
            item.title = "夜间模式";

        }
        item.action = new SkinSwitchTask(UserCenterView.this, item);
        items.add(item);

        item = new UserServiceContentLocalItem();
        item.iconResId = R.drawable.ucenter_wallet;
        item.title = "我的钱包";
        // With no action set, a click loads this url; in sandbox mode the adapter swaps in a
        // sandbox variant of the same page.
        item.url = "qb://usercentersub?https://assets.example/walletqb/app.html#page=cover";
        item.serviceId = 20001;

        items.add(item);

        item = new UserServiceContentLocalItem();
        item.iconResId = R.drawable.usercenter_about;
        item.title = "关于";
        // Because the about action runs on click, the adapter does not load this url.
        item.url = "http://assets.example/help/x5/bbs_redirect_android.html";
        item.serviceId = 20020;
        item.action = new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle(9);
                bundle.putInt("ViewID", 5);
                UrlParams params = new UrlParams("function/setting").setOpenFlag(2).setExtra(bundle).setNeedAnimation(true);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
            }
        };
        items.add(item);
        item = new UserServiceContentLocalItem();
        item.iconResId = R.drawable.ucenter_font;
        item.title = "字体设置";
        item.serviceId = 20022;
        item.action = new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle(9);
                bundle.putInt("ViewID", 3);
                UrlParams params = new UrlParams("function/setting").setOpenFlag(2).setExtra(bundle).setNeedAnimation(true);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
            }
        };
        items.add(item);

        item = new UserServiceContentLocalItem();
        item.iconResId = R.drawable.usercenter_help;
        item.title = "帮助与反馈";
        item.action = new Runnable() {
            @Override
            public void run() {
                // Base64 X.509 public key string, passed to RsaUtils together with the query text.
                final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgmbbn30GkP9ikYAIJEf+VEHeDFZhuC2hNNp7g6nIsp5iBG0dTsbmeg3gk92CIEPB8aXztJV1Zq+2PLshy6DgDvs8UioIphIOAVRi3WrOGFN5+/P9ayPG3WerYcqnkOAmqH7wa7wZ/La0/sp7uiORBi2PKTwh595sj3gyGMrSeeIpRxaa6AE3UIYlGk4XCfNUu/A/2n9Aco4UMjDaFWfgoB9H/F3Zrh1Itq2TDrKGE/7OC60kbRJeKjKao+bezamb4rUzKQGkFe8BnocWCjv49vv0pLm6Yd4jPDb+0Ri0fN90IlHL0/jL8kwqlvFSH+2pzlybQMTCz+hQHXcwE2w1QQIDAQAB";
                // The query string is URL-encoded, RSA-encrypted and Base64-encoded, then appended
                // as the data parameter; loadDirectly is set before loading.
                String codeUrl = RsaUtils.encryptWithPublicKey(buildQueryParams(), publicKey);
                UrlParams params = new UrlParams("https://h5.aisee.qq.com/index?appId=YOUR_APP_ID&pid=1&data=" + codeUrl);
                params.loadDirectly = true;
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
            }
        };

        item.serviceId = 20012;
        items.add(item);
        return items;
    }

    /**
     * Builds an ampersand-joined query: userid is 0 when there is no account or it is not logged
     * in, and the getQQorWxId value otherwise; hardware, deviceId and brand are added only when
     * non-empty; net is 1 on Wi-Fi and 4 otherwise; timestamp is the current time in milliseconds.
     * Values go in unescaped here, and RsaUtils URL-encodes the whole string later.
     */
    private String buildQueryParams() {
        String params = "";
        IAccountService service = QBContext.getInstance().getService(IAccountService.class);
        AccountInfo accountInfo = service.getCurrentUserInfo();
        params = params + "userid=" + (accountInfo == null || !accountInfo.isLogined() ? "0" : accountInfo.getQQorWxId());
        if (!TextUtils.isEmpty("9.7.1.5350 LAB")) {
            params = params + "&version=9.7.1.5350 LAB";
        }
        String deviceName = DeviceUtils.getDeviceName();
        if (!TextUtils.isEmpty(deviceName)) {
            params = params + "&hardware=" + deviceName;
        }
        params = params + "&os=" + DeviceUtils.getSdkVersion();

        params = params + "&net=" + (Apn.isWifiMode() ? 1 : 4);

        String id = WupEnvironment2.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(id)) {
            params = params + "&deviceId=" + id;
        }

        String brand = DeviceUtils.getDeviceBrand();
        if (!TextUtils.isEmpty(brand)) {
            params = params + "&brand=" + brand;
        }
        params += "&timestamp=" + System.currentTimeMillis();
        return params;
    }

    @Override
    public void switchSkin() {
        super.switchSkin();
        // Only the first entry with service id 20014 is updated, and the adapter is notified only
        // when one is found; the cast holds because createMenuItems builds that entry as a local
        // item.
        for (UserServiceContentItem item : items) {
            if (item.serviceId == 20014) {
                UserServiceContentLocalItem localItem = (UserServiceContentLocalItem) item;
                if (UserSettingManager2.getInstance().isNightMode()) {
                    localItem.title = "日间模式";
                    localItem.iconResId = R.drawable.ucenter_nighmode_enable;
                } else {
                    localItem.iconResId = R.drawable.ucenter_nightmode;
                    localItem.title = "夜间模式";
                }
                adapter.notifyDataSetChanged();
                break;
            }

        }
    }
}
