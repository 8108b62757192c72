package com.tencent.mtt.browser.download.facade;

import com.tencent.tbs.common.download.BaseDownloadManager;

/**
 * Downloads, as the rest of the program sees them.
 */
public interface IBussinessDownloadService {
    /**
     * With downloads running, asks whether they go on in the background and answers true;
     * answers false, showing nothing, when none runs.
     */
    boolean showBackgroundDownloadDialog(BaseDownloadManager.BackgroundDownloadDialogCallback callback);
}
