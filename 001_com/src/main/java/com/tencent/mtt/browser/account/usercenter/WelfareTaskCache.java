package com.tencent.mtt.browser.account.usercenter;

import android.text.TextUtils;
import android.util.Base64;

import com.taf.JceInputStream;
import com.tencent.mtt.browser.account.usercenter.MTT.GetTasksRsp;
import com.tencent.mtt.browser.setting.manager.UserSettingManager;

/**
 * The last task list the welfare server gave, kept in settings across runs.
 */
public class WelfareTaskCache {
    private static final String KEY = "ucenter_welfare_tasks_cache";

    /** The cached answer, or null when none was kept or it cannot be read. */
    public static GetTasksRsp getCachedTasks() {
        String cached = UserSettingManager.getInstance().getString(KEY, "");
        if (TextUtils.isEmpty(cached)) {
            return null;
        }
        try {
            GetTasksRsp rsp = new GetTasksRsp();
            rsp.readFrom(new JceInputStream(Base64.decode(cached, Base64.NO_WRAP)));
            return rsp;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void saveTasks(GetTasksRsp rsp) {
        UserSettingManager.getInstance().setString(KEY, Base64.encodeToString(rsp.toByteArray(), Base64.NO_WRAP));
    }
}
