/*
 * Sends the browser's startup network requests. startAsync records the boot stage, mode and a
 * started login state, then onBootLogin runs on the core executor and picks one of three paths:
 * the normal login path (stage 4), the daily login path (stage 5) or, for any other stage, the
 * base-info path that gathers GUID, account, JS API, user, update, activation and plugin requests.
 * Business requests from collectRequests and boot extensions are held back while the splash shows
 * and go out later through flushPendingSplash or onGuidReady. Login results reach
 * updateLoginState, which schedules up to 20 timed retries in the retry stage, and a connectivity
 * broadcast restarts a failed login. These paths share the stage, the login state and the
 * base-request flags.
 */
package com.tencent.mtt.businesscenter.wup;

import MTT.ReportUpdateInfoReq;
import MTT.UgActivateAppReq;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.http.Apn;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.plugin.QBPluginServiceImpl;
import com.tencent.common.serverconfig.WupServerConfigsWrapper;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.QuaExtendInfo;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.MultiWUPRequestBase;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.facade.IStatisticsModuleService;
import com.tencent.mtt.base.utils.CommonUtils;
import com.tencent.mtt.base.wup.MultiWupRequest;
import com.tencent.mtt.base.wup.WupEnvironment;
import com.tencent.mtt.base.wup.WupEnvironment2;
import com.tencent.mtt.base.wup.WupEnvironment2.GuidListener;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.mtt.base.wup.facade.IBootWupBusinessReqExtension;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.browser.engine.AppBroadcastObserver;
import com.tencent.mtt.browser.engine.AppBroadcastReceiver;
import com.tencent.mtt.browser.plugin.facade.IPluginService;
import com.tencent.mtt.browser.push.facade.IPushTokenSerivce;
import com.tencent.mtt.browser.update.facade.IUpgradeService;
import com.tencent.mtt.businesscenter.config.BusinessConfig;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.hippy.qb.update.HippyUpdateManager;
import com.tencent.mtt.log.util.DebugLog;
import com.tencent.mtt.operation.res.OperationResManager;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingCache;
import com.tencent.mtt.setting.SettingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * There is one shared instance, obtained through getInstance. It gets GUID-ready and broadcast
 * callbacks through listeners registered in its constructor.
 */
public class BootWupManager implements GuidListener, AppBroadcastObserver {

	private static BootWupManager sInstance = null;

	private WUPManager wupManager = null;

	private static Object sLock = new Object();
	/**
	 * Picks the boot path: 4 is normal login, 5 daily login, 6 other and 7 retry. Stages 4, 6 and
	 * 7 also make buildAllBusinessRequest return null, and any other value, such as the initial 0,
	 * takes the base-info path.
	 */
	private byte bootStage = 0;
	/**
	 * Guards splashPending and pendingWithAll between buildAllBusinessRequest and
	 * flushPendingSplash.
	 */
	private Object stateLock = new Object();
	/**
	 * Set when business requests were held back because the splash was showing; pendingWithAll
	 * keeps the all flag that call received.
	 */
	private boolean splashPending = false;
	private boolean pendingWithAll = false;
	/**
	 * True when the latest boot batch carried a GUID request; updateLoginState reads it together
	 * with baseRequestMissing.
	 */
	private boolean baseRequestAdded = false;
	// 1: idle, 2: started, 3: failed, 4: succeeded
	volatile byte loginState = 1;
	/**
	 * Login mode passed to buildLoginRequest and updateLoginMode; it is -1 when the manager is
	 * started through start().
	 */
	private byte wupMode = -1;
	/**
	 * Written only by sendBaseInfoRequest, always as the opposite of baseRequestAdded; it starts
	 * false.
	 */
	private boolean baseRequestMissing = false;

	/**
	 * When false and no GUID request was added, sendBaseInfoRequest marks login succeeded (state
	 * 4) and builds no account request.
	 */
	private boolean deferBase = true;

	/**
	 * Incremented by retryLogin; the retry handler stops rescheduling once it reaches 20.
	 */
	volatile int retryCount = 0;

	public static BootWupManager getInstance() {
		// Creating the instance under sLock keeps two threads from building two instances, which
		// would register the listeners twice.
		synchronized (sLock) {
			if (sInstance == null)
				sInstance = new BootWupManager();

			return sInstance;
		}
	}
	
