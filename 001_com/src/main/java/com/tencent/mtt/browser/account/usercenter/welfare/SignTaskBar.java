/*
 * Shows a horizontally scrolling row of sign-in days: each day is a circle with a coupon icon or
 * the red icon, an optional signed overlay and a "N天" label, and bridge images join the days.
 * setSignTask either rebuilds the whole row or, when the day count matches, only toggles icon
 * visibility through the DayViews kept for each day. The bar draws a 24dp fade over its visible
 * right edge. refreshSkin marks that fade to be rebuilt on the next draw, so it follows night
 * mode.
 */
package com.tencent.mtt.browser.account.usercenter.welfare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.mtt.base.skin.MttResources;
import com.tencent.mtt.browser.account.usercenter.MTT.SignTask;
import com.tencent.mtt.browser.account.usercenter.MTT.WelfareDetail;
import com.tencent.mtt.browser.setting.manager.UserSettingManager2;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import qb.account.R;
import qb.res.Colors;
import qb.res.Dimens;

public class SignTaskBar extends HorizontalScrollView
{
	private QBLinearLayout dayContainer;
	/**
	 * Default number of days, used when there is no task or its total is zero or negative.
	 */
	final int dayCount = 7;
	/**
	 * Side of each day's circle and icons, 34dp. It is also the width of a day slot, so the circle
	 * radius is 17dp.
	 */
	final int dayItemSize = MttResources.dip2px(34);
	/**
	 * Last details map applied; while it is null, the next setSignTask rebuilds the row.
	 */
	private Map<Integer, WelfareDetail> dayDetails;
	/**
	 * Shared by every day item. Its colour is reset at each draw because the night pass leaves it
	 * dark.
	 */
	private Paint circlePaint = null;
	private int checkedColor;
	/**
	 * One entry per built day, in row order, so updates reach a day's icons by position.
	 */
	private List<DayViews> dayItems = null;

	public SignTaskBar(Context context)
	{
		super(context);

		this.setHorizontalFadingEdgeEnabled(false);
		setHorizontalScrollBarEnabled(false);
		checkedColor = Color.parseColor("#FFF2F2F2");

		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(checkedColor);

		LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pl.rightMargin = MttResources.dip2px(1);
		this.setLayoutParams(pl);

		dayItems = new ArrayList<DayViews>();
		dayContainer = new QBLinearLayout(context);
		// A wrap-content width lets the row of days grow wider than the bar, which is what makes
		// it scroll.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
		
	    dayContainer.setPadding(MttResources.dip2px(14), 0, MttResources.dip2px(14), 0);

		addView(dayContainer, lp);
	}

	private void addBridgeView(Context context)
	{
		QBImageView bridgeImage = new QBImageView(context);
		bridgeImage.setUseMaskForNightMode(true);
		bridgeImage.setImageNormalIds(R.drawable.welfare_task_unsign_bridge);
		FrameLayout.LayoutParams bridgeLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		bridgeLp.leftMargin = MttResources.dip2px(3);
		bridgeLp.rightMargin = MttResources.dip2px(3);
		// Moves the bridge down by half a circle, 17dp for the 34dp size, instead of leaving it at
		// the top.
		bridgeLp.topMargin = dayItemSize/2;

		dayContainer.addView(bridgeImage, bridgeLp);
	}

