package com.tencent.mtt.weapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.tencent.mtt.weapp.host.HostBeaconUploader;
import com.tencent.mtt.weapp.stats.BeaconReporter;
import com.tencent.mtt.weapp.transfer.PageWebView;
import com.tencent.mtt.weapp.transfer.WeAppPage;

import java.io.File;

/**
 * One open mini-program: its folder, its identity, its app service (a web view running the
 * folder's service script), its pages' settings, and its stats reporter.
 */
public class WeAppInstance {
    /** The version of the runtime's common JS library. */
    static final String COMMON_LIB_VERSION = "2.9.4";

    private final Activity activity;
    private final File folder;
    private final AppInfo appInfo;
    private final Handler mainThreadRunner = new Handler(Looper.getMainLooper());
    private final AppService appService;
    private final PageSettings pageSettings = new PageSettings();
    private final LocationService locationService;
    private final BeaconReporter reporter;
    private WeAppPage currentPage;
    private boolean initReady = false;

    /** Who the mini-program is and where it was opened from. */
    public static class AppInfo {
        public String packageName = "";
        public String appId = "";
        public String entryId = "";
        public String entryInfo = "";
        public String sessionId = "";
        public String seqNo = "";
        public String rword = "";

        public String getPackageName() {
            return packageName;
        }

        public String getAppId() {
            return appId;
        }

        public String getEntryId() {
            return entryId;
        }
    }

    public static class CommonLib {
        public String getVersion() {
            return COMMON_LIB_VERSION;
        }
    }

    /** The app service: the web view that runs the folder's app-service.js. */
    public class AppService {
        private final PageWebView jsWebView;

        AppService() {
            jsWebView = new PageWebView(activity, 0, WeAppInstance.this);
            jsWebView.loadDataWithBaseURL(folder.toURI().toString(),
                    "<script src=\"app-service.js\"></script>", "text/html", "UTF-8", null);
        }

        public PageWebView getJsWebView() {
            return jsWebView;
        }
    }

    public class PageController {
        /** The page's script is ready: the launch time is reported, once. */
        public void onInitReady() {
            if (!initReady) {
                initReady = true;
                reporter.reportLaunchUseTime();
            }
        }
    }

    public class ResourceLoader {
        /** The file of a path inside the mini-program's folder, or null when there is none. */
        public String getLocalPath(String path) {
            File file = new File(folder, path.startsWith("/") ? path.substring(1) : path);
            return file.isFile() ? file.getAbsolutePath() : null;
        }
    }

    /** Whether the pages' web views bounce when scrolled past their ends. */
    public class PageSettings {
        public void setSoftScrollEnable(boolean enable) {
            if (currentPage != null) {
                currentPage.getWebView().setOverScrollMode(enable ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
            }
        }
    }

    public WeAppInstance(Activity activity, File folder, AppInfo appInfo) {
        this.activity = activity;
        this.folder = folder;
        this.appInfo = appInfo;
        this.locationService = new LocationService(activity);
        this.reporter = new BeaconReporter(this);
        reporter.setUploader(new HostBeaconUploader());
        reporter.setLaunchStartTime(SystemClock.elapsedRealtime());
        this.appService = new AppService();
    }

    public Handler getMainThreadRunner() {
        return mainThreadRunner;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public CommonLib getCommonLib() {
        return new CommonLib();
    }

    public AppService getAppService() {
        return appService;
    }

    public PageController getPageController() {
        return new PageController();
    }

    public LocationService getLocationService() {
        return locationService;
    }

    public ResourceLoader getResourceLoader() {
        return new ResourceLoader();
    }

    public PageSettings getPageSettings() {
        return pageSettings;
    }

    public BeaconReporter getReporter() {
        return reporter;
    }

    void setCurrentPage(WeAppPage page) {
        currentPage = page;
    }
}
