/*
 * Builds the user centre's welfare card. Its top row holds the coin balance, which opens a welfare
 * page when tapped, and two stacked task cards that take turns, with a SignTaskBar below. The card
 * first fills itself from cached tasks, then fetches the balance and the task list over WUP. The
 * callbacks save the results and pass them to a main-looper handler, which updates the text, the
 * sign bar and the card rotation. showNextTask cycles from the sign card through each task,
 * sliding the two cards, and re-posts itself every refreshInterval while active. pause stops the
 * cycle, resume restarts it, and the rotation position is kept in settings.
 */
package com.tencent.mtt.browser.account.usercenter.welfare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.animation.ViewAnimator;
import com.tencent.mtt.base.account.AccountConst;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.QBAccountService;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.skin.MttResources;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.wup.WupEnvironment2;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.mtt.browser.account.usercenter.MTT.GetTasksReq;
import com.tencent.mtt.browser.account.usercenter.MTT.GetTasksRsp;
import com.tencent.mtt.browser.account.usercenter.MTT.MyAccountInfoReq;
import com.tencent.mtt.browser.account.usercenter.MTT.MyAccountInfoRsp;
import com.tencent.mtt.browser.account.usercenter.MTT.SignTask;
import com.tencent.mtt.browser.account.usercenter.MTT.Task;
import com.tencent.mtt.browser.account.usercenter.MTT.UserInfo;
import com.tencent.mtt.browser.account.usercenter.WelfareTaskCache;
import com.tencent.mtt.browser.setting.manager.UserSettingManager;
import com.tencent.mtt.browser.window.UrlParams;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.QBView;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.util.ArrayList;

import qb.account.R;
import qb.res.Colors;
import qb.res.Dimens;

public class WelfareCard extends QBLinearLayout implements Handler.Callback
{
    /**
     * Message codes read by handleMessage: rotate the task card, set the balance text, reapply the
     * sign bar.
     */
    private static final int MSG_UPDATE_TASK = 2002;
	private static final int MSG_UPDATE_INTEGRAL = 2001;
	private static final int MSG_UPDATE_SIGNBAR = 2003;
	/**
	 * Bound to the main looper, so the UI updates posted from network callbacks run on the UI
	 * thread.
	 */
	private Handler handler = null;
    /**
     * Height of the top row, 86dp. It is also the distance the incoming card slides up from.
     */
    private int itemHeight = MttResources.dip2px(86);
    /**
     * Position of the next card: -1 means the sign card, and 0 and up index into tasks. It is
     * saved after each switch.
     */
    private int cardChangeIndex = -1 ;
    private ArrayList<Task> tasks = null;
    /**
     * While false, showNextTask does nothing, so the rotation stops until resume posts again.
     */
    private boolean isActive = true ;
    /**
     * Time of the last card switch. It is written on the main thread and read in the tasks
     * callback to keep the gap between switches.
     */
    private volatile long lastSwitchTime = 0 ;
    /**
     * Delay between card switches in milliseconds, read once from settings in the constructor,
     * default 3000.
     */
    private int refreshInterval = 0 ;
    private QBTextView integralText;
    /**
     * Lets the first resume that passes the active check skip the requests the constructor already
     * sent.
     */
    private boolean firstResume = true ;
    private QBView divider;
    
    /**
     * Two cards stacked in one frame: one is shown while the other is filled and slid in.
     */
    private TaskCardView cardA;
    private TaskCardView cardB;
    private TaskCardView currentCard;
    private QBLinearLayout rowLayout = null;
    private SignTaskBar signTaskBar = null ;

