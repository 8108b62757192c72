/*
 * Checks the analytics events WeAppActivity reports through BeaconAnalytics. Each test looks only
 * at the events added after its own instance was created, and compares their names in order and
 * their parameters. The cases are opening and closing the sample, a route without a page file, a
 * reporter used on an instance made without app info, and a program folder whose app.json holds
 * only a name.
 */
package com.tencent.mtt.weapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.tencent.beacon.BeaconAnalytics;
import com.tencent.mtt.weapp.transfer.PageWebView;
import com.tencent.mtt.weapp.transfer.WeAppPage;
import com.tencent.mtt.weapp.transfer.WeixinJSCoreForPageWebview;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WeAppStatsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test method, so this counts the events that earlier
     * tests left, and events() skips them.
     */
    private final int before = BeaconAnalytics.events().size();

    private List<BeaconAnalytics.Event> events() {
        List<BeaconAnalytics.Event> all = BeaconAnalytics.events();
        // The copy keeps a returned list fixed, since subList is only a view of the shared list,
        // which later reports keep growing.
        return new ArrayList<BeaconAnalytics.Event>(all.subList(before, all.size()));
    }

    private List<String> names() {
        List<String> names = new ArrayList<String>();
        for (BeaconAnalytics.Event event : events()) {
            names.add(event.name);
        }
        return names;
    }

    private Map<String, String> params(String name) {
        for (BeaconAnalytics.Event event : events()) {
            if (event.name.equals(name)) {
                return event.params;
            }
        }
        // The failure message lists every reported name, so a missing event shows what was sent
        // instead.
        throw new AssertionError(name + " not reported in " + names());
    }

    @Test
    public void openingAndClosingReportPageViewLaunchAndUseTime() {
        ActivityController<WeAppActivity> controller = Robolectric.buildActivity(WeAppActivity.class,
                ShowWeAppActivity.open(ShowWeAppActivity.SAMPLE, "pages/index/index")).setup();
        // Setup must report exactly the open success and then the page view, with nothing before,
        // between or after them.
        assertEquals(List.of("WEAPP_OPEN_SUCC_PV", "WEAPP_PV"), names());
        Map<String, String> pv = params("WEAPP_PV");
        assertEquals("com.example.weather", pv.get("pkgname"));
        assertEquals("wx0000000000000001", pv.get("appid"));
        assertEquals("search", pv.get("entryid"));
        assertEquals("pages/index/index", pv.get("papepath"));
        assertEquals("9.7.1.5350", pv.get("qbversion"));

        WeAppPage page = WeAppActivityTest.find(controller.get().getWindow().getDecorView(), WeAppPage.class);
        WeixinJSCoreForPageWebview bridge = (WeixinJSCoreForPageWebview) shadowOf(page.getWebView()).getJavascriptInterface(WeAppPage.BRIDGE_NAME);
        // initReady is sent twice, but the launch time must be reported only once.
        bridge.invokeHandler("initReady", "{}", "0");
        bridge.invokeHandler("initReady", "{}", "0");
        assertEquals(1, names().stream().filter("WEAPP_LAUNCH_USE_TIME"::equals).count());

        controller.pause().stop().destroy();
        // The use time is reported on destroy, and its startid must be longer than 32 characters.
        Map<String, String> use = params("WEAPP_NEW_USE_TIME");
        assertEquals("com.example.weather", use.get("pkgname"));
        assertTrue(use.get("startid").length() > 32);
    }

    @Test
    public void aMissingPageFileReportsTheOpenFailure() {
        WeAppActivity activity = Robolectric.buildActivity(WeAppActivity.class,
                ShowWeAppActivity.open(ShowWeAppActivity.SAMPLE, "pages/none/none")).create().get();
        assertTrue(activity.isFinishing());
        Map<String, String> fail = params("WEAPP_OPEN_FAIL");
        assertEquals("pages/none/none", fail.get("pagepath"));
        assertEquals("page file not found", fail.get("reason"));
        assertEquals(List.of("WEAPP_OPEN_FAIL"), names());
    }

    @Test
    public void failuresBeforeTheAppInfoIsSetAreStillReported() {
        WeAppActivity activity = Robolectric.buildActivity(WeAppActivity.class,
                ShowWeAppActivity.open(ShowWeAppActivity.SAMPLE, "pages/index/index")).setup().get();
        // A second instance is made with null as its last argument. Its reporter and page
        // controller must still report, with pkgname as an empty string rather than absent.
        WeAppInstance app = new WeAppInstance(activity, ShowWeAppActivity.SAMPLE, null);
        app.getReporter().reportOpenFail("pages/index/index", "no app info");
        app.getPageController().onInitReady();
        assertEquals("", params("WEAPP_OPEN_FAIL").get("pkgname"));
        assertEquals("", params("WEAPP_LAUNCH_USE_TIME").get("pkgname"));
    }

    @Test
    public void withoutPackageNameOrAppIdOnlyUnguardedEventsAreReported() throws Exception {
        File folder = temp.newFolder("anonymous");
        // The app.json holds only a name. The route "pages/home" is given without an extension,
        // and the page file is pages/home.html.
        Files.writeString(new File(folder, "app.json").toPath(), "{\"name\":\"无名\"}");
        new File(folder, "pages").mkdirs();
        Files.writeString(new File(folder, "pages/home.html").toPath(), "<p>home</p>");
        // These extras are expected back, under lowercase keys, in the search event's parameters.
        ActivityController<WeAppActivity> controller = Robolectric.buildActivity(WeAppActivity.class,
                ShowWeAppActivity.open(folder, "pages/home").putExtra("entryInfo", "search:weather")
                        .putExtra("sessionId", "s-1").putExtra("seqNo", "7").putExtra("rword", "天气")).setup();
        WeAppInstance app = controller.get().getAppInstance();

        // By the assertions below, the fifth argument ("weather") becomes target and the last
        // ("30") becomes duration.
        app.getReporter().reportSearchMp("result", "click", "100", "https://ct.example/", "weather", "https://t.example/", "30");
        Map<String, String> search = params("MTT_STAT_SEARCH_MP");
        assertEquals("search:weather", search.get("entryinfo"));
        assertEquals("s-1", search.get("sessionid"));
        assertEquals("7", search.get("seqno"));
        assertEquals("天气", search.get("rword"));
        assertEquals("weather", search.get("target"));
        assertEquals("30", search.get("duration"));

        PageWebView webView = WeAppActivityTest.find(controller.get().getWindow().getDecorView(), WeAppPage.class).getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The hand-made request and error are passed to the page web view's client. The request's
        // URL and the error code must become the blank-screen event's url and status.
        client.onReceivedError(webView, new WebResourceRequest() {
            public android.net.Uri getUrl() {
                return android.net.Uri.parse("file:///pages/home.html");
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        }, new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_FILE_NOT_FOUND;
            }

            public CharSequence getDescription() {
                return "not found";
            }
        });
        Map<String, String> blank = params("WEAPP_BLANK_SCREEN");
        assertEquals("file:///pages/home.html", blank.get("url"));
        assertEquals(String.valueOf(WebViewClient.ERROR_FILE_NOT_FOUND), blank.get("status"));

        // The looper is idled after destroy, so posted reports are counted. Only the two events
        // sent directly may appear: no open, page-view, launch or use-time events.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("MTT_STAT_SEARCH_MP", "WEAPP_BLANK_SCREEN"), names());
    }
}
