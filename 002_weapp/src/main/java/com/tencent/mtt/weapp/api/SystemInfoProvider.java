/*
 * Builds the JSON object that answers getSystemInfo from the display metrics, the Build fields,
 * the default locale and the common library version.
 */
package com.tencent.mtt.weapp.api;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tencent.mtt.weapp.WeAppInstance;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * What getSystemInfo tells a page: the device, its screen in CSS pixels and the runtime's version.
 */
public class SystemInfoProvider {

    public static JSONObject getSystemInfo(Context context, WeAppInstance app) throws JSONException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JSONObject info = new JSONObject();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("pixelRatio", metrics.density);
        // Sizes are pixels divided by density, then rounded, e.g. 1080 / 2.75 = 392.7 gives 393;
        // the window sizes repeat the screen sizes.
        info.put("screenWidth", Math.round(metrics.widthPixels / metrics.density));
        info.put("screenHeight", Math.round(metrics.heightPixels / metrics.density));
        info.put("windowWidth", Math.round(metrics.widthPixels / metrics.density));
        info.put("windowHeight", Math.round(metrics.heightPixels / metrics.density));
        info.put("language", Locale.getDefault().toLanguageTag());
        info.put("system", "Android " + Build.VERSION.RELEASE);
        info.put("platform", "android");
        // The version that WeAppInstance.CommonLib returns, the same for every app.
        info.put("SDKVersion", app.getCommonLib().getVersion());
        return info;
    }
}
