package com.tencent.mtt.browser.account.MTT;

/**
 * A service built in the program: its icon is a drawable of its own.
 */
public class UserServiceContentLocalItem extends UserServiceContentItem {
    public int iconResId = 0;
}
