/*
 * Stand-in for the web engine's download manager, which is not rebuilt here: it only counts the
 * downloads that run. None runs unless a test's own call says so.
 */
package com.tencent.tbs.common.download;

public class BaseDownloadManager {
    private static final BaseDownloadManager sInstance = new BaseDownloadManager();

    private int runningTasks = 0;

    /** What the user chose in the dialog shown when the program ends with downloads running. */
    public interface BackgroundDownloadDialogCallback {
        void goOnDownload();

        void stopDownload();
    }

    public static BaseDownloadManager getInstance() {
        return sInstance;
    }

    public boolean hasRunningTask() {
        return runningTasks > 0;
    }

    public void setRunningTaskCount(int count) {
        runningTasks = count;
    }
}
