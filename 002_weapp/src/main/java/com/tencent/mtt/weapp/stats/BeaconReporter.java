/*
 * Builds statistics events for one mini-app instance and hands each one to an uploader set from
 * outside, as an event name plus a string-to-string map. Nothing is sent until setUploader
 * supplies a non-null uploader; before that, every report method returns silently. Every report
 * carries the package name read from the instance's app info at call time. Page-view, use-time and
 * open-success reports also carry the app id and entry id, and are skipped unless the package name
 * and app id are non-empty. Launch time needs setLaunchStartTime, with an elapsed-realtime
 * timestamp, before reportLaunchUseTime; that call then reports once and disarms itself.
 */
package com.tencent.mtt.weapp.stats;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.weapp.WeAppInstance;
import com.tencent.mtt.weapp.export.IWeAppBeaconUploader;

import java.util.HashMap;
import java.util.UUID;

/**
 * 上报的统计数据项在这里定义
 */
public class BeaconReporter {

    /**
     * Event names passed as the first argument of upLoadToBeacon; each report method sends exactly
     * one of them.
     */
    private static final String PV_EVENT = "WEAPP_PV";
    private static final String NEW_USE_TIME_EVENT = "WEAPP_NEW_USE_TIME";
    private static final String OPEN_SUCC_PV_EVENT = "WEAPP_OPEN_SUCC_PV";
    private static final String OPEN_FAIL_EVENT = "WEAPP_OPEN_FAIL";
    private static final String LAUNCH_USE_TIME_EVENT = "WEAPP_LAUNCH_USE_TIME";
    private static final String BLANK_SCREEN_EVENT = "WEAPP_BLANK_SCREEN";
    private static final String SEARCH_MP_EVENT = "MTT_STAT_SEARCH_MP";

    private WeAppInstance appInstance;
    private IWeAppBeaconUploader uploader;
    /**
     * Per-instance run id, identical on every use-time report this reporter sends.
     */
    private String startId;
    /**
     * Elapsed-realtime start of launch. 0 means never set and -1 means already reported; only a
     * positive value lets reportLaunchUseTime send.
     */
    private long launchStartTime = 0;

    public BeaconReporter(WeAppInstance appInstance) {
        this.appInstance = appInstance;
        // Concatenates the wall-clock millisecond count with the UUID's 32 hex digits stripped of
        // hyphens, so the id is digits followed by hex, fixed for this reporter's lifetime.
        startId = System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");
    }

