package com.tencent.mtt.base.stat.facade;

import com.tencent.mtt.base.wup.WupRequest;

import java.util.ArrayList;

/**
 * The program's statistics and the requests that upload them.
 */
public interface IStatisticsModuleService {

    /** Reports the channel a login came from. */
    interface LoginInfoReporter {
        void report(String ssid, int cc, String extra);
    }

    /** Counts an entry into a page by its entry type. */
    void onStatEntryType(String url, int entryType);

    LoginInfoReporter getLoginInfoReporter();

    /** The channel of the last reported login; empty when none was reported. */
    String getLoginChannelID(boolean clear);

    int getLoginPosID(boolean clear);

    /** The device's profile. */
    WupRequest getAllProfileRequest(boolean background);

    /** The upload of what was counted; empty when nothing was. */
    ArrayList<WupRequest> getWupStatRequests(boolean isLogin, boolean withProfile);
}
