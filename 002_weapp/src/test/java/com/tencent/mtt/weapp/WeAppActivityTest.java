/*
 * Drives WeAppActivity under Robolectric through the JavaScript bridge of its page web view.
 * Before each test, the sample mini-program is opened at pages/index/index, the WeAppPage is found
 * in the view tree, and the bridge object registered under WeAppPage.BRIDGE_NAME is taken. Each
 * test then calls the bridge's invokeHandler as page script would and parses the result from the
 * last script the web view evaluated. Picker tests also press the dialog's buttons by their text.
 * Other tests cover the web view's lifecycle, location, icons, inserted web views, account data,
 * ad links and events passed on to the app service's web view.
 */
package com.tencent.mtt.weapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.tencent.mtt.base.account.QBAccountService;
import com.tencent.mtt.browser.window.BrowserWindowActivity;
import com.tencent.mtt.login.SignInStandIn;
import com.tencent.mtt.weapp.transfer.PageWebView;
import com.tencent.mtt.weapp.transfer.WeAppPage;
import com.tencent.mtt.weapp.transfer.WeixinJSCoreForPageWebview;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WeAppActivityTest {
    /**
     * Recreated before every test. Tests that pause or destroy the activity act on this same
     * controller.
     */
    private ActivityController<WeAppActivity> controller;
    private PageWebView webView;
    private WeixinJSCoreForPageWebview bridge;

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume, so each test begins with a
        // visible, resumed page.
        controller = Robolectric.buildActivity(WeAppActivity.class,
                ShowWeAppActivity.open(ShowWeAppActivity.SAMPLE, "pages/index/index")).setup();
        WeAppPage page = find(controller.get().getWindow().getDecorView(), WeAppPage.class);
        webView = page.getWebView();
        // Shadow lookup of the object the activity registered with addJavascriptInterface under
        // this name. It is null if none was registered, which the first test checks.
        bridge = (WeixinJSCoreForPageWebview) shadowOf(webView).getJavascriptInterface(WeAppPage.BRIDGE_NAME);
    }

    /**
     * Depth-first search in child order, starting with root itself. It returns the first view of
     * the type or null, and the stats test reuses it.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Plays the page's script: calls the bridge and reads back the answer it evaluated. */
    private JSONObject invoke(String method, String data) throws Exception {
        // The callback id must be cb-7 because answer() accepts only a callback script for that
        // id.
        bridge.invokeHandler(method, data, "cb-7");
        // Runs the work posted to the main thread, so the answer has been evaluated before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return answer(webView);
    }

    /**
     * For a script such as WeixinJSBridge.invokeCallbackHandler("cb-7",{"errMsg":"x"}), it strips
     * the prefix and the closing parenthesis and parses {"errMsg":"x"}. Anything else fails the
     * assertion, with the script as the message.
     */
    static JSONObject answer(PageWebView webView) throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "WeixinJSBridge.invokeCallbackHandler(\"cb-7\",";
        assertTrue(script, script.startsWith(prefix));
        return new JSONObject(script.substring(prefix.length(), script.length() - 1));
    }

    /**
     * Acts on the most recently shown dialog and clicks every button whose text matches. It then
     * idles, so the confirm or cancel answer is evaluated before the caller reads it.
     */
    private static void click(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (Button button : buttons(dialog.getWindow().getDecorView(), new java.util.ArrayList<Button>())) {
            if (text.equals(button.getText().toString())) {
                button.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects buttons depth-first. A Button's own children are not searched.
     */
    private static java.util.List<Button> buttons(View root, java.util.List<Button> into) {
        if (root instanceof Button) {
            into.add((Button) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                buttons(((ViewGroup) root).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void startShowsThePageWithTheBridgeAndFollowsTheActivity() {
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().endsWith("miniprogram/pages/index/index.html"));
        assertTrue(bridge != null);
        // The page web view's X5 extension is active while the activity is resumed, and pausing
        // the activity turns it off.
        assertTrue(webView.getX5WebViewExtension().isActive());

        controller.pause();
        assertTrue(shadow.wasOnPauseCalled());
        assertFalse(webView.getX5WebViewExtension().isActive());
        controller.resume();
        assertTrue(shadow.wasOnResumeCalled());

        controller.pause().stop().destroy();
        assertTrue(shadow.wasDestroyCalled());
        // After destroy, a script evaluated on the page web view must leave the last evaluated
        // script unchanged, so the destroyed page runs nothing further.
        String last = shadow.getLastEvaluatedJavascript();
        webView.evaluateScript("late()", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(last, shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void simpleMethodsAnswerTheScript() throws Exception {
        assertEquals("pages/index/index", invoke("getCurrentRoute", "{}").getString("route"));
        assertEquals("10", invoke("getPublicLibVersion", "{}").getString("PublicLibVersion"));
        assertEquals("disableScrollBounce:ok", invoke("disableScrollBounce", "{\"disable\":true}").getString("errMsg"));
        JSONObject info = invoke("getSystemInfo", "{}");
        assertEquals("android", info.getString("platform"));
        assertEquals(WeAppInstance.COMMON_LIB_VERSION, info.getString("SDKVersion"));
        assertEquals("focusIM:ok", invoke("focusIM", "{\"id\":\"city\"}").getString("errMsg"));
        // Data that is not JSON must come back as a fail errMsg rather than throwing out of the
        // bridge.
        assertTrue(invoke("showPickerView", "not json").getString("errMsg").startsWith("showPickerView:fail"));
    }

    @Test
    public void pickersAnswerOnConfirmAndFailOnCancel() throws Exception {
        // The looper is not idled between this call and the lookup, so the date dialog must
        // already be the latest dialog when invokeHandler returns.
        bridge.invokeHandler("showDatePickerView", "{\"mode\":\"date\",\"current\":\"2024-05-06\",\"range\":{\"start\":\"2024-01-01\",\"end\":\"2024-12-31\"}}", "cb-7");
        DatePicker date = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class);
        // The month argument is zero-based, so 6 means July and the answer is 2024-07-09, inside
        // the 2024-01-01 to 2024-12-31 range.
        date.updateDate(2024, 6, 9);
        click("确定");
        assertEquals("2024-07-09", answer(webView).getString("value"));

        bridge.invokeHandler("showDatePickerView", "{\"mode\":\"time\",\"current\":\"08:30\"}", "cb-7");
        TimePicker time = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TimePicker.class);
        // Only the hour changes, so the minute stays at 30 from the current "08:30" and the answer
        // is 21:30.
        time.setHour(21);
        click("确定");
        assertEquals("21:30", answer(webView).getString("value"));

        bridge.invokeHandler("showPickerView", "{\"array\":[\"北京\",\"上海\",\"广州\"],\"current\":1}", "cb-7");
        NumberPicker picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        // current 1 selects 上海. Moving the wheel to 2 must answer index 2 with the text 广州, both
        // from the same selection.
        assertEquals(1, picker.getValue());
        picker.setValue(2);
        click("确定");
        JSONObject picked = answer(webView);
        assertEquals(2, picked.getInt("index"));
        assertEquals("广州", picked.getString("value"));

        // current 5 lies past the one-element array, yet the dialog still opens. Cancelling it
        // gives "fail canceled" instead of a value.
        bridge.invokeHandler("showPickerView", "{\"array\":[\"北京\"],\"current\":5}", "cb-7");
        click("取消");
        assertEquals("showPickerView:fail canceled", answer(webView).getString("errMsg"));
    }

    @Test
    public void geolocationIsGivenInGcj02AndFailsWithoutAFix() throws Exception {
        // This runs before the permission, provider and fix are set up, so it checks the failure
        // when no location is available.
        assertEquals("private_geolocation:fail location unavailable", invoke("private_geolocation", "{}").getString("errMsg"));
        LocationManager manager = (LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(controller.get().getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.908823);
        here.setLongitude(116.397470);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        JSONObject location = invoke("private_geolocation", "{}").getJSONObject("result").getJSONObject("location");
        // The GPS fix is expected back shifted into GCJ-02, here about 0.0014 degrees north
        // (39.908823 to 39.910227) and 0.0062 degrees east (116.397470 to 116.403712), within
        // 0.0005.
        assertEquals(39.910227, location.getDouble("lat"), 0.0005);
        assertEquals(116.403712, location.getDouble("lng"), 0.0005);
    }

    @Test
    public void iconPathGivesThePackageImageAndItsSize() throws Exception {
        // A relative icon path resolves inside the program folder, and the answer must carry the
        // sample icon's 48 by 48 size.
        JSONObject icon = invoke("getIconPath", "{\"iconPath\":\"images/icon.png\"}");
        assertTrue(icon.getString("path").endsWith("miniprogram/images/icon.png"));
        assertEquals(48, icon.getInt("width"));
        assertEquals(48, icon.getInt("height"));
        assertEquals("getIconPath:fail File not found.", invoke("getIconPath", "{\"iconPath\":\"images/none.png\"}").getString("errMsg"));
        assertEquals("getIconPath:fail File not found.", invoke("getIconPath", "{\"iconPath\":\"wxfile://tmp_1.png\"}").getString("errMsg"));
    }

    @Test
    public void htmlWebViewsAreInsertedAndUpdated() throws Exception {
        // Inserts the web view with id 3. Updating id 3 then succeeds, while id 4 was never
        // inserted and must fail.
        assertEquals("insertHTMLWebView:ok", invoke("insertHTMLWebView",
                "{\"htmlId\":3,\"position\":{\"left\":0,\"top\":10,\"width\":200,\"height\":100}}").getString("errMsg"));
        assertEquals("updateHTMLWebView:ok", invoke("updateHTMLWebView", "{\"htmlId\":3,\"src\":\"https://example.org/\"}").getString("errMsg"));
        assertTrue(invoke("updateHTMLWebView", "{\"htmlId\":4,\"src\":\"https://example.org/\"}").getString("errMsg").startsWith("updateHTMLWebView:fail"));
    }

    @Test
    public void softScrollBounceReachesThePageWebView() {
        // No idle runs before the check, so the over-scroll mode must change within the bridge
        // call: state 0 gives NEVER and state 1 gives ALWAYS.
        bridge.invokeHandler("setSoftScrollBounce", "{\"state\":0}", "cb-7");
        assertEquals(View.OVER_SCROLL_NEVER, webView.getOverScrollMode());
        bridge.invokeHandler("setSoftScrollBounce", "{\"state\":1}", "cb-7");
        assertEquals(View.OVER_SCROLL_ALWAYS, webView.getOverScrollMode());
    }

    @Test
    public void userInfoComesFromTheSignedInAccount() throws Exception {
        QBAccountService.getInstance();
        // The sign-in state is static, so the test signs out both first and last to keep other
        // tests from seeing a signed-in account.
        SignInStandIn.signOut();
        assertEquals("operateWXData:fail not logged in",
                invoke("operateWXData", "{\"data\":{\"api_name\":\"webapi_getuserinfo\"}}").getString("errMsg"));
        SignInStandIn.signIn("qb-1001", SignInStandIn.TYPE_WX, "wx-open-1", "token");
        // The openId in userInfo must be the third argument given to signIn.
        JSONObject user = invoke("operateWXData", "{\"data\":{\"api_name\":\"webapi_getuserinfo\"}}").getJSONObject("userInfo");
        assertEquals("wx-open-1", user.getString("openId"));
        SignInStandIn.signOut();
    }

    @Test
    public void adUrlOpensInTheProgramsWindow() throws Exception {
        // With checkActivities on, Robolectric throws when a started intent resolves to no
        // declared activity, so the ok answer also proves that a target exists.
        shadowOf(controller.get().getApplication()).checkActivities(true);
        assertEquals("qb_adOpenUrl:ok", invoke("qb_adOpenUrl", "{\"url\":\"https://ad.example/1\"}").getString("errMsg"));
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(BrowserWindowActivity.class.getName(),
                controller.get().getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        // Building BrowserWindowActivity from the same intent must load the ad URL in that
        // window's WebView.
        BrowserWindowActivity window = Robolectric.buildActivity(BrowserWindowActivity.class, opened).setup().get();
        assertEquals("https://ad.example/1", shadowOf(find(window.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void publishedEventsReachTheAppService() {
        // Published events go to the app service's separate web view. The webview ids string "[1]"
        // shows up both as the number 1 and as the quoted array in the forwarded subscribeHandler
        // call.
        bridge.publishHandler("onTap", "{\"x\":1}", "[1]");
        shadowOf(Looper.getMainLooper()).idle();
        PageWebView service = controller.get().getAppInstance().getAppService().getJsWebView();
        assertEquals("WeixinJSBridge.subscribeHandler(\"onTap\",{\"x\":1},1,\"[1]\")", shadowOf(service).getLastEvaluatedJavascript());
        assertNotEquals(service, webView);
        // Repeated calls must return the same service web view rather than making a new one.
        assertSame(service, controller.get().getAppInstance().getAppService().getJsWebView());
    }
}
