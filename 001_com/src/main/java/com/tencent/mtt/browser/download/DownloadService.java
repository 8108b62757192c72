/*
 * Offers the background download dialog through a singleton. The dialog is shown only when there
 * is a current activity and the download manager reports a running task, and its two buttons hand
 * the user's choice to the callback. onBrowserServiceStart receives the restart event and does
 * nothing itself.
 */
package com.tencent.mtt.browser.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.businesscenter.FrameworkDelegate;
import com.tencent.tbs.common.download.BaseDownloadManager;

/**
 * The IBussinessDownloadService, over the web engine's download manager.
 */
public class DownloadService implements IBussinessDownloadService {
    private static final DownloadService sInstance = new DownloadService();

    public static DownloadService getInstance() {
        return sInstance;
    }

    @Override
    public boolean showBackgroundDownloadDialog(final BaseDownloadManager.BackgroundDownloadDialogCallback callback) {
        Activity activity = FrameworkDelegate.getInstance().getCurrentActivity();
        // Without an activity there is nothing to attach the dialog to, and without a running task
        // there is nothing to ask; either way false tells the caller no dialog is up and the
        // callback will not be called.
        if (activity == null || !BaseDownloadManager.getInstance().hasRunningTask()) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage("有任务正在下载，退出后是否继续下载？")
                .setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.goOnDownload();
                    }
                })
                .setNegativeButton("停止下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.stopDownload();
                    }
                })
                .show();
        // True comes back as soon as the dialog is shown; the callback runs later, and only when
        // the user taps one of the two buttons.
        return true;
    }

    /**
     * The background service was started again to go on downloading: the downloads run on in the
     * web engine's download manager, which keeps them.
     */
    public void onBrowserServiceStart(EventMessage message) {
    }
}
