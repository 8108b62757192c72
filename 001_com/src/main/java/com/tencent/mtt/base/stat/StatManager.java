/*
 * Counts named actions in memory and turns the counts into an upload request. Only a successful
 * upload subtracts what it carried, so counts made while it was in flight remain. Entry types,
 * events and login channels all become counts through recordAction. The login channel and position
 * id are kept in settings, so a later reader can take them once with clear set.
 */
package com.tencent.mtt.base.stat;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.stat.facade.IStatisticsModuleService;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.wup.SettingUpdateCallBack;
import com.tencent.mtt.base.wup.WupEnvironment2;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.mtt.setting.SettingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts actions and events until a stat request uploads them; an upload that succeeds takes what
 * it carried off the counts. Also keeps the login channel that the login info reporter is given.
 */
public class StatManager implements IStatisticsModuleService, IStatisticsModuleService.LoginInfoReporter {
    private static final StatManager sInstance = new StatManager();

    /**
     * Keeps names in the order they were first counted; every access to the map is under this
     * instance's lock.
     */
    private final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();

    public static StatManager getInstance() {
        return sInstance;
    }

    public synchronized void recordAction(String action) {
        Integer count = counts.get(action);
        // A name not seen before starts at 1.
        counts.put(action, count == null ? 1 : count + 1);
    }

    public void reportEvent(String event) {
        recordAction(event);
    }

    @Override
    public void onStatEntryType(String url, int entryType) {
        recordAction("ENTRY_" + entryType);
    }

    @Override
    public LoginInfoReporter getLoginInfoReporter() {
        return this;
    }

    @Override
    public void report(String ssid, int cc, String extra) {
        SettingManager.getInstance().setString("key_login_channel_id", ssid);
        SettingManager.getInstance().setInt("key_login_pos_id", cc);
        recordAction("LOGIN_CHANNEL_" + ssid);
    }

    @Override
    public String getLoginChannelID(boolean clear) {
        String id = SettingManager.getInstance().getString("key_login_channel_id", "");
        if (clear) {
            SettingManager.getInstance().setString("key_login_channel_id", "");
        }
        return id;
    }

    @Override
    public int getLoginPosID(boolean clear) {
        // -1 means no position was reported, or it was cleared.
        int id = SettingManager.getInstance().getInt("key_login_pos_id", -1);
        if (clear) {
            SettingManager.getInstance().setInt("key_login_pos_id", -1);
        }
        return id;
    }

    @Override
    public WupRequest getAllProfileRequest(boolean background) {
        // The callback stamps the profile command's time in settings once the upload succeeds.
        WupRequest request = new WupRequest("stat", "uploadProfile", SettingUpdateCallBack.stamp("profile"));
        Map<String, String> profile = new HashMap<String, String>();
        // String.valueOf turns a null model or brand into the text "null" rather than leaving a
        // null in the map.
        profile.put("model", String.valueOf(DeviceUtils.getDeviceName()));
        profile.put("brand", String.valueOf(DeviceUtils.getDeviceBrand()));
        profile.put("sdk", String.valueOf(DeviceUtils.getSdkVersion()));
        request.put("guid", WupEnvironment2.getInstance().getGuid());
        request.put("profile", profile);
        return request;
    }

    @Override
    public synchronized ArrayList<WupRequest> getWupStatRequests(boolean isLogin, boolean withProfile) {
        ArrayList<WupRequest> requests = new ArrayList<WupRequest>();
        if (counts.isEmpty()) {
            return requests;
        }
        // Snapshot of the counts at build time; it is both what the request carries and what
        // success subtracts.
        final Map<String, Integer> uploaded = new HashMap<String, Integer>(counts);
        WupRequest request = new WupRequest("stat", "uploadActions", new IWUPRequestCallBack() {
            @Override
            public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
                synchronized (StatManager.this) {
                    for (Map.Entry<String, Integer> count : uploaded.entrySet()) {
                        Integer now = counts.get(count.getKey());
                        // Example: 5 were uploaded and 7 are counted when the upload succeeds,
                        // which leaves 2. A count at or below what was uploaded drops the name.
                        if (now != null && now > count.getValue()) {
                            counts.put(count.getKey(), now - count.getValue());
                        } else {
                            counts.remove(count.getKey());
                        }
                    }
                }
            }

            @Override
            public void onWUPTaskFail(WUPRequestBase request) {
            }
        });
        request.put("guid", WupEnvironment2.getInstance().getGuid());
        request.put("actions", uploaded);
        requests.add(request);
        if (withProfile) {
            // When not logged in, the profile is asked for as background.
            requests.add(getAllProfileRequest(!isLogin));
        }
        return requests;
    }
}
