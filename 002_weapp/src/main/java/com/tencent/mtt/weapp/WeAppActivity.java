/*
 * Builds and shows one mini-program page when created: app.json and the intent extras fill an
 * AppInfo, a WeAppInstance is made from it, and a WeAppPage for the route goes under a title bar
 * showing the app's name. The page then follows the activity through onShow, onHide and destroy,
 * and the reporter gets the open result and the time from onCreate to onDestroy.
 */
package com.tencent.mtt.weapp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.weapp.transfer.WeAppPage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Opens one mini-program page from a local folder: EXTRA_FOLDER holds app.json (name,
 * packageName, appId) and app-service.js, EXTRA_ROUTE names the page, whose file is
 * route + ".html". The other extras say where it was opened from.
 */
public class WeAppActivity extends Activity {
    public static final String EXTRA_FOLDER = "folder";
    public static final String EXTRA_ROUTE = "route";

    private WeAppInstance appInstance;
    private WeAppPage page;
    private long openTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first, since code such as WxFileResolver reads ContextHolder's app context.
        ContextHolder.initAppContext(this);
        openTime = SystemClock.elapsedRealtime();
        // EXTRA_FOLDER must be present: new File with a null path throws.
        File folder = new File(getIntent().getStringExtra(EXTRA_FOLDER));
        String route = getIntent().getStringExtra(EXTRA_ROUTE);
        // A missing or malformed app.json yields an empty object, so the name, packageName and
        // appId become empty strings.
        JSONObject app = readAppJson(folder);
        WeAppInstance.AppInfo info = new WeAppInstance.AppInfo();
        info.packageName = app.optString("packageName");
        info.appId = app.optString("appId");
        info.entryId = extra("entryId");
        info.entryInfo = extra("entryInfo");
        info.sessionId = extra("sessionId");
        info.seqNo = extra("seqNo");
        info.rword = extra("rword");
        // Building the instance already starts the app service's web view loading app-service.js
        // from the folder.
        appInstance = new WeAppInstance(this, folder, info);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setText(app.optString("name"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        // The title bar is 48dp high, e.g. 96 pixels at density 2.0.
        content.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.round(48 * getResources().getDisplayMetrics().density)));
        // Id 1, because the app service's web view uses 0; setCurrentPage follows so that page
        // settings act on this page.
        page = new WeAppPage(this, appInstance, 1, route);
        appInstance.setCurrentPage(page);
        // Zero height with weight 1 gives the page all the space below the title.
        content.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);

        // load fails when route + ".html" is not a file in the folder; the failure is reported and
        // the activity finishes, after which onDestroy still runs.
        if (page.load()) {
            appInstance.getReporter().reportOpenSuccess("normal");
        } else {
            appInstance.getReporter().reportOpenFail(route, "page file not found");
            finish();
        }
    }

    /**
     * Missing extras become empty strings, matching AppInfo's defaults.
     */
    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    private static JSONObject readAppJson(File folder) {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(folder, "app.json").toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }

    public WeAppInstance getAppInstance() {
        return appInstance;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume counts one more page view as well as resuming the web view.
        page.onShow();
    }

    @Override
    protected void onPause() {
        page.onHide();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Use time runs from onCreate; the page's web views are destroyed, then the app service's.
        appInstance.getReporter().reportUseTime(SystemClock.elapsedRealtime() - openTime);
        page.destroy();
        appInstance.getAppService().getJsWebView().destroy();
        super.onDestroy();
    }
}
