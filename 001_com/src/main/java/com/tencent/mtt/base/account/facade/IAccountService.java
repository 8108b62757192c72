package com.tencent.mtt.base.account.facade;

import com.tencent.mtt.base.account.AccountInfo;

/**
 * The current account, and who hears when it changes.
 */
public interface IAccountService {

    interface AccountChangeListener {
        void onAccountChanged(AccountInfo accountInfo);
    }

    /** Never null: logged out is an empty AccountInfo. */
    AccountInfo getCurrentUserInfo();

    void addAccountChangeListener(AccountChangeListener listener);

    void removeAccountChangeListener(AccountChangeListener listener);
}
