package com.tencent.mtt.browser.update.facade;

import com.tencent.mtt.base.wup.WupRequest;

/**
 * Program updates.
 */
public interface IUpgradeService {
    /** Asks whether a newer version is out. */
    WupRequest getUpdateRequest(int reason);
}
