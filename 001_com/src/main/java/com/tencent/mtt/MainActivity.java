package com.tencent.mtt;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.browser.account.usercenter.service.UserCenterView;
import com.tencent.mtt.businesscenter.FrameworkDelegate;

import qb.account.manifest.QbaccountManifest;
import qb.basebusiness.manifest.QbbasebusinessManifest;

/**
 * The start: sets the app context, registers the module manifests and shows the user centre.
 */
public class MainActivity extends Activity {
    private UserCenterView userCenterView;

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
        userCenterView = new UserCenterView(this, null);
        content.addView(userCenterView);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }

    @Override
    protected void onDestroy() {
        userCenterView.removeIncognitoListener();
        super.onDestroy();
    }
}
