package com.tencent.mtt;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.browser.account.usercenter.service.UserCenterView;
import com.tencent.mtt.browser.account.usercenter.welfare.WelfareCard;
import com.tencent.mtt.businesscenter.FrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;

import qb.account.manifest.QbaccountManifest;
import qb.basebusiness.manifest.QbbasebusinessManifest;

/**
 * The start: sets the app context, registers the module manifests and shows the user centre, the
 * welfare card above the service grid. The card follows the activity's pauses and the account.
 */
public class MainActivity extends Activity implements IAccountService.AccountChangeListener {
    private UserCenterView userCenterView;
    private WelfareCard welfareCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ContextHolder.initAppContext(this);
        AppManifest.getInstance().register(new QbbasebusinessManifest(), new QbaccountManifest());
        getApplication().unregisterActivityLifecycleCallbacks(FrameworkDelegate.getInstance());
        getApplication().registerActivityLifecycleCallbacks(FrameworkDelegate.getInstance());
        super.onCreate(savedInstanceState);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        welfareCard = new WelfareCard(this);
        content.addView(welfareCard);
        userCenterView = new UserCenterView(this, null);
        content.addView(userCenterView);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
        QBContext.getInstance().getService(IAccountService.class).addAccountChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        welfareCard.resume();
    }

    @Override
    protected void onPause() {
        welfareCard.pause();
        super.onPause();
    }

    @Override
    public void onAccountChanged(AccountInfo accountInfo) {
        runOnUiThread(() -> welfareCard.onAccountChanged(accountInfo));
    }

    @Override
    protected void onDestroy() {
        QBContext.getInstance().getService(IAccountService.class).removeAccountChangeListener(this);
        userCenterView.removeIncognitoListener();
        super.onDestroy();
    }
}
