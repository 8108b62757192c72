package com.tencent.mtt.browser.menu.facade;

/**
 * The menu's dialogs.
 */
public interface IMenuService {
    /** Lets the user choose day or night. */
    void showSkinSwitchDialog();
}
