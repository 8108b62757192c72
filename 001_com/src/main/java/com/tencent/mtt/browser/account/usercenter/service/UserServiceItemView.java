/*
 * Builds one grid cell from a vertical column holding the icon and title, with the tag and the
 * badge dot laid over the cell's top. setData only stores the values, and nothing on screen
 * changes until updateView copies them into the views, so callers set the data first and then call
 * updateView. clearBadge hides the dot at once and zeroes badgeType, so a later updateView keeps
 * it hidden.
 */
package com.tencent.mtt.browser.account.usercenter.service;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mtt.base.skin.MttResources;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.res.Colors;

/**
 * One cell of the service grid: the icon, the title under it, the tag beside the icon and a red
 * badge dot shown while badgeType is not 0.
 */
public class UserServiceItemView extends QBFrameLayout {
    private final QBImageView iconView;
    private final QBTextView titleView;
    private final QBTextView tagView;
    private final View badgeView;
    private int iconResId;
    private String tag;
    private String title;
    private int badgeType;

    public UserServiceItemView(Context context) {
        super(context);
        QBLinearLayout column = new QBLinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        // The column fills the whole cell and centres its children, so the icon and title sit in
        // the middle whatever size the grid gives the cell.
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        iconView = new QBImageView(context);
        iconView.setUseMaskForNightMode(true);
        iconView.setImageSize(MttResources.dpToPx(28), MttResources.dpToPx(28));
        column.addView(iconView);

        titleView = new QBTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setTextColorNormalIds(Colors.integralTextColor);
        titleView.setUseMaskForNightMode(true);
        titleView.setSingleLine();
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = MttResources.dpToPx(8);
        column.addView(titleView, titleParams);

        tagView = new QBTextView(context);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tagView.setTextColor(Color.RED);
        // The tag is a child of the frame, not of the column, so it floats at the top right corner
        // instead of pushing the title down.
        LayoutParams tagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        tagParams.topMargin = MttResources.dpToPx(8);
        addView(tagView, tagParams);

        badgeView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        badgeView.setBackground(dot);
        // A 7 by 7 dp dot pinned to the top centre; the 16 dp left margin moves it right of centre
        // and the 14 dp top margin moves it down, toward the icon's upper right.
        LayoutParams badgeParams = new LayoutParams(MttResources.dpToPx(7), MttResources.dpToPx(7), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.topMargin = MttResources.dpToPx(14);
        badgeParams.leftMargin = MttResources.dpToPx(16);
        addView(badgeView, badgeParams);
    }

    /** Icons come from iconResId; the iconUrl and url of a server item are not fetched here. */
    public void setData(String iconUrl, int iconResId, String tag, String title, int badgeType, String url) {
        // Only stores the values, and the iconUrl and url arguments are dropped; the views keep
        // showing the old data until updateView runs.
        this.iconResId = iconResId;
        this.tag = tag;
        this.title = title;
        this.badgeType = badgeType;
    }

    public void updateView() {
        // A zero id leaves the current icon in place, so an item without a local icon keeps
        // whatever the view showed before.
        if (iconResId != 0) {
            iconView.setImageNormalIds(iconResId);
        }
        titleView.setText(title);
        tagView.setText(tag);
        // An empty or null tag removes the tag view with GONE rather than leaving a blank red
        // label.
        tagView.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
        badgeView.setVisibility(badgeType != 0 ? View.VISIBLE : View.GONE);
    }

    public void clearBadge() {
        // Zeroing badgeType as well as hiding the view matters, since updateView reads badgeType
        // and with the old value would show the dot again.
        badgeType = 0;
        badgeView.setVisibility(View.GONE);
    }
}
