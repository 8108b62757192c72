package com.tencent.mtt.businesscenter.wup;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.QBAccountService;
import com.tencent.mtt.base.utils.CommonUtils;
import com.tencent.mtt.base.wup.SettingUpdateCallBack;
import com.tencent.mtt.base.wup.WupEnvironment2;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.mtt.boot.BootManager;
import com.tencent.mtt.businesscenter.config.BusinessConfig;
import com.tencent.mtt.setting.SettingManager;

/**
 * Builds the start-up requests of the boot stages: the start request, and the account and login
 * requests whose answers tell BootWupManager how the login went.
 */
public class WUPManager {
    private static final WUPManager sInstance = new WUPManager();

    private volatile boolean accountRequestSent = false;

    /** A login or account answer: a success stores the day of the login. */
    private final IWUPRequestCallBack loginCallBack = new IWUPRequestCallBack() {
        @Override
        public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
            SettingManager.getInstance().setString("key_last_login_date", CommonUtils.getDate());
            BootWupManager.getInstance().updateLoginState(true);
        }

        @Override
        public void onWUPTaskFail(WUPRequestBase request) {
            BootWupManager.getInstance().updateLoginState(false);
        }
    };

    public static WUPManager getInstance() {
        return sInstance;
    }

    /** The first start after the program was installed. */
    public static boolean isFirstLaunch() {
        return BootManager.getInstance().isNewInstall();
    }

    public WUPRequestBase buildStartRequest(Object extra, boolean firstLaunch) {
        WupRequest request = identified(new WupRequest("start", "getStartInfo", SettingUpdateCallBack.stamp("start")));
        request.put("firstLaunch", firstLaunch);
        return request;
    }

    public WupRequest buildAccountRequest() {
        accountRequestSent = true;
        return identified(new WupRequest("userlogin", "account", loginCallBack));
    }

    public boolean isAccountRequestSent() {
        return accountRequestSent;
    }

    public WupRequest buildLoginRequest(byte mode) {
        WupRequest request = identified(new WupRequest("userlogin", "login", loginCallBack));
        request.put("mode", (int) mode);
        request.put("lastMode", SettingManager.getInstance().getInt("key_login_mode", 0));
        return request;
    }

    /** The mode of the last login batch handed off, sent with the next login. */
    public void updateLoginMode(int mode) {
        SettingManager.getInstance().setInt("key_login_mode", mode);
    }

    /** Puts who asks: the GUID, the QUA and the account. */
    private static WupRequest identified(WupRequest request) {
        AccountInfo account = QBAccountService.getInstance().getCurrentUserInfo();
        request.put("guid", WupEnvironment2.getInstance().getGuid());
        request.put("qua", BusinessConfig.getQUA());
        request.put("qbId", account.qbId);
        return request;
    }
}
