package com.tencent.mtt.base.wup;

import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.businesscenter.config.BusinessConfig;
import com.tencent.mtt.setting.SettingManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client's identity on the WUP network: the GUID the server gives, stored in settings, and
 * who waits for it.
 */
public class WupEnvironment2 {
    private static final WupEnvironment2 sInstance = new WupEnvironment2();

    private final List<GuidListener> guidListeners = new CopyOnWriteArrayList<GuidListener>();

    /** Hears when a GUID has come; bNewGuid when it differs from the one stored before. */
    public interface GuidListener {
        void onGuidReady(boolean bNewGuid);
    }

    public static WupEnvironment2 getInstance() {
        return sInstance;
    }

    /** The GUID the WUP server gave this client; empty until it has given one. */
    public String getGuid() {
        return SettingManager.getInstance().getString("key_guid", "");
    }

    public boolean isGuidValid() {
        return getGuid().matches("[0-9a-f]{32}");
    }

    public void addGuidListener(GuidListener listener) {
        guidListeners.add(listener);
    }

    /** Asks the server for a GUID; the answer is stored and the listeners told. */
    public WUPRequestBase buildGuidRequest(int reason, Object extra) {
        WupRequest request = new WupRequest("guid", "getGuid", new IWUPRequestCallBack() {
            @Override
            public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
                Object guid = response.get("guid", getClass().getClassLoader());
                if (!(guid instanceof String) || TextUtils.isEmpty((String) guid)) {
                    return;
                }
                boolean isNew = !guid.equals(getGuid());
                SettingManager.getInstance().setString("key_guid", (String) guid);
                for (GuidListener listener : guidListeners) {
                    listener.onGuidReady(isNew);
                }
            }

            @Override
            public void onWUPTaskFail(WUPRequestBase request) {
            }
        });
        request.put("oldGuid", getGuid());
        request.put("deviceId", String.valueOf(getDeviceId()));
        request.put("qua", BusinessConfig.getQUA());
        request.put("reason", reason);
        return request;
    }

    public String getDeviceId() {
        return Settings.Secure.getString(ContextHolder.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