	/**
	 * Runs on a short-task looper. Message 2017 triggers a retry only while fewer than 20 retries
	 * have run and the last login failed (state 3), so a success that arrives during the 30 second
	 * wait stops the retry.
	 */
	private Handler retryHandler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime()) {
	    @Override
        public void handleMessage(Message msg) {
            if ( msg.what==2017
                && retryCount<20
                && loginState==3) {
                retryLogin();
            }
        }	    
	};

	/**
	 * Registering here means onGuidReady and onBroadcastReceiver can fire as soon as the singleton
	 * exists.
	 */
	private BootWupManager() {
		wupManager = WUPManager.getInstance();
		WupEnvironment2.getInstance().addGuidListener(this);
		
		//wupstat
		WupStartup.init();
        AppBroadcastReceiver.getInstance().addBroadcastObserver(this);
	}

    /**
     * A login report is made only for a non-empty ssid and a cc of 0 or more, so the null and -1
     * from startWithMode skip it. The channel tag is still refreshed: channel "abc" at position 3
     * sets REF to "abc_3" before the QUA is rebuilt.
     */
    private void reportLoginChannel(String ssid, int cc) {
        
        IStatisticsModuleService service = QBContext.getInstance()
                .getService(IStatisticsModuleService.class);
        if (service != null) {
            if (!TextUtils.isEmpty(ssid) && cc >= 0) {
                service.getLoginInfoReporter().report(ssid, cc , "");
            }
            String changeId = service.getLoginChannelID(false);
            int activeId = service.getLoginPosID(false);
            if (!TextUtils.isEmpty(changeId)) {
                QuaExtendInfo.setParam("REF", changeId + "_" + activeId);
                BusinessConfig.updateQUA();
            }
        }
    }

	/**
	 * Each child request is sent on its own through WUPTaskProxy; the wrapper itself is never
	 * handed over here. Returns false only for a null wrapper, even when the wrapper holds no
	 * requests.
	 */
	private boolean sendMultiRequest(MultiWUPRequestBase multiReq) {
		if (multiReq == null)
			return false;

		List<WUPRequestBase> list = multiReq.getRequests();
		if (list != null && list.size() > 0) {
			for (WUPRequestBase wupReq : list) {
				WUPTaskProxy.send(wupReq);
			}
		}

		return true;
	}

	/**
	 * Gathers start and token-feature requests that need a valid GUID, resends of failed token
	 * syncs, and profile, patch, operation-resource and Hippy update requests. The token requests
	 * depend on flags that markTokenFeaturesNeeded sets, and every call also runs
	 * updateLoginMode(0).
	 */
	private ArrayList<WUPRequestBase> collectRequests(boolean all) {
		ArrayList<WUPRequestBase> requests = new ArrayList<WUPRequestBase>();
		WupEnvironment2 wupEnv = WupEnvironment2.getInstance();
		SettingManager manager = SettingManager.getInstance();

		if (WupEnvironment2.getInstance().isGuidValid()) {
			WUPRequestBase request = WUPManager.getInstance().buildStartRequest(null, WUPManager.isFirstLaunch());

			requests.add(request);
		}

		// token if needed
		if (wupEnv.isGuidValid() && manager.getBoolean("key_need_token_feature", false)) {
			IPushTokenSerivce tokenSvs = QBContext.getInstance().getService(
					IPushTokenSerivce.class);
			WupRequest request = tokenSvs.getClientTokenFeatureRequest();
			requests.add(request);
		}
		
		// weather token if needed
		if (wupEnv.isGuidValid() && manager.getBoolean("key_need_weather_token_feature", false)) {
		    IPushTokenSerivce tokenSvs = QBContext.getInstance().getService(
		            IPushTokenSerivce.class);
		    WupRequest request = tokenSvs.getWeatherTokenFeatureRequest();
		    requests.add(request);
		}
		
		// point token if needed
		if (wupEnv.isGuidValid() && manager.getBoolean("key_need_point_token_feature", false)) {
		    IPushTokenSerivce tokenSvs = QBContext.getInstance().getService(
		            IPushTokenSerivce.class);
		    WupRequest request = tokenSvs.getPointTokenFeatureRequest();
		    requests.add(request);
		}

		// need resend failed request
		IPushTokenSerivce tokenSvs = QBContext.getInstance().getService(
				IPushTokenSerivce.class);
		ArrayList<WupRequest> failedRequests = tokenSvs.getSyncFailedRequest();
		if (failedRequests != null && failedRequests.size() > 0) {
			for (WupRequest request : failedRequests) {
				requests.add(request);
			}
		}

		// profile data
		IStatisticsModuleService statService = QBContext.getInstance().getService(
		        IStatisticsModuleService.class);
		if (statService != null) {
		    WupRequest request = statService.getAllProfileRequest(false);
		    if (request != null) {
		        requests.add(request);
		    }
		}

		// 补丁请求
		WupRequest patchRequest = QBContext.getInstance().getService(IBootService.class).startPatchAgent(1);
		if (patchRequest != null)
		    requests.add(patchRequest);

		// operation resource requests
		requests.addAll(OperationResManager.getInstance().getBootRequests());

		wupManager.updateLoginMode(0);
		// 增加HIPPY混合应用更新检测
		WUPRequestBase hippyUpdateRequest = HippyUpdateManager.getInstance()
				.buildUpdateRequestForStart();
		if (hippyUpdateRequest != null) {
			requests.add(hippyUpdateRequest);
		}
		return requests;
	}

	/**
	 * splash 页消失，发所有请求!
	 */
	private void sendAfterSplashRequest(boolean all) {
		// The extension requests already went out when the splash held back the batch, so only the
		// collectRequests output is sent here; an empty list sends nothing.
		ArrayList<WUPRequestBase> requests = collectRequests(all);
		if (requests != null && requests.size() > 0) {
			MultiWupRequest multiReq = new MultiWupRequest();
			for (WUPRequestBase wupRequest : requests)
				multiReq.addWUPRequest(wupRequest);
			multiReq.setRequestName("AfterSplashRequest");
			
			sendMultiRequest(multiReq);
		}
	}

	private boolean isNormalStage() {
		return bootStage == 4;
	}
	
	private boolean isRetryStage() {
	    return bootStage == 7;
	}

	private boolean isDailyStage() {
		return bootStage == 5;
	}

	private boolean isOtherStage() {
		return bootStage == 6;
	}

	/**
	 * Builds one batch. Its GUID request is added on first launch or when no valid GUID exists,
	 * and the outcome sets both base-request flags. When the GUID request is missing, business
	 * requests are folded into the same batch.
	 */
	private void sendBaseInfoRequest() {
		WupEnvironment2 wupEnv = WupEnvironment2.getInstance();
		SettingManager setting = SettingManager.getInstance();

		MultiWupRequest baseRequest = new MultiWupRequest();

		if (WUPManager.isFirstLaunch() || !wupEnv.isGuidValid()) {
			WUPRequestBase baseReq = wupEnv.buildGuidRequest(0, null);
			baseRequest.addWUPRequest(baseReq);
			baseRequestAdded = (baseReq != null);
		}
		else {
		    baseRequestAdded = false;
		}
		
		baseRequestMissing = !baseRequestAdded;
		
		// Example: a later launch with a valid GUID and deferBase false adds no GUID request, so
		// login is marked succeeded at once and no account request is built. With deferBase true,
		// the account request goes out either way.
		if (!deferBase && baseRequestMissing) {
		    loginState = 4;
		}
		else {
		    baseRequest.addRequest(wupManager.buildAccountRequest());
		}

		// request js api
		if (isFirstRun.getAndSet(false) || WUPManager.isFirstLaunch() || WupEnvironment.getInstance().needJsApiRequest()) {
			// getAndSet is evaluated first, so the first base-info run of this instance always
			// adds the JS API request and clears the flag, even when both other conditions are
			// false.
			WUPRequestBase jsApiRequest = JsApiRequestFactory.getInstance().buildJsApiRequest(null, WUPManager.isFirstLaunch());
			baseRequest.addWUPRequest(jsApiRequest);
		}

		// 如果需要同步api白名单，就需要发送此请求。
		if (WUPManager.isFirstLaunch()
				|| setting.getBoolean(
						"key_need_req_js_api_list", true)) {
		    WupRequest jsApiListRequest = JsApiRequestFactory.getInstance().buildJsApiListRequest(null);
		    baseRequest.addRequest(jsApiListRequest);
		}

		// User info is requested on first launch, when settings ask for it, or when the server
		// list needs pulling.
		if (WUPManager.isFirstLaunch() || setting.needRequestUserInfo()
			    || WupServerConfigsWrapper.needPullWupServer()) {
			// 获取用户信息
			baseRequest.addRequest(QBContext.getInstance().getService(IConfigService.class)
						.getUserInfo().buildUserInfoRequest(false));
		}

		// 上报更新信息
		if(WUPManager.isFirstLaunch()){
			WupRequest userTypeReq = buildReportUpdateInfoRequest();
			baseRequest.addRequest(userTypeReq);
		}
	
		// The upgrade service may return null, and then no update request joins the batch.
		WupRequest updateRequest = QBContext.getInstance().getService(IUpgradeService.class)
		        .getUpdateRequest(0);
        
        if (updateRequest != null) {
            baseRequest.addRequest(updateRequest);
        }
        
        //激活请求
        WupRequest activateAppRequest = buildActivateAppRequest();
        // Null while no valid GUID exists; the activation report is then sent later by the
        // listener that buildActivateAppRequest registered.
        if(activateAppRequest!=null)
        {
            baseRequest.addRequest(activateAppRequest);
        }


		baseRequest.setRequestName("BaseInfoMultiRequest");
	
		//foward some request
		if (baseRequestMissing) {
			// Null in stages 4, 6 or 7, outside the browser process, or while the splash shows; in
			// those cases nothing is folded in, and a showing splash defers the requests instead.
			MultiWUPRequestBase blockRequest = buildAllBusinessRequest(false);
			List<WUPRequestBase> reqList = null;
			if (blockRequest != null)
				reqList = blockRequest.getRequests();
			if (reqList != null && !reqList.isEmpty()) {
				for (WUPRequestBase request : reqList) {
					baseRequest.addWUPRequest(request);
				}

			}
		}

		boolean pluginRequestSend = false;

		// In the browser process, when the plugin system is not yet initialised, the plugin
		// service is initialised instead and no plugin-list request joins this batch.
		if (ThreadUtils.isQQBrowserProcess(ContextHolder.getAppContext())
				&& !QBPluginServiceImpl.isPluignSystemInit()) {

			// 插件异常时才会出现，先初始化插件，让插件走正常流程
			QBContext context = QBContext.getInstance();
			IPluginService pSvs = context.getService(IPluginService.class);
			pSvs.init();
		} else {
			setting.setBoolean(
					"key_pluginlist_fail_need_retry",
					false);
			// Any failure while building the plugin request is swallowed, which leaves
			// pluginRequestSend false.
			try {
				WUPRequestBase pluginRequest = QBPluginServiceImpl.getInstance()
						.getPluginRequest(null,
								"mulWup_fristInstallRun", 1);
				if (pluginRequest != null) {
					pluginRequestSend = true;
					baseRequest.addWUPRequest(pluginRequest);
				}
			} catch (Throwable e) {
			}

		}

		boolean sent = sendMultiRequest(baseRequest);

		// The status field is written under the plugin service's list lock. It is set to 1 only
		// when the batch was sent and carried a plugin request.
		synchronized (QBPluginServiceImpl.getInstance().synPluginListObject) {
			if (sent) {
				if (pluginRequestSend) {
					QBPluginServiceImpl.getInstance().mReqStatusUi = 1;
				}
			}
		}

		// 触发重新获取clientfeature的条件
		markTokenFeaturesNeeded();

	}

	private WupRequest buildReportUpdateInfoRequest() {
        
        // Reports the LCID from the config service under the key updateInfoReq; the base batch
        // adds it only on first launch.
        WupRequest req = new WupRequest("upgrade", "reportUpdateInfo");
        
        ReportUpdateInfoReq reqBody = new ReportUpdateInfoReq();
        reqBody.sLcid = QBContext.getInstance().getService(IConfigService.class).getLCID();
        
        req.put("updateInfoReq", reqBody);
        
	    return req;
    }

	/**
 	请求新的激活接口
 	*/
	private WupRequest buildActivateAppRequest(){
	    
	    // Returns null while the GUID is invalid and registers a listener. When a new GUID then
	    // arrives, that listener sends its own activation report with install type 1; an existing
	    // GUID arriving is only logged.
	    WupRequest req = null;
	    
	    if(!WupEnvironment2.getInstance().isGuidValid( )){
		DebugLog.log("DEBUG_GUID","getUserTypeRequest wait for new guid");
		WupEnvironment2.getInstance().addGuidListener(new WupEnvironment2.GuidListener() {
			@Override
			public void onGuidReady(boolean bNewGuid) {
			    if(bNewGuid) {
					//生成请求
					WupRequest req = new WupRequest("UgMarketingAPI", "reportActivateAppAction");
					UgActivateAppReq reqBody = new UgActivateAppReq();
					reqBody.sGUID = WupEnvironment2.getInstance().getGuid( );
					reqBody.sQUA = BusinessConfig.getQUA( );
					reqBody.iInstallType = 1;          //1表示是新安装
					req.put("stReq", reqBody);
					req.setRequestCallBack(new IWUPRequestCallBack(){

						@Override
						public void onWUPTaskFail(WUPRequestBase request) {
							DebugLog.log("DEBUG_GUID","getUserTypeRequest send failed");
						}

						@Override
						public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
							DebugLog.log("DEBUG_GUID","getUserTypeRequest send suc");
						}
					});

					WUPTaskProxy.send(req);
					DebugLog.log("DEBUG_GUID","getUserTypeRequest new guid comes : " + reqBody.sGUID + "," + reqBody.iInstallType);
			     }else{
					DebugLog.log("DEBUG_GUID","getUserTypeRequest old guid comes : " + WupEnvironment2.getInstance().getGuid( ));
			     }
			}
		});
	    }
	    else {

	    	// With a valid GUID, the install type is 1 for a new install on its first boot, 4 for
	    	// an existing install on its first boot, and 3 otherwise, such as the second boot of a
	    	// new install.
	    	req = new WupRequest("UgMarketingAPI", "reportActivateAppAction");
	    	UgActivateAppReq reqBody = new UgActivateAppReq();
	    	reqBody.sGUID = WupEnvironment2.getInstance().getGuid( );
	    	reqBody.sQUA = BusinessConfig.getQUA( );
				//新用户，iInstallType等于1
	    	if(QBContext.getInstance().getService(IBootService.class).isNewInstall( ) && QBContext.getInstance().getService(IBootService.class).isFirstBoot( ))
	    	{
	    		reqBody.iInstallType = 1;
	    	}
			//旧用户升级，且本次开机第一次，为4
	    	else if(!QBContext.getInstance().getService(IBootService.class).isNewInstall( ) && QBContext.getInstance().getService(IBootService.class).isFirstBoot( ))
	    	{
	    		reqBody.iInstallType = 4;
	    	}
	    	else //其他情况，为3
	    	{
	    		reqBody.iInstallType = 3;
	    	}
	    	req.put("stReq", reqBody);
	    	DebugLog.log("DEBUG_GUID","getUserTypeRequest send install type:" + reqBody.sGUID + "," + reqBody.iInstallType);

		}
	    return req;
	}

	/**
	 * 每日第一次登录请求
	 */
	private void sendDailyLoginRequest() {
		// Sets stage 5, then sends login, GUID (only if invalid) and patch requests only when
		// today's date differs from the stored last login date or is empty. This method does not
		// write that date itself.
		bootStage = 5;
		String date = CommonUtils.getDate();
		SettingManager manager = SettingManager.getInstance();
		String lastDate = manager.getString(
				"key_last_login_date", "");

		// 当前日期和上次记录的日期不同，就发每日第一次登录请求
		if (TextUtils.isEmpty(date) || !date.equalsIgnoreCase(lastDate)) {
			MultiWupRequest multiRequest = new MultiWupRequest();

			WupRequest request = wupManager.buildLoginRequest(wupMode);
			multiRequest.addRequest(request);

			boolean addBase = false;
			// add guid request if needed
			WupEnvironment2 wupEnv = WupEnvironment2.getInstance();
			if (!wupEnv.isGuidValid()) {
				WUPRequestBase baseReq = wupEnv.buildGuidRequest(0, null);
				multiRequest.addWUPRequest(baseReq);
				addBase = (baseReq != null);
			}

			// Overwrites baseRequestAdded for updateLoginState, even when no GUID request was
			// needed.
			baseRequestAdded = addBase;

			// 补丁请求
			WupRequest patchRequest = QBContext.getInstance().getService(IBootService.class).startPatchAgent(1);
			if (patchRequest != null)
				multiRequest.addRequest(patchRequest);

			sendMultiRequest(multiRequest);
		}
	}

	/**
	 * 检查上次请求日期，然后增加登录请求， 然后发送。
	 */
	public void sendLoginRequests(boolean isRetry) {
	    
	    // Stage 7 marks a retry, which skips the same-day check below; stage 4 returns early when
	    // the stored last login date equals today.
	    bootStage = isRetry ? (byte) 7 : (byte) 4;

		String date = CommonUtils.getDate();
		SettingManager manager = SettingManager.getInstance();
		String lastDate = manager.getString(
				"key_last_login_date", "");

		// 当前日期和上次记录的日期是同一天，不发请求
		if (!isRetry && !TextUtils.isEmpty(date) && date.equalsIgnoreCase(lastDate))
			return;

		MultiWupRequest multiRequest = new MultiWupRequest();

		WupRequest request = wupManager.buildLoginRequest(wupMode);
		multiRequest.addRequest(request);

		boolean addBase = false;
		// add guid request if needed
		WupEnvironment2 wupEnv = WupEnvironment2.getInstance();
		if (!wupEnv.isGuidValid()) {
			WUPRequestBase baseReq = wupEnv.buildGuidRequest(0, null);
			multiRequest.addWUPRequest(baseReq);
			addBase = (baseReq != null);
		}

		baseRequestAdded = addBase;
		
		// The start request is built with the first-launch flag false, unlike collectRequests,
		// which passes isFirstLaunch.
		WUPRequestBase patchVersionReq = WUPManager.getInstance().buildStartRequest(null,false);
		multiRequest.addWUPRequest(patchVersionReq);
		
		// 统计信息
		if (WupEnvironment2.getInstance().isGuidValid()) {
			IStatisticsModuleService service = QBContext.getInstance().getService(
                            IStatisticsModuleService.class);
			// Stat requests are added only with a valid GUID, and null entries are skipped.
			ArrayList<WupRequest> statRequests = (service != null ? service.getWupStatRequests(true, true) : null);
			if (statRequests != null) {
				for (WupRequest statRequest : statRequests) {
					if (statRequest != null)
						multiRequest.addRequest(statRequest);
				}
			}
		}

        // 补丁请求
		WupRequest patchRequest = QBContext.getInstance().getService(IBootService.class).startPatchAgent(1);
		if (patchRequest != null)
			multiRequest.addRequest(patchRequest);

		sendMultiRequest(multiRequest);
		// The login mode is updated after sending, using the mode given to startAsync.
		wupManager.updateLoginMode(wupMode);
	}

	/**
	 * Returns null in stages 4, 6 or 7 or outside the browser process. While the splash shows, it
	 * sends only the extension requests, records the pending flag and returns null. Otherwise it
	 * clears the flag and returns extension requests followed by the collectRequests output, which
	 * may leave the wrapper empty.
	 */
	public MultiWupRequest buildAllBusinessRequest(boolean all) {

		if (isNormalStage() || isOtherStage() || isRetryStage()
				|| !ThreadUtils.isQQBrowserProcess(ContextHolder.getAppContext())) {
			return null;
		}

		synchronized (stateLock) {
			// check if splash is working
			if (QBContext.getInstance().getService(IBootService.class).isSplashShowing()) {
				splashPending = true;
				pendingWithAll = all;
				sendSplashCanDoRequest();
				return null;
			}
			splashPending = false;
		}

		MultiWupRequest multiRequest = new MultiWupRequest();

		// 启动扩展的业务请求
		ArrayList<WupRequest> canDoRequests = collectBootExtensionRequests();
		if (canDoRequests != null && canDoRequests.size() > 0) {
			for (WupRequest request : canDoRequests) {
				multiRequest.addRequest(request);
			}
		}

		ArrayList<WUPRequestBase> requests = collectRequests(all);
		if (requests != null && requests.size() > 0) {
			for (WUPRequestBase wupRequest : requests)
				multiRequest.addWUPRequest(wupRequest);
		}

		multiRequest.setRequestName("AllBusinissMultiRequest");

		return multiRequest;
	}

	/**
	 * Does nothing unless an earlier call was held back by the splash; it then reuses the all flag
	 * saved at that time.
	 */
	public void flushPendingSplash() {
		synchronized (stateLock) {
			if (splashPending) {
				sendAfterSplashRequest(pendingWithAll);
			}
		}
	}

	/**
	 * 在后台发送的各项任务
	 */
	public void sendMultiTaskBackground() {
		// Builds a background batch of stat requests (only with a valid GUID), the all-push-apps
		// request with its notification default, and a user-info request when settings ask for
		// one.
		MultiWupRequest req = new MultiWupRequest();

		// 后台统计的发送
		if (WupEnvironment2.getInstance().isGuidValid()) {
		    // 统计
			IStatisticsModuleService service = QBContext.getInstance().
		        getService(IStatisticsModuleService.class);
			
			ArrayList<WupRequest> statRequests = (service != null ? service.getWupStatRequests(false, false) : null);
			if (statRequests != null) {
				for (WupRequest request : statRequests) {
					if (request != null)
						req.addRequest(request);
				}
			}
		}

		// 所有推送应用请求
		IPushTokenSerivce pushService = QBContext.getInstance().getService(
				IPushTokenSerivce.class);
		// When the push-apps request is added, notification switch 111 is set from the cached
		// push_111 value, defaulting to enabled, and the current time in milliseconds is stored
		// under key_cmd_ex_t_req_all_push_apps.
		if (pushService.needReqAllPushApps()
				|| SettingManager.getInstance().isCmdExpired("req_all_push_apps", 1)) {
			WupRequest request = pushService.getReqAllPushAppRequest();
			req.addRequest(request);

			// 置默认开关
			SettingCache cache = SettingCache.getInstance();
			QBContext.getInstance().getService(IPushTokenSerivce.class)
					.setNotificationEnabled(111,
							cache.getBoolean("push_111", true));

			// 记录时间
			SettingManager.getInstance().setLong(
					"key_cmd_ex_t_req_all_push_apps",
					System.currentTimeMillis());
		}

		if (SettingManager.getInstance().needRequestUserInfo()) {
		    req.addRequest(QBContext.getInstance().getService(IConfigService.class)
		            .getUserInfo().buildUserInfoRequest(false));
		}
		
		req.setIsBackgroudTask(true);
		req.setRequestName("multi_task_backGroud");

		sendMultiRequest(req);
	}

	// 登录结果
	public void updateLoginState(boolean success) {
	    // State 4 means success and 3 means failure; the retry handler and retryOnNetworkAvailable
	    // both check for 3.
	    loginState = success ? (byte) 4 : (byte) 3;
		
	    // Only the retry stage schedules timed retries. Any pending message is removed first, so
	    // repeated failures leave at most one 30 second timer.
	    if (isRetryStage() && !success) {
	   		retryHandler.removeMessages(2017);
	   		retryHandler.sendEmptyMessageDelayed(2017, 30000L);
	    }
	    
	    // True only when no GUID request went out and sendBaseInfoRequest has not flagged one
	    // missing, as in a daily login with a valid GUID. Business requests are then sent here,
	    // unless the stage or splash makes buildAllBusinessRequest return null.
	    if (!baseRequestAdded && !baseRequestMissing) {
	    	 MultiWupRequest reqs = buildAllBusinessRequest(false);
	    	 if (reqs != null) {
	    		 sendMultiRequest(reqs);
	    		 
	    	 }
	    }
	    
	}

	private void markTokenFeaturesNeeded() {
		// Runs after the base batch is sent. On first launch, the three token-feature requests are
		// therefore picked up by later collectRequests calls, not by one already made for this
		// batch.
		if (!WUPManager.isFirstLaunch())
			return;

		SettingManager manager = SettingManager.getInstance();
		manager.setBoolean("key_need_token_feature", true);
		manager.setBoolean(
				"key_need_weather_token_feature", true);
        manager.setBoolean(
                "key_need_point_token_feature", true);

	}

	private void sendSplashCanDoRequest() {
		// Sends only the boot extension requests while the splash shows; nothing is sent when no
		// extension supplies any.
		ArrayList<WupRequest> canDoRequests = collectBootExtensionRequests();
		if (canDoRequests != null && canDoRequests.size() > 0) {
			MultiWupRequest multi = new MultiWupRequest();
			for (WupRequest request : canDoRequests) {
				multi.addRequest(request);
			}
			multi.setRequestName("splashCanDoRequest");

			sendMultiRequest(multi);
		}
	}

	private ArrayList<WupRequest> collectBootExtensionRequests() {

		ArrayList<WupRequest> canDoRequests = new ArrayList<WupRequest>();

		// Joins the requests from every registered boot extension in array order, skipping null or
		// empty lists. The result is an empty list rather than null when there are none.
		IBootWupBusinessReqExtension[] arrExt = AppManifest
				.getInstance().queryExtensions(IBootWupBusinessReqExtension.class);
		if (arrExt != null && arrExt.length > 0) {
			for (int i = 0; i < arrExt.length; ++i) {
				List<WupRequest> requests = arrExt[i]
						.provideBootBusinessReq();
				if (requests != null && !requests.isEmpty()) {
					canDoRequests.addAll(requests);
				}
			}
		}
		return canDoRequests;
	}

	public void start(byte stage) {
		// Uses the default mode -1.
		startWithMode(stage, (byte)-1);
	}

	public void startWithMode(byte stage, byte mode) {
		// Passes no ssid and a cc of -1, so reportLoginChannel skips the login report.
		startAsync(stage, mode, null, -1);
	}
    
	public void startAsync(final byte stage, final byte mode, String ssid, int cc) {
	    
        // Stage, mode and state 2 (started) are set on the caller's thread before the requests are
        // built on the core executor.
        loginState = 2;
	    bootStage = stage;
	    wupMode = mode;
	    
	    //第二次登录，ssid可能为空
	    reportLoginChannel(ssid, cc);
	    
	    BrowserExecutorSupplier.coreTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                onBootLogin();
            }
		});
    }
	
	@Override
	public void onGuidReady(boolean bNewGuid) {
		// The new-GUID flag is passed as the all argument. If the account request has not gone out
		// yet, it is appended, and a wrapper is created when the business requests were null.
		// Unlike sendMultiRequest, this hands the whole wrapper to WUPTaskProxy.
		MultiWupRequest reqs = buildAllBusinessRequest(bNewGuid);
		if (!wupManager.isAccountRequestSent()) {
		    if (reqs == null) {
		        reqs = new MultiWupRequest();
		    }
			reqs.addRequest(wupManager.buildAccountRequest());
		}
		
		if (reqs != null)
			WUPTaskProxy.send(reqs);
	}
	
	void retryLogin() {
	    // Runs only in stage 7. Each call counts toward the cap of 20 and sets the state back to
	    // started before resending, skipping the same-day check.
	    if (isRetryStage()) {
		    retryCount++;
		    loginState = 2;
            sendLoginRequests(true);
	    }
	}
    
    public void setDeferBase(boolean defer) {
        deferBase = defer;
    }
    
    /**
     * Stage 4 takes the login path, 5 the daily path, and every other stage, including 7, the
     * base-info path. The boot-login event is emitted after the requests are handed off, whichever
     * path ran.
     */
    public void onBootLogin() {
        if (isNormalStage()) {
            sendLoginRequests(false);
        } else if (isDailyStage()) {
            sendDailyLoginRequest();
        } else {
            sendBaseInfoRequest();
        }
        
        EventEmiter.getDefault().emit(new EventMessage("IWUPBusiness.EVENT_BOOT_LOGIN"));
    }

	@Override
    public void onBroadcastReceiver(Intent intent) {
	    
	    // Only connectivity changes matter, and the retry check runs on the core executor rather
	    // than on the broadcast thread.
	    if (intent != null
	            && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
	        BrowserExecutorSupplier.coreTaskExecutor().execute(new Runnable() {
	            @Override
	            public void run() {
	                retryOnNetworkAvailable();
	            }
	        });
	    }
    }
	
	public void retryOnNetworkAvailable() {
	    // Restarts only after a failed login with a network present, reusing the stored stage and
	    // mode. A failed retry-stage login comes back with stage 7, which onBootLogin sends down
	    // the base-info path.
	    if (loginState == 3) {
	        if (Apn.isNetworkAvailable()) {
	            startWithMode(bootStage, wupMode);
	        }
	    }
	}

    /**
     * Starts true; the first sendBaseInfoRequest of the instance clears it and so forces one JS
     * API request.
     */
    private final AtomicBoolean isFirstRun = new AtomicBoolean(true);
}