    public WelfareCard(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundNormalIds(R.drawable.ucenter_welfare_bg, 0);
        // Fixed at 190dp tall, with 6dp margins on the top and sides.
        LayoutParams llParams = new LayoutParams(LayoutParams.MATCH_PARENT, MttResources.dip2px(190));
        llParams.leftMargin = MttResources.dip2px(6);
        llParams.rightMargin = MttResources.dip2px(6);
        llParams.topMargin = MttResources.dip2px(6);
        setLayoutParams(llParams);

        //构建UCenter福利区块，左边是积分，右边是任务卡片
        rowLayout = new QBLinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        addView(rowLayout);

        //签到条
        signTaskBar = new SignTaskBar(context);
        addView(signTaskBar);

        //初始化卡片索引
        cardChangeIndex = SettingManager.getInstance().getInt("ucenter_welfare_card_change_index", -1) ;

        handler = new Handler(Looper.getMainLooper(), this);

        refreshInterval = UserSettingManager.getInstance().getInt("ucenter_welfare_my_interval_t", 3000) ;

        QBLinearLayout integralLayout = new QBLinearLayout(context);
        integralLayout.setOrientation(LinearLayout.VERTICAL);
        integralLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(MttResources.dip2px(88), LayoutParams.MATCH_PARENT);
        integralLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	StatManager.getInstance().reportEvent("CFGJ004");
                // Uses the link saved by requestAccountInfo, falling back to a built-in default
                // when none is stored yet.
                String url = UserSettingManager.getInstance().getString("ucenter_welfare_my_integral_url", "");
                if(TextUtils.isEmpty(url))
                    url = "https://welfare.example/newtickets?addressbar=hide&sdi_from=personalPage";
                IFrameworkDelegate delegate = QBContext.getInstance().getService(IFrameworkDelegate.class);                
        		delegate.doLoad(new UrlParams(url).setNeedAnimation(true));
            }
        });

        rowLayout.addView(integralLayout, layoutParams);

        QBImageView logoView = new QBImageView(context);
        logoView.setUseMaskForNightMode(true);
        logoView.setImageSize(MttResources.dip2px(64), MttResources.dip2px(16));
        logoView.setImageNormalIds(R.drawable.new_ucenter_welfare_logo);

        integralLayout.addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        integralText = new QBTextView(context);
        // Starts from the last balance kept in settings, or 0, until the account request answers.
        String my_integral = "金币：" + UserSettingManager.getInstance().getInt("ucenter_welfare_my_integral", 0);
        integralText.setText(my_integral);
        integralText.setTextSize(MttResources.getDimen(Dimens.integralTextSize));
        integralText.setTextColorNormalIds(Colors.integralTextColor);
        integralText.setSingleLine();
        LayoutParams tvLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tvLayoutParams.topMargin = MttResources.dip2px(2);
        integralLayout.addView(integralText, tvLayoutParams);
        IAccountService service = QBContext.getInstance().getService(IAccountService.class);
        AccountInfo info = service.getCurrentUserInfo();
        // Signed-out users see only the logo, with no balance.
        if(!info.isLogined())
            integralText.setVisibility(View.GONE);

        //分隔线
        divider = new QBView(context);
        divider.setBackgroundAlpha(0.6f);
        divider.setBackgroundNormalIds(0, Colors.dividerColor);
        LayoutParams dividerParams = new LayoutParams(MttResources.dip2px(1), MttResources.dip2px(28));
        dividerParams.gravity = Gravity.CENTER_VERTICAL;
        rowLayout.addView(divider, dividerParams);

        QBFrameLayout cardContainer = new QBFrameLayout(context);
        // Zero width with weight 1 gives the card frame all the row space left after the 88dp
        // balance column and the divider.
        LayoutParams cardContainerParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        cardContainerParams.weight = 1.0f;
        rowLayout.addView(cardContainer, cardContainerParams);

        cardA = new TaskCardView(context);
        cardContainer.addView(cardA);
        currentCard = cardA;

        cardB = new TaskCardView(context);
        // Stays hidden until the first animated switch brings it in.
        cardB.setVisibility(View.INVISIBLE) ;
        cardContainer.addView(cardB);

        //读取缓存展示任务
        tasksRsp = WelfareTaskCache.getCachedTasks() ;
        // Cached tasks let the card and bar show content before the network answers. With no
        // cache, the bar shows the default seven days and no card is filled yet.
        if(tasksRsp != null)
        {
        	signTaskBar.setSignTask(tasksRsp.signTask) ;
        }
        else
        {
        	signTaskBar.setSignTask(null) ;
        }
        
        // With cached tasks, this already starts the rotation and its timer.
        showNextTask(true);

        // Sent after the cache is read, so a quick answer is not overwritten by the cached one.
        requestAccountInfo() ;
    	requestTasks() ;

        StatManager.getInstance().reportEvent("CFGJ003");
    }

	private GetTasksRsp tasksRsp;
	
	/**
	 * Without animation, the visible card is refilled in place; with animation, the other card
	 * gets the data and slides in. Either way it returns the card now showing, which the caller
	 * stores as currentCard. Each call reports a stat event tagged with the day index.
	 */
	private TaskCardView switchCard(boolean withAnim, String bigTitle, String summary, String buttonText, String bigIconUrl, int dayIndex)
	{
		TaskCardView nextCard = currentCard;
		
		//增加埋点
		StatManager statManager = StatManager.getInstance();
		statManager.reportEvent("CFGJ005_"+dayIndex);
		
		if(!withAnim)
		{
			nextCard.setData(bigTitle, summary, buttonText, bigIconUrl, dayIndex);
		}
		else
		{
			if (currentCard == cardA)
			{
				nextCard = cardB;
				nextCard.setData(bigTitle, summary, buttonText, bigIconUrl, dayIndex);
			}
			else
			{
				nextCard = cardA;
				nextCard.setData(bigTitle, summary, buttonText, bigIconUrl, dayIndex);
			}

			animateCards(currentCard, nextCard);			
		}
		return nextCard;	
	}

    private void animateCards(TaskCardView outView, TaskCardView inView)
    {
        // The outgoing card fades to 0 while rising half a row (43dp). The incoming card starts a
        // full row (86dp) below, is made visible, and slides to 0 while fading to full alpha. Both
        // take 300ms, and the faded card stays VISIBLE at alpha 0 until it is reused.
        outView.setTranslationY(0);
        ViewAnimator.animate(outView).alpha(0).translationY(-itemHeight / 2).duration(300).start();
        inView.setTranslationY(itemHeight);
        inView.setVisibility(View.VISIBLE);
        ViewAnimator.animate(inView).alpha(1).translationY(0).duration(300).start();
    }

    private void showNextTask(boolean withAnim)
    {
    	// Nothing is shown until the cache or a response supplies tasks.
    	if(tasksRsp == null)
    		return ;
    	
        SignTask sign = tasksRsp.signTask;
        tasks = tasksRsp.tasks;
        // An empty task list also skips the sign card and ends the rotation, since no next message
        // is posted.
        if (tasks != null && !tasks.isEmpty() && isActive)
        {
            // Wraps back to the sign card after the last task. With 3 tasks the order is -1, 0, 1,
            // 2, then 3 resets to -1.
            if (cardChangeIndex >= tasks.size())
                cardChangeIndex = -1;

            String bigTitle;
            String summary;
            String buttonText;
            String bigIconUrl;
            int dayIndex = 0;
            
            // The sign card is used only when it has a title; otherwise -1 falls through to the
            // first task.
            if (cardChangeIndex == -1 && sign != null && !TextUtils.isEmpty(sign.title))
            {
                bigTitle = sign.title;
                summary = sign.summary;
                buttonText = sign.signed ? "已签到":"签到";
                bigIconUrl = sign.iconUrl;
                dayIndex = sign.dayIndex;

                currentCard = switchCard(withAnim, bigTitle, summary, buttonText, bigIconUrl, dayIndex);
            }
            else
            {
                if (cardChangeIndex < 0)
                    cardChangeIndex = 0;

                Task task = tasks.get(cardChangeIndex);

                bigTitle = task.title;
                summary = task.summary;
                buttonText = task.buttonText;
                bigIconUrl = task.iconUrl;

                if (sign != null)
                {
                    // Task cards still carry the sign's day index, so the stat event includes it.
                    dayIndex = sign.dayIndex;
                }

                currentCard = switchCard(withAnim, bigTitle, summary, buttonText, bigIconUrl, dayIndex);
            }

            lastSwitchTime = System.currentTimeMillis();

            // Removing first keeps one pending switch, so calls from several paths never stack
            // timers.
            handler.removeMessages(MSG_UPDATE_TASK);
            Message msg = handler.obtainMessage(MSG_UPDATE_TASK, true);
            handler.sendMessageDelayed(msg, refreshInterval);

            // Advanced and saved after the switch, so a new instance carries on with the card
            // after the one last shown.
            cardChangeIndex++;
            SettingManager.getInstance().setInt("ucenter_welfare_card_change_index",cardChangeIndex);
        }
    }

    /**
     * Copies the current account's identity into the request header. appId depends on the account
     * type and stays unset when the account is none of the three kinds checked.
     */
    private UserInfo buildUserInfo(AccountInfo user)
    {
        UserInfo userinfo = new UserInfo();
        userinfo.qbId = user.qbId;
        userinfo.token = user.getQQorWxToken();
        userinfo.accountType = user.mType;
        userinfo.skey = user.skey;
        if (user.isQQAccount())
            userinfo.appId = AccountConst.QQ_FAST_LOGIN_APPID + "";
        else if (user.isConnectAccount())
            userinfo.appId = AccountConst.QQ_CONNECT_APPID;
        else if (user.isWXAccount())
            userinfo.appId = AccountConst.WX_APPID;
        userinfo.qq = user.qq;

        userinfo.qua2 = QBContext.getInstance().getService(IConfigService.class).getQUA2_V3();
        userinfo.guid = WupEnvironment2.getInstance().getGuid();
        userinfo.clientType = 2;

        return userinfo;
    }

    /**
     * Sent only for a signed-in user. On ret 0 it saves the balance link and amount in settings,
     * then posts the amount in arg1 so the text changes on the main thread. Failures and other
     * codes leave the cached text.
     */
    private void requestAccountInfo()
    {
        //请求福利后台，拿到积分，积分对应链接，成功以后更新UI
        QBAccountService accountService = QBAccountService.getInstance();
        AccountInfo user = accountService.getCurrentUserInfo();
        if (user.isLogined())
        {
            MyAccountInfoReq request = new MyAccountInfoReq();
            request.userInfo = buildUserInfo(user);

            WupRequest wupReq = new WupRequest("newTicketCenter", "getAccountInfo", new IWUPRequestCallBack()
            {
                @Override
                public void onWUPTaskFail(WUPRequestBase request)
                {
                }

                @Override
                public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response)
                {
                	if(null == request || null == response)
                		return ;
                	
                    // The body is read under the key "rsp" and must be a MyAccountInfoRsp, or it
                    // is dropped.
                    Object obj = response.get("rsp", this.getClass().getClassLoader());
                    
                    if(null == obj || !(obj instanceof MyAccountInfoRsp))
                    	return ;
                    
                    MyAccountInfoRsp rsp = (MyAccountInfoRsp) obj;
                    
                    if(rsp.ret == 0)
                    {
                        UserSettingManager.getInstance().setString("ucenter_welfare_my_integral_url", rsp.integralUrl);
                        UserSettingManager.getInstance().setInt("ucenter_welfare_my_integral", rsp.integral);
                        
                        handler.obtainMessage(MSG_UPDATE_INTEGRAL, rsp.integral, 0).sendToTarget();
                    }
                }
            });

            wupReq.putRequestParam("req", request);
            WUPTaskProxy.send(wupReq);
        }
    }

    /**
     * Sent whether or not the user is signed in, with whatever identity is current. On success it
     * swaps in the response, reschedules the rotation, refreshes the sign bar and caches the
     * response.
     */
    private void requestTasks()
    {
        //请求福利后台，更新任务列表，更新完成启动轮播
        final AccountInfo curAccInfo = QBAccountService.getInstance().getCurrentUserInfo();
        GetTasksReq request = new GetTasksReq();
        request.userInfo = buildUserInfo(curAccInfo);
        WupRequest wupReq = new WupRequest("newTicketCenter", "getTasks", new IWUPRequestCallBack()
        {
            @Override
            public void onWUPTaskFail(WUPRequestBase request)
            {
            	//出错
            }

            @Override
            public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response)
            {
            	if(null == request || null == response)
            		return ;
            	
                Object obj = response.get("rsp", this.getClass().getClassLoader());
                
                if(null == obj || !(obj instanceof GetTasksRsp))
                	return ;
                
                final GetTasksRsp rsp = (GetTasksRsp) obj;
                
                if(rsp.ret == 0)
                {
                	// Set on the main thread, which alone reads it, ahead of the messages below, so a
                	// switch never mixes two responses.
                	handler.post(new Runnable()
                	{
                		@Override
                		public void run()
                		{
                			tasksRsp = rsp ;
                		}
                	});

                	//轮播间隔，最小2秒
                	if(rsp.interval < 2000)
                		rsp.interval = 2000 ;
                	
                	// The interval is floored at 2000ms before this (a server value of 500 becomes
                	// 2000), and the saved value is what the constructor reads next time.
                	UserSettingManager.getInstance().setInt("ucenter_welfare_my_interval_t", rsp.interval);
                	
                	//距上次切换满一个间隔后再切换
                	if(lastSwitchTime != 0)
                	{
                        handler.removeMessages(MSG_UPDATE_TASK);
                        Message msg = handler.obtainMessage(MSG_UPDATE_TASK, true);
                        // Keeps the gap since the last switch at one interval: with 3000ms and
                        // 1200ms elapsed, the switch comes in 1800ms. Handler treats a negative
                        // delay as none.
                        handler.sendMessageDelayed(msg, refreshInterval - (System.currentTimeMillis() - lastSwitchTime));
                	}else{
                		//第一次，立刻刷新
                		handler.obtainMessage(MSG_UPDATE_TASK, true).sendToTarget();
                	}
                	
                	// Reapplies the new sign data to the bar, after the posted assignment above
                	// has run.
                	handler.obtainMessage(MSG_UPDATE_SIGNBAR).sendToTarget();
                	
                	//缓存
                	WelfareTaskCache.saveTasks(rsp) ;
                }
            }
        });
        wupReq.putRequestParam("req", request);
        WUPTaskProxy.send(wupReq);
    }

    /**
     * Acts only after a pause. It refetches both requests except on the first such call, then
     * schedules the next switch one interval ahead.
     */
    public void resume()
    {
    	if(!isActive)
    	{
    		isActive = true ;
    		if(!firstResume)
    		{
                requestAccountInfo() ;
    			requestTasks() ;
    		}
    		
    		firstResume = false ;
    		
            Message msg = handler.obtainMessage(MSG_UPDATE_TASK, true);
            handler.sendMessageDelayed(msg, refreshInterval);
    	}
    }
    
    public void onAccountChanged(AccountInfo accountinfo)
    {
        // Shows and refetches the balance only for a signed-in account; the task list is always
        // refetched for the new identity.
        if(accountinfo.isLogined())
        {
            integralText.setVisibility(View.VISIBLE);

            requestAccountInfo();
        }
        else
        {
            integralText.setVisibility(View.GONE);
        }
        
        requestTasks() ;
    }

    public void pause()
    {
    	// Pending switches are removed, and any switch posted later by a callback is ignored by
    	// showNextTask until resume.
    	isActive = false ;
    	handler.removeMessages(MSG_UPDATE_TASK) ;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case MSG_UPDATE_TASK:
                {
                	boolean withAnim = false ;
                	// Posted switches carry Boolean true; a message without a Boolean switches
                	// without animation.
                	if(msg.obj instanceof Boolean)
                	{
                		withAnim = ((Boolean)msg.obj).booleanValue() ;
                	}
                	showNextTask(withAnim);
                }
                break;
            case MSG_UPDATE_INTEGRAL:
                String my_integral = "金币：" + msg.arg1;
                integralText.setText(my_integral);
                break;
            case MSG_UPDATE_SIGNBAR:
            	if(signTaskBar != null && tasksRsp != null)
            	{
            		signTaskBar.setSignTask(tasksRsp.signTask) ;
            	}
            	break ;
        }
        // Returning false lets the handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }

    @Override
    public void switchSkin()
    {
		super.switchSkin();
		// Passes the skin switch on so the sign bar rebuilds its fade for the new mode.
		if(signTaskBar != null)
		{
			signTaskBar.refreshSkin() ;
		}
    }
}