	/**
	 * Builds one day slot, 34dp wide and 56dp tall, and stores its three icon views in dayViews.
	 * hasCoupons picks which base icon shows, and hasSigned shows the signed overlay.
	 */
	private void addDayItem(DayViews dayViews, boolean hasCoupons, boolean hasSigned, int signDay, Context context)
	{
		QBFrameLayout dayItem = new QBFrameLayout(context)
		{
			@Override
			public void dispatchDraw(Canvas canvas)
			{
				circlePaint.setColor(checkedColor);
				// Fills a circle as wide as the slot on its top square, behind the children that
				// super draws. The lower part of the slot holds the day label.
				canvas.drawCircle(getWidth()/2, dayItemSize/2, getWidth()/2, circlePaint);

				if(UserSettingManager2.getInstance().isNightMode())
				{
					// At night a half-transparent black circle is laid over the first one to
					// darken it.
					circlePaint.setColor(Color.argb(0x80, 0, 0, 0));
					canvas.drawCircle(getWidth()/2, dayItemSize/2, getWidth()/2, circlePaint);
				}

				super.dispatchDraw(canvas);
			}

			@Override
			public void switchSkin()
			{
				super.switchSkin();
				invalidate();
			}
		};
		
		LinearLayout.LayoutParams dayLp = new LinearLayout.LayoutParams(dayItemSize, MttResources.dip2px(56));
		dayLp.gravity = Gravity.CENTER_VERTICAL;

		dayContainer.addView(dayItem, dayLp);
		
		QBImageView couponImage = new QBImageView(context);
		couponImage.setUseMaskForNightMode(true);
		LayoutParams lp1 = new LayoutParams(dayItemSize, dayItemSize);
		couponImage.setImageNormalIds(R.drawable.welfare_task_quan);

		dayItem.addView(couponImage, lp1);
		dayViews.quanIcon = couponImage;
		
		QBImageView redImage = new QBImageView(context);
		redImage.setUseMaskForNightMode(true);
		LayoutParams lp2 = new LayoutParams(dayItemSize, dayItemSize);
		redImage.setImageNormalIds(R.drawable.welfare_task_red);

		dayItem.addView(redImage, lp2);
		dayViews.redIcon = redImage;
		
		// Exactly one of the two base icons is visible. INVISIBLE keeps both in the layout, so
		// swapping them does not change the slot's size.
		if(hasCoupons)
		{
			couponImage.setVisibility(View.VISIBLE);
			redImage.setVisibility(View.INVISIBLE);
		}else{
			couponImage.setVisibility(View.INVISIBLE);
			redImage.setVisibility(View.VISIBLE);
		}

		QBImageView signedImage = new QBImageView(context);
		signedImage.setImageSize(dayItemSize, dayItemSize);
		signedImage.setUseMaskForNightMode(true);
		signedImage.setImageNormalIds(R.drawable.welfare_task_signed);

		// It is added after the base icons, so it is drawn over them.
		dayItem.addView(signedImage, lp1);
		dayViews.signedIcon = signedImage;
		
		if(!hasSigned)
		{
			signedImage.setVisibility(View.INVISIBLE);
		}

		QBTextView remarkText = new QBTextView(context);
		remarkText.setUseMaskForNightMode(true);
		// The label reads the day number followed by 天, e.g. "3天" for the third day, and sits at
		// the bottom centre.
		remarkText.setText(signDay + "天");
		remarkText.setTextColorNormalIds(Colors.dayLabelTextColor);
		remarkText.setTextSize(MttResources.getDimen(Dimens.dayLabelTextSize));
		LayoutParams tvlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvlp.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
		dayItem.addView(remarkText, tvlp);
	}

	/**
	 * Set by refreshSkin and cleared by dispatchDraw once the gradient is rebuilt.
	 */
	private boolean skinChanged = false;
	private LinearGradient fadeGradient;
	private RectF fadeRect = null;
	private Paint fadePaint = new Paint();

	public void refreshSkin()
	{
		skinChanged = true;
		dayContainer.switchSkin();
		invalidate();
	}

