/*
 * Shows one welfare task as a row: a 36 dp icon, a title and summary column that takes the spare
 * width, and an orange rounded button. setData fills the texts, resets the icon to the placeholder
 * and, for a non-empty url, starts loadIcon. loadIcon fetches and decodes the image on a core
 * executor thread and posts the bitmap back to the view's thread. The iconUrl field ties the two
 * together: the posted step applies a bitmap only when its url is still the latest one set, so a
 * reused card does not show an icon from its earlier data.
 */
package com.tencent.mtt.browser.account.usercenter.welfare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.base.skin.MttResources;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.io.InputStream;
import java.net.URL;

import qb.account.R;
import qb.res.Colors;

/**
 * A task card of the welfare card: its icon, title and summary, and a button with the given text.
 * The icon is loaded from its url off the main thread; until then, or without a url, a placeholder
 * shows.
 */
public class TaskCardView extends QBLinearLayout {
    private final QBImageView iconView;
    private final QBTextView titleView;
    private final QBTextView summaryView;
    private final QBTextView buttonView;
    /**
     * The url of the latest setData, compared on the view's thread when a download finishes.
     */
    private String iconUrl = "";

    public TaskCardView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(MttResources.dip2px(12), 0, MttResources.dip2px(12), 0);

        iconView = new QBImageView(context);
        iconView.setUseMaskForNightMode(true);
        addView(iconView, new LayoutParams(MttResources.dip2px(36), MttResources.dip2px(36)));

        QBLinearLayout texts = new QBLinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Zero width with weight 1 lets the texts take all the width the icon and button leave, so
        // long titles are cut by setSingleLine instead of pushing the button off the row.
        LayoutParams textsParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textsParams.leftMargin = MttResources.dip2px(10);
        addView(texts, textsParams);

        titleView = new QBTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColorNormalIds(Colors.integralTextColor);
        titleView.setSingleLine();
        texts.addView(titleView);

        summaryView = new QBTextView(context);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        summaryView.setTextColorNormalIds(Colors.dayLabelTextColor);
        summaryView.setSingleLine();
        texts.addView(summaryView);

        buttonView = new QBTextView(context);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setGravity(Gravity.CENTER);
        GradientDrawable buttonBackground = new GradientDrawable();
        // The 12 dp radius is half the button's 24 dp height, which gives fully rounded ends.
        buttonBackground.setCornerRadius(MttResources.dip2px(12));
        buttonBackground.setColor(Color.parseColor("#FFFF6F00"));
        buttonView.setBackground(buttonBackground);
        buttonView.setPadding(MttResources.dip2px(12), 0, MttResources.dip2px(12), 0);
        addView(buttonView, new LayoutParams(LayoutParams.WRAP_CONTENT, MttResources.dip2px(24)));
    }

    public void setData(String title, String summary, String buttonText, String iconUrl, int dayIndex) {
        titleView.setText(title);
        summaryView.setText(summary);
        buttonView.setText(buttonText);
        this.iconUrl = iconUrl;
        // Resetting to the placeholder first matters when the view is reused: otherwise the
        // previous task's bitmap stays until the new one arrives, or for good when the url is
        // empty or the load fails.
        iconView.setImageNormalIds(R.drawable.welfare_task_quan);
        if (!TextUtils.isEmpty(iconUrl)) {
            loadIcon(iconUrl);
        }
    }

    private void loadIcon(final String url) {
        BrowserExecutorSupplier.coreTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // decodeStream gives null for data it cannot decode, and any exception, such as a
                // network failure, also leaves bitmap null.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // the placeholder stays
                }
                final Bitmap icon = bitmap;
                // post runs the update on the view's thread, since views may only be touched
                // there.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the bitmap when setData has since moved to another url; e.g. with
                        // url A set and then url B, a download of A finishing last is ignored
                        // because iconUrl now equals B.
                        if (icon != null && url.equals(iconUrl)) {
                            iconView.setImageBitmap(icon);
                        }
                    }
                });
            }
        });
    }
}
