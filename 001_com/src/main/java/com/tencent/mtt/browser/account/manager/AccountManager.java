package com.tencent.mtt.browser.account.manager;

import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.QBAccountService;

/**
 * The account as the user centre asks for it: the account service's current one.
 */
public class AccountManager {
    private static final AccountManager sInstance = new AccountManager();

    public static AccountManager getInstance() {
        return sInstance;
    }

    public AccountInfo getCurrentAccount() {
        return QBAccountService.getInstance().getCurrentUserInfo();
    }
}
