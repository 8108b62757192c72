package com.tencent.mtt.boot.facade;

import android.content.Intent;

import com.tencent.mtt.base.wup.WupRequest;

/**
 * The program's start and end: what kind of start this is, the splash, and how the program is
 * shut and restarted.
 */
public interface IBootService {
    boolean isNewInstall();

    boolean isFirstBoot();

    boolean isSplashShowing();

    /** The request for this version's patch. */
    WupRequest startPatchAgent(int reason);

    /** 2 keeps the program's background work alive after the exit. */
    void setShutType(int type);

    /** 1 restarts through a service intent. */
    void setRestartIntentType(int type);

    void setRestartIntent(Intent intent);
}
