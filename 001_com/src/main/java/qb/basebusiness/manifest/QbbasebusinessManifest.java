/*
 * Declares, as plain data, which classes of this module receive which named events, which classes
 * implement which extension interfaces under which keys, and which classes implement which service
 * interfaces. Three methods each build and return a fresh array of records from literals; nothing
 * here runs business logic, holds state or loads the named classes. Every target is given by its
 * fully qualified name as a string, so the compiler never checks these names. Entries relate to
 * one another only through equal strings; PendantTaskManager, for example, appears in all three
 * lists.
 */
package qb.basebusiness.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.Manifest;

@Manifest
public class QbbasebusinessManifest implements ModuleManifest {

    /**
     * Returns one EventReceiverImpl per pairing of event key and receiver class. Read by position,
     * each constructor call passes this manifest class, a string key, the receiver's class name, a
     * CreateMethod, an int literal that is the same in every entry, the receiver method name, and
     * a mode string. One key may map to many receivers: the WindowInfo.onPageFrameActive key is
     * paired with RefreshPluginController, RefreshManager, OperationEventBus, DownloadObserver and
     * PendantTaskManager, and SPLASH_HAS_END with two classes. One receiver class may likewise
     * take many keys, as DownloadObserver and PendantTaskManager do.
     */
    @Override
    public EventReceiverImpl[] eventReceivers() {
        // The receiver method is named only by a string with no parameter types, so renaming that
        // method is not caught at compile time. Handler names do not always match key suffixes:
        // the onActivityResume key goes to onHotStart, and onTabSwitch goes to onToolbarSwitch or
        // onHomePageTabSceneSwitch. CreateMethod is NEW for DownloadManagerIniter,
        // EventActionReceiver and TranslateNotify, NONE for the two refresh classes,
        // PrivacyController, SafetySheetManager and MttMessageBubbleView, and GET for the rest.
        // The last string is "ASYNCTHREAD" only for the four download task events and the
        // intercept-request event; all other entries use "EMITER".
        return new EventReceiverImpl[] { 
            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameDestroy",

                    "com.tencent.qb.plugin.refresh.RefreshPluginController",

                    CreateMethod.NONE,

                    1073741823,

                    "onPageFrameDestroy",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameActive",

                    "com.tencent.qb.plugin.refresh.RefreshPluginController",

                    CreateMethod.NONE,

                    1073741823,

                    "onPageFrameActive",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameDeactive",

                    "com.tencent.qb.plugin.refresh.RefreshPluginController",

                    CreateMethod.NONE,

                    1073741823,

                    "onPageFrameDeactive",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameActive",

                    "com.tencent.qb.plugin.refresh.RefreshManager",

                    CreateMethod.NONE,

                    1073741823,

                    "onPageFrameActive",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onPageActive",

                    "com.tencent.qb.plugin.refresh.RefreshManager",

                    CreateMethod.NONE,

                    1073741823,

                    "onPageActive",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.operation.res.OperationResManager.INITED",

                    "com.tencent.mtt.operation.res.OperationEventBus",

                    CreateMethod.GET,

                    1073741823,

                    "onResManagerInited",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameActive",

                    "com.tencent.mtt.operation.res.OperationEventBus",

                    CreateMethod.GET,

                    1073741823,

                    "onPageFrameActive",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.boot.browser.BrowserBusiness.onActivityResume",

                    "com.tencent.mtt.operation.res.OperationEventBus",

                    CreateMethod.GET,

                    1073741823,

                    "onHotStart",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onPageActive",

                    "com.tencent.mtt.operation.res.OperationEventBus",

                    CreateMethod.GET,

                    1073741823,

                    "onPageActive",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onPageFinish",

                    "com.tencent.mtt.operation.res.OperationEventBus",

                    CreateMethod.GET,

                    1073741823,

                    "onPageFinish",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON",

                    "com.tencent.mtt.operation.res.OperationEventBus",

                    CreateMethod.GET,

                    1073741823,

                    "statWithBeacon",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "startViewFav",

                    "com.tencent.mtt.favnew.inhost.FavImpl",

                    CreateMethod.GET,

                    1073741823,

                    "startViewFav",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "SPLASH_HAS_END",

                    "com.tencent.mtt.NewRmpOperationManager",

                    CreateMethod.GET,

                    1073741823,

                    "openOprUrlAfterSplashEnd",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "CLOSE_WINDOW_EVENT",

                    "com.tencent.mtt.browser.privacy.PrivacyController",

                    CreateMethod.NONE,

                    1073741823,

                    "receiveExitEvent",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.base.webview.onAlertDialogShow",

                    "com.tencent.mtt.browser.security.SafetySheetManager",

                    CreateMethod.NONE,

                    1073741823,

                    "onJsAlertDialogShow",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.PageInfo_share",

                    "com.tencent.mtt.browser.share.export.ShareImpl",

                    CreateMethod.GET,

                    1073741823,

                    "receivePageInfo",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "browser.activity.close.funcwindow",

                    "com.tencent.mtt.browser.multiwindow.MultiWindowService",

                    CreateMethod.GET,

                    1073741823,

                    "onCloseFuncWindow",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "event.init_download_manager",

                    "com.tencent.mtt.browser.download.engine.DownloadManagerIniter",

                    CreateMethod.NEW,

                    1073741823,

                    "onInitDownloadManager",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "browser.browserservice.onstartcom.tencent.mtt.ACTION_GO_ON_DOWNLOAD",

                    "com.tencent.mtt.browser.download.DownloadService",

                    CreateMethod.GET,

                    1073741823,

                    "onBrowserServiceStart",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onTabSwitch",

                    "com.tencent.mtt.browser.download.ui.export.DownloadObserver",

                    CreateMethod.GET,

                    1073741823,

                    "onToolbarSwitch",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onPageActive",

                    "com.tencent.mtt.browser.download.ui.export.DownloadObserver",

                    CreateMethod.GET,

                    1073741823,

                    "onPageActive",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onPageStart",

                    "com.tencent.mtt.browser.download.ui.export.DownloadObserver",

                    CreateMethod.GET,

                    1073741823,

                    "onPageStart",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameActive",

                    "com.tencent.mtt.browser.download.ui.export.DownloadObserver",

                    CreateMethod.GET,

                    1073741823,

                    "onPageFrameActive",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "file.secret.encrypt.files",

                    "com.tencent.mtt.browser.download.ui.export.DownloadObserver",

                    CreateMethod.GET,

                    1073741823,

                    "onPrivateTaskAdded",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "file.secret.decrypt.files",

                    "com.tencent.mtt.browser.download.ui.export.DownloadObserver",

                    CreateMethod.GET,

                    1073741823,

                    "onPrivateTaskResume",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "file.secret.remove.files",

                    "com.tencent.mtt.browser.download.ui.export.DownloadObserver",

                    CreateMethod.GET,

                    1073741823,

                    "onPrivateTaskRemove",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "browser.download.TaskObserver.started",

                    "com.tencent.mtt.browser.download.ui.export.DownloadObserver",

                    CreateMethod.GET,

                    1073741823,

                    "onDownloadTaskStarted",

                    "ASYNCTHREAD" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "browser.download.OnDownloaded.canceled",

                    "com.tencent.mtt.browser.download.ui.export.DownloadObserver",

                    CreateMethod.GET,

                    1073741823,

                    "onDownloadTaskCanceled",

                    "ASYNCTHREAD" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "browser.download.TaskObserver.failed",

                    "com.tencent.mtt.browser.download.ui.export.DownloadObserver",

                    CreateMethod.GET,

                    1073741823,

                    "onDownloadTaskFailed",

                    "ASYNCTHREAD" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "browser.download.TaskObserver.completed",

                    "com.tencent.mtt.browser.download.ui.export.DownloadObserver",

                    CreateMethod.GET,

                    1073741823,

                    "onDownloadTaskCompleted",

                    "ASYNCTHREAD" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "PRE_DOWN_ACTION_NOW_PLUGIN",

                    "com.tencent.mtt.browser.download.business.predownload.action.EventActionReceiver",

                    CreateMethod.NEW,

                    1073741823,

                    "onActionDownloadNowLive",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onTabSwitch",

                    "com.tencent.mtt.browser.download.business.predownload.PreDownloadAppManager",

                    CreateMethod.GET,

                    1073741823,

                    "onToolbarSwitch",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "TranslateNotify",

                    "com.tencent.mtt.external.pagetoolbox.quicktranslate.TranslateNotify",

                    CreateMethod.NEW,

                    1073741823,

                    "handleNotify",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.pagetoolbox.facade.TOOL_GUIDE",

                    "com.tencent.mtt.external.pagetoolbox.manager.PageToolBoxGuideManager",

                    CreateMethod.GET,

                    1073741823,

                    "onToolSceneNotify",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "event_bussiness_proxy_open_url",

                    "com.tencent.mtt.base.notification.NotifyHelper",

                    CreateMethod.GET,

                    1073741823,

                    "onPageLoadUrl",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onPageBackOrForwardChanged",

                    "com.tencent.mtt.base.notification.MttMessageBubbleView",

                    CreateMethod.NONE,

                    1073741823,

                    "receiveBackOrForwardChanged",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "SPLASH_HAS_END",

                    "com.tencent.mtt.welfare.pendant.PendantTaskManager",

                    CreateMethod.GET,

                    1073741823,

                    "onSplashEnd",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onTabSwitch",

                    "com.tencent.mtt.welfare.pendant.PendantTaskManager",

                    CreateMethod.GET,

                    1073741823,

                    "onHomePageTabSceneSwitch",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onPageBackOrForwardChanged",

                    "com.tencent.mtt.welfare.pendant.PendantTaskManager",

                    CreateMethod.GET,

                    1073741823,

                    "onPageBackForwardChange",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onPageActive",

                    "com.tencent.mtt.welfare.pendant.PendantTaskManager",

                    CreateMethod.GET,

                    1073741823,

                    "onSceneEnter",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameActive",

                    "com.tencent.mtt.welfare.pendant.PendantTaskManager",

                    CreateMethod.GET,

                    1073741823,

                    "onPageFrameActive",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.welfare.facade.BUSINESS_PAGE_SWITCH",

                    "com.tencent.mtt.welfare.pendant.PendantTaskManager",

                    CreateMethod.GET,

                    1073741823,

                    "onSceneEnterByBusinessNotify",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "com.tencent.mtt.operation.res.OperationManager.show",

                    "com.tencent.mtt.welfare.pendant.PendantTaskManager",

                    CreateMethod.GET,

                    1073741823,

                    "onOperationResShow",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "browser.business.sniffer.on_page_finished",

                    "com.tencent.mtt.external.sniffer.SnifferEngine",

                    CreateMethod.GET,

                    1073741823,

                    "onPageFinished",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "browser.business.sniffer.on_back_or_forward_changed",

                    "com.tencent.mtt.external.sniffer.SnifferEngine",

                    CreateMethod.GET,

                    1073741823,

                    "onBackOrForwardChanged",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "browser.business.sniffer.js.sniff.call.back",

                    "com.tencent.mtt.external.sniffer.SnifferEngine",

                    CreateMethod.GET,

                    1073741823,

                    "onJsSniffCallBack",

                    "EMITER" ),

            new EventReceiverImpl(QbbasebusinessManifest.class,

                    "event_bussiness_should_intercept_request",

                    "com.tencent.mtt.external.resourcesniffer.WebResourceSnifferEngine",

                    CreateMethod.GET,

                    1073741823,

                    "onShouldInterceptRequest",

                    "ASYNCTHREAD" )

        };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[] { 
            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IIntentCallExtension",

                    CreateMethod.GET,

                    "com.tencent.qb.plugin.refresh.RefreshManager",

                    new String[] {  },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IX5PrepareExtension",

                    CreateMethod.GET,

                    "com.tencent.qb.plugin.x5.X5PrepareExtension",

                    new String[] { "qb://prepare_lite_plugins*" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IUrlDispatherExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.operation.OperationUrlProcessor",

                    new String[] { "qb://info*" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IServiceCmdExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.operation.res.OperationCmdExtension",

                    new String[] {  },
                    new String[] { "CMD_GET_OPERATE", "CMD_DEL_OPERATE" } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.operation.res.ext.OperationUrlHandler",

                    new String[] { "qb://operation*" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.favnew.inhost.FavNewPageExt",

                    new String[] { "qb://favnew*" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.common.dao.ext.IDaoExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.favnew.base.db.FavNewUserDaoExt",

                    new String[] { "user" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.qbcontext.interfaces.window.PageMiscCallbackExtension",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.engine.clipboard.ClipboardManager",

                    new String[] { "contextMenuActionPaste" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.stabilization.rqd.IRqdCrashHandleExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.engine.recover.RecoverManager$RqdCrashHandler",

                    new String[] {  },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.base.functionwindow.IFuncwindowExtension",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.privacy.PrivacyImpl",

                    new String[] { "function/privacy" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.feedback.IUserFeedbackNotify",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.feedback.FeedbackAdBlock",

                    new String[] { "广告过滤" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.multiproc.IMPInvokeClientExt",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.plugin.x.QBPluginMPInvokeExt",

                    new String[] { "QBPlugin" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.bookmark.ui.CollectPageExt",

                    new String[] { "qb://collect_bm", "qb://collect_fav", "qb://collect_mini" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.qbcontext.core.QBContext$IServiceProvider",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.inputmethod.InputMethodServiceProvider",

                    new String[] {  },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.qbcontext.interfaces.window.PageMiscCallbackExtension",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.security.SafetySheetManager",

                    new String[] { "onNotifyAudioStatus", "onNotifyTouchEvent" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.security.MttSecurityManager",

                    new String[] { "rubbishclean*" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.common.dao.ext.IDaoExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.security.SecurityPubDbExt",

                    new String[] { "pub" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.push.facade.IPushMsgReceiver",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.BookmarkPushMsgRcvr",

                    new String[] { "213", "216" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.multiwindow.MultiWindowExt",

                    new String[] { "multiwindow*" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.menu.facade.IMenuRedIconExtention",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.download.engine.DownloadMenuRedIconExtention",

                    new String[] { "8" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.download.DownloadQBUrlExt",

                    new String[] { "download*" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.base.functionwindow.IFuncwindowExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.download.DownloadFuncWindowExt",

                    new String[] { "function/download", "function/downloadtbs", "function/videodownload", "function/taskdetail", "function/file", "function/filerename" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.base.wup.facade.IPreferenceReceiver",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.download.ui.DownloadPedantPreferenceReceiver",

                    new String[] { "DOWNLOAD_PENDANT_URL", "DOWNLOAD_PENDANT" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.base.wup.facade.IPreferenceReceiver",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.download.ui.DownloadPullFMPreferenceReceiver",

                    new String[] { "DOWNLOAD_PULL_FM_ONE_DAY", "V2_DOWNLOAD_START_RECOMMAND_FM", "KEY_RECOMMAND_FM_SWITCH", "DOWNLOAD_UNINSTALL_GET_FM", "DOWNLOAD_ADDAPP_GET_FM", "DOWNLOAD_UNINSTALL_GET_FM_NEW", "DOWNLOAD_ADDAPP_GET_FM_NEW" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.base.wup.facade.IPreferenceReceiver",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.download.ui.MarketTenSimDialogPreferenceReceiver",

                    new String[] { "MARKET_TENSIM_URL_0", "MARKET_TENSIM_URL_1", "MARKET_TENSIM_TEXT_0", "MARKET_TENSIM_TEXT_1" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.base.wup.facade.IPreferenceReceiver",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.download.ui.AppMarket.DownloadInstallByYYBPreferenceReceiver",

                    new String[] { "AD_WEB_DL_UNKOWN_APK" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IIntentCallExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.download.business.DownloadIntentcallExt",

                    new String[] {  },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.base.wup.facade.IPreferenceReceiver",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.download.business.predownload.PreDownloadAppConfigManager",

                    new String[] { "ANDROID_PUBLIC_PREFS_PRE_DOWNLOAD" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IBrowserCmdExtension",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.download.business.predownload.PreDownloadAppManager",

                    new String[] { "CMD_RESET_PREDOWNLOAD", "CMD_DISABLE_PREDOWNLOAD" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IFuncCallExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.download.business.DownloadFuncCallExt",

                    new String[] { "qb://home*" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.external.setting.ISettingRestoreExt",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.download.DownloadSettingRestoreExt",

                    new String[] {  },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.base.functionwindow.IFuncwindowExtension",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.BookMarkService",

                    new String[] { "function/history", "function/history_mini" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.BmHisUrlProcessor",

                    new String[] { "bookmark*", "history*", "bookmark_history_bm*", "bookmark_history_his*" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.common.dao.ext.IDaoExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.db.bmhis.HistoryBeanDaoExt",

                    new String[] { "pub" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.common.dao.ext.IDaoExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.db.bmhis.BookmarkActionBeanDaoExt",

                    new String[] { "user" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.common.dao.ext.IDaoExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.db.TTSPublicDaoExt",

                    new String[] { "pub" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.base.account.facade.IMessageCenterExtension",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.menu.MenuService",

                    new String[] {  },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.common.imagecache.ImageCacheModuleConfig",

                    CreateMethod.GET,

                    "com.tencent.mtt.external.setting.inhost.ImageLoadManager",

                    new String[] {  },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.base.functionwindow.IFuncwindowExtension",

                    CreateMethod.GET,

                    "com.tencent.mtt.external.setting.inhost.SettingProxy",

                    new String[] { "function/setting" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.menu.facade.IMenuRedIconExtention",

                    CreateMethod.NEW,

                    "com.tencent.mtt.external.setting.SettingMenuRedIconExtention",

                    new String[] { "1" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.external.setting.storage.IStorageClear",

                    CreateMethod.NEW,

                    "com.tencent.mtt.external.setting.storage.StClearHisSvc",

                    new String[] { "browsingHistoryChecked" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.external.setting.storage.IStorageClear",

                    CreateMethod.NEW,

                    "com.tencent.mtt.external.setting.storage.StClearWebEngine",

                    new String[] { "clearHistoryChecked", "passwordChecked", "bufferChecked", "cookieChecked", "GeolocationPermissionChecked" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.external.setting.storage.IStorageClear",

                    CreateMethod.NEW,

                    "com.tencent.mtt.external.setting.storage.StClearDefault",

                    new String[] { "whatever", "browsingHistoryChecked", "bufferChecked", "cookieChecked", "videoRecordChecked" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.external.setting.ISettingRestoreExt",

                    CreateMethod.NEW,

                    "com.tencent.mtt.external.setting.storage.StorageSettingRestoreExt",

                    new String[] {  },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.external.setting.storage.IStorageClear",

                    CreateMethod.NEW,

                    "com.tencent.mtt.external.setting.storage.StClearDownloaded",

                    new String[] { "downloadedFilesVideo", "downloadedFilesOther" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.external.setting.SettingQBUrlExt",

                    new String[] { "setting*" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.external.setting.base.SettingStatusProtolExt",

                    new String[] {  },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.operation.res.OperationShowingChecker",

                    CreateMethod.GET,

                    "com.tencent.mtt.base.notification.NotifyHelper",

                    new String[] {  },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.welfare.pendant.PendantStatusProtolExt",

                    new String[] {  },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.operation.res.OperationShowingChecker",

                    CreateMethod.GET,

                    "com.tencent.mtt.welfare.pendant.PendantTaskManager",

                    new String[] {  },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.qbcontext.interfaces.wup.IDomainWhiteListExt",

                    CreateMethod.GET,

                    "com.tencent.mtt.welfare.pendant.PendantTaskManager",

                    new String[] {  },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.external.sniffer.facade.ISnifferExtension",

                    CreateMethod.GET,

                    "com.tencent.mtt.external.resourcesniffer.WebResourceSnifferEngine",

                    new String[] {  },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension",

                    CreateMethod.NEW,

                    "com.tencent.mtt.external.resourcesniffer.WebResourceUrlExtension",

                    new String[] { "sniffer*" },
                    new String[] {  } ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.base.wup.facade.IPreferenceReceiver",

                    CreateMethod.GET,

                    "com.tencent.mtt.external.resourcesniffer.data.WebResourceConfigManager",

                    new String[] { "ANDROID_WEB_RESOURCE_SNIFF_JS_URL", "ANDROID_WEB_RESOURCE_USER_GUIDE_TYPE" },
                    new String[] {  } )

        };
    }

    /**
     * Returns one Implementation per service interface, using the four-argument constructor: this
     * manifest class, the service interface name, a CreateMethod and the implementing class name,
     * with no key arrays. Each interface name appears once in this list, so each service has a
     * single implementation here; adding a second entry for an interface already listed would give
     * two bindings under the same name. Nested interfaces again use the '$' form, as in
     * QBPluginSystem$IPluginUseMPX here and QBContext$IServiceProvider in extensionImpl.
     */
    @Override
    public Implementation[] serviceImpl() {
        // All entries use GET except QBPluginUseMPX and QBMonStorage, which use NEW. Several
        // implementing classes here are also named in the other two arrays, and those entries use
        // GET as well. Examples are ClipboardManager, PrivacyImpl, SettingProxy, ImageLoadManager,
        // MenuService, BookMarkService, NotifyHelper, PendantTaskManager,
        // WebResourceSnifferEngine, ShareImpl, MultiWindowService, DownloadService and FavImpl.
        // Each of those entries names an interface or method on that class, so changing the
        // class's type or methods means checking every one of its entries across all three arrays.
        return new Implementation[] { 
            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.external.favnew.facade.IFavService",

                    CreateMethod.GET,

                    "com.tencent.mtt.favnew.inhost.FavImpl" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.inputmethod.facade.IClipboardManager",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.engine.clipboard.ClipboardManager" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.engine.recover.facade.IRecover",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.engine.recover.RecoverManager" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.privacy.facade.PrivacyService",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.privacy.PrivacyImpl" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.plugin.facade.IPluginService",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.plugin.inhost.PluginServiceImpl" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.common.plugin.QBPluginSystem$IPluginUseMPX",

                    CreateMethod.NEW,

                    "com.tencent.mtt.browser.plugin.x.QBPluginUseMPX" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.ICommonMenuService",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.moremenu.CommonMenuService" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.history.facade.IHistoryService",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.HistoryService" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.inputmethod.facade.IInputMethodExtService",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.inputmethod.InputMethodExtService" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.security.facade.ISecurityManager",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.security.SecurityManager" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.share.facade.IShare",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.share.export.ShareImpl" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.bookmark.facade.IBookMarkExtService",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.BookMarkExtService" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.jsextension.facade.IJsapiManager",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.jsextension.JsapiManager" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.multiwindow.facade.IMultiWindowService",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.multiwindow.MultiWindowService" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.download.facade.IBussinessDownloadService",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.download.DownloadService" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.memstat.facade.IMemoryUsageStatService",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.memstat.MemoryUsageStat" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.bookmark.facade.IBookMarkService",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.BookMarkService" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.history.facade.IHistoryExtService",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.HistoryExtService" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.menu.facade.IMenuService",

                    CreateMethod.GET,

                    "com.tencent.mtt.browser.menu.MenuService" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.external.setting.facade.IRotateScreenManagerService",

                    CreateMethod.GET,

                    "com.tencent.mtt.external.setting.inhost.RotateScreenManager" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.external.setting.facade.IFontSizeService",

                    CreateMethod.GET,

                    "com.tencent.mtt.external.setting.inhost.FontSizeManager" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.external.setting.facade.IBusinessSettingService",

                    CreateMethod.GET,

                    "com.tencent.mtt.external.setting.inhost.BusinessSettingManager" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.external.setting.facade.IImgLoadService",

                    CreateMethod.GET,

                    "com.tencent.mtt.external.setting.inhost.ImageLoadManager" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.external.setting.facade.ISettingService",

                    CreateMethod.GET,

                    "com.tencent.mtt.external.setting.inhost.SettingProxy" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.external.setting.storage.IMonStorage",

                    CreateMethod.NEW,

                    "com.tencent.mtt.external.setting.storage.QBMonStorage" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.external.pagetoolbox.facade.IPageToolBoxService",

                    CreateMethod.GET,

                    "com.tencent.mtt.external.pagetoolbox.inhost.PageToolBoxService" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.external.pagetoolbox.facade.IPageToolBoxGuideService",

                    CreateMethod.GET,

                    "com.tencent.mtt.external.pagetoolbox.manager.PageToolBoxGuideManager" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.businesscenter.facade.ITTSPluginService",

                    CreateMethod.GET,

                    "com.tencent.mtt.external.pagetoolbox.tts.TTSOfflinePluginMgr" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.base.notification.facade.INotify",

                    CreateMethod.GET,

                    "com.tencent.mtt.base.notification.NotifyHelper" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.base.notification.facade.IMessageBubbleService",

                    CreateMethod.GET,

                    "com.tencent.mtt.base.notification.MessageBubbleHelper" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.welfare.facade.IPendantService",

                    CreateMethod.GET,

                    "com.tencent.mtt.welfare.pendant.PendantTaskManager" ),

            new Implementation(QbbasebusinessManifest.class, 

                    "com.tencent.mtt.browser.resourcesniff.facade.IResourceSnifferService",

                    CreateMethod.GET,

                    "com.tencent.mtt.external.resourcesniffer.WebResourceSnifferEngine" )

        };
    }
    
}