	/**
	 * Null is accepted and gives seven unsigned days with no coupons.
	 */
	public void setSignTask(SignTask signTask)
	{
		Map<Integer, WelfareDetail> nextDetails = null;
		int signedCount = 0;
		int signDay = dayCount;
		
		if (signTask != null)
		{
			nextDetails = signTask.details;
			signDay = signTask.totalDays;
			signedCount = signTask.signedDays;
		}
		
		if (signDay <= 0)
		{
			signDay = dayCount;
		}

		boolean exist = true ;
		
		// The row is reused only when a map was applied before, the new map is non-empty and its
		// size equals the number of built days. Every other case, including the first call, clears
		// and rebuilds.
		if(dayDetails != null && nextDetails != null && nextDetails.size() > 0)
		{
			//已经存在了，检查签到数目是否变了，如不变则不需要重建
			if(dayItems.size() != nextDetails.size())
			{
				exist = false ;
				
				//移除之前所有的
				dayContainer.removeAllViews() ;
				dayItems.clear() ;
			}
		}else{
			exist = false ;

			//重建前移除之前所有的
			dayContainer.removeAllViews() ;
			dayItems.clear() ;
		}
		
		dayDetails = nextDetails ;
		
		//如果已经存在，只更新图标
		if(exist)
		{
			int index = 0 ;
			// Walks the values in the map's own iteration order and applies each one to the day at
			// the same position; the day keys are not read here.
			for(WelfareDetail w : nextDetails.values())
			{
				//更新图标(是否有优惠券)
				if(w.coupons != null && w.coupons.size() > 0)
				{
					dayItems.get(index).quanIcon.setVisibility(View.VISIBLE);
					dayItems.get(index).redIcon.setVisibility(View.INVISIBLE);
				}else{
					dayItems.get(index).quanIcon.setVisibility(View.INVISIBLE);
					dayItems.get(index).redIcon.setVisibility(View.VISIBLE);
				}
				
				//更新图标(是否已签到)
				if(index < signedCount)
				{
					// Days before signedCount get the overlay, e.g. a signedDays of 3 marks the
					// first three.
					dayItems.get(index).signedIcon.setVisibility(View.VISIBLE);
				}else{
					dayItems.get(index).signedIcon.setVisibility(View.INVISIBLE);
				}
				
				index++ ;
			}
		}else{
			// Builds totalDays slots with bridges only between them, so 7 days give 7 slots and 6
			// bridges. Details are looked up by the 1-based key i + 1.
			for (int i = 0; i < signDay; ++i)
			{
				DayViews dayViews = new DayViews();
				// A day has coupons only when its entry exists and holds a non-empty coupon list.
				// A missing map or entry counts as none.
				boolean hasCoupons = nextDetails != null && nextDetails.get(i + 1) != null ? 
						(nextDetails.get(i + 1).coupons != null && nextDetails.get(i + 1).coupons.size() > 0) : false;
				boolean hasSigned = i < signedCount;
				addDayItem(dayViews, hasCoupons, hasSigned, i + 1, getContext());

				if (i != signDay - 1)
				{
					addBridgeView(getContext());
				}
				
				dayItems.add(dayViews) ;
			}
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		// The gradient needs the measured height, so it is built at the first draw and again after
		// a skin change.
		if (fadeGradient == null || skinChanged)
		{
			skinChanged = false;
			if (UserSettingManager2.getInstance().isNightMode())
			{
				// A 24dp horizontal gradient that runs from transparent to the night fade colour,
				// or to opaque white by day, and is clamped past its ends.
				fadeGradient = new LinearGradient(0, getHeight() / 2, MttResources.dip2px(24), getHeight() / 2, new int[]
				{ Color.parseColor("#00ffffff"), MttResources.getColor(Colors.nightFadeEndColor) }, new float[]
				{ 0, 1 }, Shader.TileMode.CLAMP);
			} else
			{
				fadeGradient = new LinearGradient(0, getHeight() / 2, MttResources.dip2px(24), getHeight() / 2, new int[]
				{ Color.parseColor("#00ffffff"), Color.parseColor("#ffffffff") }, new float[]
				{ 0, 1 }, Shader.TileMode.CLAMP);
			}
			fadePaint.setShader(fadeGradient);
			fadePaint.setAntiAlias(true);
		}

		if (fadeRect == null)
		{
			fadeRect = new RectF(0, 0, MttResources.dip2px(24), getHeight());
		}

		canvas.save();
		// Adding getScrollX pins the fade to the visible right edge. For example, a 300px bar with
		// 24dp = 72px, scrolled 50px, draws it at 278.
		canvas.translate(getWidth() - MttResources.dip2px(24) + getScrollX(), 0);
		canvas.drawRect(fadeRect, fadePaint);
		canvas.restore();
	}
	
	/**
	 * Holds a day's three toggled icons so setSignTask can update them in place.
	 */
	class DayViews
	{
		QBImageView signedIcon;//已签到图标
		QBImageView redIcon;
		QBImageView quanIcon;//优惠券图标
	}
}
