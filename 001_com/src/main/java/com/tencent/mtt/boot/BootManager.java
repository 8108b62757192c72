package com.tencent.mtt.boot;

import android.content.Context;
import android.content.Intent;

import com.tencent.mtt.base.wup.SettingUpdateCallBack;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.mtt.base.wup.facade.IBootWupBusinessReqExtension;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.businesscenter.config.BusinessConfig;
import com.tencent.mtt.setting.SettingManager;

import java.util.Collections;
import java.util.List;

/**
 * The IBootService. A new install is a start with no version stored before; a first boot is the
 * first start of this version. The splash shows from the cold start until the start hides it; the
 * exit reads the shut type and the restart intent.
 */
public class BootManager implements IBootService, IBootWupBusinessReqExtension {
    private static final BootManager sInstance = new BootManager();

    private Context bootedApp = null;
    private boolean newInstall = false;
    private boolean firstBoot = false;
    private volatile boolean splashShowing = false;
    private int shutType = 0;
    private int restartIntentType = 0;
    private Intent restartIntent = null;

    public static BootManager getInstance() {
        return sInstance;
    }

    /**
     * Called by the start; true only the first time in this process (one application), when it
     * reads and stores the version.
     */
    public synchronized boolean boot(Context application) {
        if (application == bootedApp) {
            return false;
        }
        bootedApp = application;
        SettingManager setting = SettingManager.getInstance();
        String lastVersion = setting.getString("key_boot_version", "");
        newInstall = lastVersion.isEmpty();
        firstBoot = !BusinessConfig.APP_VERSION.equals(lastVersion);
        setting.setString("key_boot_version", BusinessConfig.APP_VERSION);
        splashShowing = true;
        return true;
    }

    @Override
    public boolean isNewInstall() {
        return newInstall;
    }

    @Override
    public boolean isFirstBoot() {
        return firstBoot;
    }

    @Override
    public boolean isSplashShowing() {
        return splashShowing;
    }

    public void setSplashShowing(boolean showing) {
        splashShowing = showing;
    }

    @Override
    public WupRequest startPatchAgent(int reason) {
        WupRequest request = new WupRequest("patch", "getPatch", SettingUpdateCallBack.stamp("patch"));
        request.put("version", BusinessConfig.APP_VERSION);
        request.put("reason", reason);
        return request;
    }

    /** The splash's own configuration may be fetched while the splash shows. */
    @Override
    public List<WupRequest> provideBootBusinessReq() {
        WupRequest request = new WupRequest("splash", "getSplashConfig", SettingUpdateCallBack.stamp("splash"));
        request.put("qua", BusinessConfig.getQUA());
        return Collections.singletonList(request);
    }

    @Override
    public void setShutType(int type) {
        shutType = type;
    }

    public int getShutType() {
        return shutType;
    }

    @Override
    public void setRestartIntentType(int type) {
        restartIntentType = type;
    }

    public int getRestartIntentType() {
        return restartIntentType;
    }

    @Override
    public void setRestartIntent(Intent intent) {
        restartIntent = intent;
    }

    public Intent getRestartIntent() {
        return restartIntent;
    }
}