    public void reportPageView(final String pagePath) {
        // Drops the event when no uploader is set, there is no app info, or the package name or
        // app id is empty; the entry id is not checked and may go into the map as null.
        if (uploader == null
                || appInstance.getAppInfo() == null
                || TextUtils.isEmpty(appInstance.getAppInfo().getPackageName())
                || TextUtils.isEmpty(appInstance.getAppInfo().getAppId())) {
            return;
        }
        // The double-brace initializer builds an anonymous HashMap subclass whose puts run during
        // construction, so the map is complete before upLoadToBeacon receives it.
        uploader.upLoadToBeacon(PV_EVENT, new HashMap<String, String>() {{
            put("pkgname", appInstance.getAppInfo().getPackageName());
            put("appid", appInstance.getAppInfo().getAppId());
            put("entryid", appInstance.getAppInfo().getEntryId());
            put("papepath", pagePath);
            try {
                // Host app version name from the package manager; if the lookup throws, the stack
                // trace is printed and the qbversion key is simply absent.
                Context context = ContextHolder.getAppContext();
                put("qbversion", context.getPackageManager().
                        getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            put("engine_version", String.valueOf(66800));
            put("engine_buildno", "668");
            put("engine_buildtimestamp", "2019-10-29 10:35:27");
            put("common_version", appInstance.getCommonLib().getVersion());
        }});
    }

    public void reportUseTime(final long useTime) {
        if (uploader == null
                || appInstance.getAppInfo() == null
                || TextUtils.isEmpty(appInstance.getAppInfo().getPackageName())
                || TextUtils.isEmpty(appInstance.getAppInfo().getAppId())) {
            return;
        }
        // useTime is sent as its decimal string, unchanged; startId is the same value on every
        // call made through this reporter.
        uploader.upLoadToBeacon(NEW_USE_TIME_EVENT, new HashMap<String, String>() {{
            put("pkgname", appInstance.getAppInfo().getPackageName());
            put("appid", appInstance.getAppInfo().getAppId());
            put("entryid", appInstance.getAppInfo().getEntryId());
            put("usetime", String.valueOf(useTime));
            put("startid", startId);
        }});
    }

    public void reportOpenSuccess(final String type) {
        if (uploader == null
                || appInstance.getAppInfo() == null
                || TextUtils.isEmpty(appInstance.getAppInfo().getPackageName())
                || TextUtils.isEmpty(appInstance.getAppInfo().getAppId())) {
            return;
        }
        uploader.upLoadToBeacon(OPEN_SUCC_PV_EVENT, new HashMap<String, String>() {{
            put("pkgname", appInstance.getAppInfo().getPackageName());
            put("appid", appInstance.getAppInfo().getAppId());
            put("entryid", appInstance.getAppInfo().getEntryId());
            put("type", type);
        }});
    }

    /**
     * Replaces the uploader used by all reports; passing null switches reporting off again.
     */
    public void setUploader(IWeAppBeaconUploader uploader) {
        this.uploader = uploader;
    }

    public void reportOpenFail(final String pagePath, final String reason) {
        // Only the uploader is required here; without app info the package name is sent as an
        // empty string.
        if (uploader == null) {
            return;
        }
        uploader.upLoadToBeacon(OPEN_FAIL_EVENT, new HashMap<String, String>() {{
            put("pkgname", appInstance.getAppInfo() == null ? "" : appInstance.getAppInfo().getPackageName());
            put("pagepath", pagePath);
            put("reason", reason);
        }});
    }

    public void reportLaunchUseTime() {
        // Skips when no start time was set (0) or the event already went out (-1).
        if (launchStartTime <= 0 || uploader == null) {
            return;
        }
        // Elapsed time since the start mark, e.g. start 10000 and now 12500 give 2500, sent as the
        // string "2500".
        final long launchuseTime = SystemClock.elapsedRealtime() - launchStartTime;

        uploader.upLoadToBeacon(LAUNCH_USE_TIME_EVENT, new HashMap<String, String>() {{
            put("pkgname", appInstance.getAppInfo() == null ? "" : appInstance.getAppInfo().getPackageName());
            put("launchusetime", String.valueOf(launchuseTime));
        }});
        // Disarms the report so repeated calls send nothing until setLaunchStartTime is called
        // again.
        launchStartTime = -1;
    }

    public void reportBlankScreen(final String url, final int status) {
        if (uploader == null) {
            return;
        }
        uploader.upLoadToBeacon(BLANK_SCREEN_EVENT, new HashMap<String, String>() {{
            put("pkgname", appInstance.getAppInfo() == null ? "" : appInstance.getAppInfo().getPackageName());
            // Status is sent as its decimal text, e.g. 3 becomes "3".
            put("status", status + "");
            put("url", url);
        }});
    }

    /**
     * 上报搜索的数据
     *
     * @param module 上报的数据类型
     * @param action 上报数据的具体行为
     */
    public void reportSearchMp(final String module,
                               final String action,
                               final String actiontime,
                               final String ct_url,
                               final String target,
                               final String target_url,
                               final String duration) {
        // Unlike the page-view guard, this accepts empty or null package names; only a missing
        // uploader, instance or app info stops it.
        if (uploader == null || appInstance == null || appInstance.getAppInfo() == null){
            return;
        }
        uploader.upLoadToBeacon(SEARCH_MP_EVENT, new HashMap<String, String>() {{
            put("pkgname", appInstance.getAppInfo().getPackageName());
            // Search context comes straight from public fields of the app info, so any of these
            // may be null in the map; the seven caller arguments are passed through unchanged.
            put("entryinfo", appInstance.getAppInfo().entryInfo);
            put("sessionid", appInstance.getAppInfo().sessionId);
            put("seqno", appInstance.getAppInfo().seqNo);
            put("rword", appInstance.getAppInfo().rword);
            put("module", module);
            put("action", action);
            put("actiontime", actiontime);
            put("ct_url", ct_url);
            put("target", target);
            put("target_url", target_url);
            put("duration", duration);
        }});
    }

    /**
     * The stored value is later subtracted from SystemClock.elapsedRealtime(), so it has to come
     * from that clock; a value of 0 or less keeps the launch report disabled.
     */
    public void setLaunchStartTime(long launchStartTime) {
        this.launchStartTime = launchStartTime;
    }
}
