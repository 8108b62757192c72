/*
 * Opens the menu service's skin-switch dialog when run. Because ItemRunnable is an inner class of
 * UserCenterView, the constructor supplies the enclosing view through the qualified t.super(item)
 * call.
 */
package com.tencent.mtt.browser.account.usercenter.service;

import com.tencent.mtt.browser.account.MTT.UserServiceContentItem;
import com.tencent.mtt.browser.menu.facade.IMenuService;
import com.tencent.mtt.qbcontext.core.QBContext;

class SkinSwitchTask extends UserCenterView.ItemRunnable {

    SkinSwitchTask(UserCenterView t, UserServiceContentItem item) {
        t.super(item);
    }

    @Override
    public void run() {
        QBContext.getInstance().getService(IMenuService.class).showSkinSwitchDialog();
    }
}
