/*
 * Shows the skin dialog on the current activity. The preselected row comes from the stored night
 * flag. Tapping a row closes the dialog, stores whether night was chosen, and only then has
 * Skin.switchChildren go over the views under the activity's decor view.
 */
package com.tencent.mtt.browser.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.tencent.mtt.browser.setting.manager.UserSettingManager2;
import com.tencent.mtt.businesscenter.FrameworkDelegate;
import com.tencent.mtt.browser.menu.facade.IMenuService;
import com.tencent.mtt.view.common.Skin;

/**
 * The IMenuService: the day/night dialog. A choice is stored and passed to the shown views'
 * switchSkin().
 */
public class MenuService implements IMenuService {
    private static final MenuService sInstance = new MenuService();

    public static MenuService getInstance() {
        return sInstance;
    }

    @Override
    public void showSkinSwitchDialog() {
        final Activity activity = FrameworkDelegate.getInstance().getCurrentActivity();
        // No activity means no window for the dialog, so the call does nothing.
        if (activity == null) {
            return;
        }
        // Row 0 is day and row 1 is night, so the stored flag maps to the checked row and which ==
        // 1 maps the choice back to the flag.
        int checked = UserSettingManager2.getInstance().isNightMode() ? 1 : 0;
        new AlertDialog.Builder(activity)
                .setTitle("切换皮肤")
                .setSingleChoiceItems(new String[] {"日间模式", "夜间模式"}, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UserSettingManager2.getInstance().setNightMode(which == 1);
                        Skin.switchChildren((ViewGroup) activity.getWindow().getDecorView());
                    }
                })
                .show();
    }
}
