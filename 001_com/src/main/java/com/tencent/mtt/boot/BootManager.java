package com.tencent.mtt.boot;

import android.content.Intent;

import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.businesscenter.config.BusinessConfig;
import com.tencent.mtt.setting.SettingManager;

/**
 * The IBootService. A new install is a start with no version stored before; a first boot is the
 * first start of this version. The start sets the splash state; the exit reads the shut type and
 * the restart intent.
 */
public class BootManager implements IBootService {
    private static BootManager sInstance;

    private final boolean newInstall;
    private final boolean firstBoot;
    private volatile boolean splashShowing = false;
    private int shutType = 0;
    private int restartIntentType = 0;
    private Intent restartIntent = null;

    private BootManager() {
        SettingManager setting = SettingManager.getInstance();
        String lastVersion = setting.getString("key_boot_version", "");
        newInstall = lastVersion.isEmpty();
        firstBoot = !BusinessConfig.APP_VERSION.equals(lastVersion);
        setting.setString("key_boot_version", BusinessConfig.APP_VERSION);
    }

    public static synchronized BootManager getInstance() {
        if (sInstance == null) {
            sInstance = new BootManager();
        }
        return sInstance;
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
