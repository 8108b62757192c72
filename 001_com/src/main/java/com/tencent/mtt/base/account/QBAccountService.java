/*
 * Keeps the signed-in account in four settings keys and rebuilds an AccountInfo from them on each
 * read. The single instance registers itself with the sign-in service when created. Sign-in and
 * sign-out both go through store, which writes the keys and then tells every listener. Sign-out
 * stores empty strings and type 0, which reads back as logged out.
 */
package com.tencent.mtt.base.account;

import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.login.SignInStandIn;
import com.tencent.mtt.setting.SettingManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the current account in settings, takes sign-ins and sign-outs from the sign-in service and
 * tells its listeners.
 */
public class QBAccountService implements IAccountService, SignInStandIn.Listener {
    private static final QBAccountService sInstance = new QBAccountService();

    /**
     * Copy-on-write, so a listener may add or remove listeners while being told without breaking
     * the loop.
     */
    private final List<AccountChangeListener> listeners = new CopyOnWriteArrayList<AccountChangeListener>();

    private QBAccountService() {
        SignInStandIn.setListener(this);
    }

    public static QBAccountService getInstance() {
        return sInstance;
    }

    @Override
    public AccountInfo getCurrentUserInfo() {
        SettingManager setting = SettingManager.getInstance();
        AccountInfo info = new AccountInfo();
        info.qbId = setting.getString("key_account_qbid", "");
        info.mType = (byte) setting.getInt("key_account_type", 0);
        String id = setting.getString("key_account_id", "");
        String token = setting.getString("key_account_token", "");
        // Only type 1 puts the stored id and token in qq and skey; every other type, 0 included,
        // puts them in openid and token.
        if (info.isQQAccount()) {
            info.qq = id;
            info.skey = token;
        } else {
            info.openid = id;
            info.token = token;
        }
        return info;
    }

    @Override
    public void addAccountChangeListener(AccountChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeAccountChangeListener(AccountChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onSignIn(String qbId, int type, String id, String token) {
        store(qbId, type, id, token);
    }

    @Override
    public void onSignOut() {
        store("", 0, "", "");
    }

    private void store(String qbId, int type, String id, String token) {
        SettingManager setting = SettingManager.getInstance();
        setting.setString("key_account_qbid", qbId);
        setting.setInt("key_account_type", type);
        setting.setString("key_account_id", id);
        setting.setString("key_account_token", token);
        // Read back from settings rather than built from the arguments, so listeners get what
        // getCurrentUserInfo returns.
        AccountInfo info = getCurrentUserInfo();
        for (AccountChangeListener listener : listeners) {
            listener.onAccountChanged(info);
        }
    }
}
