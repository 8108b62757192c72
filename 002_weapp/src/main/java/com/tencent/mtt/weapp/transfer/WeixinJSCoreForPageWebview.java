/*
 * Serves JavaScript calls made from one page web view. invokeHandler passes a method name, JSON
 * argument text and callback id to dispatchMethod. dispatchMethod answers through the inherited
 * callbackSuccess and callbackFail, either at once or later from a picker dialog, location
 * request, embedded HTML view, user-info request or launched activity. getIconPath and
 * getSystemInfo also return their JSON as the call's result. publishHandler forwards a page event
 * to the app service's script web view, tagged with this page's web view id; exceptions escaping
 * dispatch become failure callbacks with an empty result.
 */
package com.tencent.mtt.weapp.transfer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.mtt.weapp.WeAppInstance;
import com.tencent.mtt.weapp.api.SystemInfoProvider;
import com.tencent.mtt.weapp.api.WxUserInfoOperator;
import com.tencent.mtt.weapp.export.server.listener.IGetLocationListener;
import com.tencent.mtt.weapp.export.utils.WeappPerfLog;
import com.tencent.mtt.weapp.stats.ImageSizeUtils;
import com.tencent.mtt.weapp.stats.WeAppLog;
import com.tencent.mtt.weapp.stats.WxFileResolver;
import com.tencent.mtt.weapp.ui.component.picker.DatePickerDialog;
import com.tencent.mtt.weapp.ui.component.picker.PickerDialog;
import com.tencent.mtt.weapp.ui.component.picker.TimePickerDialog;
import com.tencent.mtt.weapp.ui.component.picker.base.BasePicker;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 页面webview中运行的js所用的通道
 */
public class WeixinJSCoreForPageWebview extends WeixinJSCore {

    private final static String TAG = "WeixinJSCoreForPage";
    /**
     * Page this channel serves. It supplies the web view id used in logs and published events, the
     * route, the context for dialogs and intents, and the embedded HTML views.
     */
    private WeAppPage pageHost;

    public WeixinJSCoreForPageWebview(WeAppPage page, WeAppInstance appInstance) {
        super(page, appInstance);

        this.pageHost = page;
    }

    /**
     * Exposed to page script; the returned string is the synchronous answer, which stays empty
     * unless the method supplies one.
     */
    @JavascriptInterface
    @Override
    public String invokeHandler(String method, String data, String callbackId) {
        String result = "";
        try {
            WeAppLog.log(TAG, "invokeHandler page from webview " + pageHost.getWebViewId() + ", method = " + method + ", args = " + data);
            result = dispatchMethod(method, data, callbackId);
        } catch (Exception e) {
            e.printStackTrace();
            // Runtime exceptions escaping dispatchMethod, such as a missing required JSON object,
            // become a failure callback carrying the exception message.
            callbackFail(callbackId, e.getMessage(), method);
        }

        return result;
    }

    @JavascriptInterface
    @Override
    public void publishHandler(final String event, final String data, final String webviewIds) {
        try {
            WeAppLog.log(TAG, "publishHandler " + event + " args:" + data + "  webviewIds:" + webviewIds + " from wvId:" + pageHost.getWebViewId());
            
            // Builds a subscribeHandler call for the app service. Event and webviewIds become
            // quoted JSON strings, data is inserted as a JSON value and the sender id as a number,
            // e.g. event onTap, data {"x":1}, id 3 and ids [1] give a call ending
            // subscribeHandler("onTap",{"x":1},3,"[1]").
            final String func = "WeixinJSBridge.subscribeHandler(" + JSONObject.quote(event) + "," + toJsonLiteral(data) + "," + pageHost.getWebViewId() + "," + JSONObject.quote(webviewIds) + ")";
            if (appInstance != null) {
                // The script's result is not needed, so no callback is passed; parse or evaluation
                // errors are only printed and the event is dropped.
                appInstance.getAppService().getJsWebView().evaluateScript(func,null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the first JSON value in data and writes it back out, so the spliced text is a single
     * JSON literal. null becomes null, a string value is re-quoted and escaped, and objects,
     * arrays, numbers and booleans use their JSON text; input that cannot be parsed throws
     * JSONException.
     */
    private static String toJsonLiteral(String data) throws JSONException {
        if (data == null) {
            return "null";
        }
        Object value = new JSONTokener(data).nextValue();
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return String.valueOf(value);
    }

    /**
     * 解析Js调用的方法
     */
    private String dispatchMethod(String method, String args, final String callbackId) {

        // Shared response object; the immediate branches and the later listener callbacks put
        // their fields into it before callbackSuccess sends it.
        JSONObject object = new JSONObject();

        // Answers {"route": ...} at once; with no page host, nothing is sent and the fall-through
        // returns an empty string.
        if ("getCurrentRoute".equals(method)) {
            if (pageHost != null) {
                try {
                    object.put("route", pageHost.getRoute());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callbackSuccess(callbackId, object, method);
                return "";
            }
        } else if ("showDatePickerView".equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(args);
                // mode chooses the dialog; current and range.start/range.end are passed to it as
                // strings, defaulting to empty when absent.
                String type = jsonObject.optString("mode", "");
                String startDate = "";
                String endDate = "";
                String date = jsonObject.optString("current", "");
                JSONObject range = jsonObject.optJSONObject("range");
                if (range != null) {
                    startDate = range.optString("start", "");
                    endDate = range.optString("end", "");
                }
                // Only the date and time modes open a dialog; any other mode sends no callback.
                if ("date".equals(type)) {
                    final DatePickerDialog datePicker = new DatePickerDialog(pageHost.getContext(), date, startDate, endDate);
                    datePicker.setPickerListener(new BasePicker.PickerListener() {
                        @Override
                        public void onConfirm() {
                            try {
                                Calendar calendar = datePicker.getSelectedDate();
                                // The chosen day is sent as a four-digit year, two-digit month and
                                // two-digit day joined by hyphens; this answer arrives after the
                                // dialog closes, long after dispatchMethod has returned.
                                object.put("value", DateFormat.format("yyyy-MM-dd", calendar));
                                callbackSuccess(callbackId, object, method);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                callbackFail(callbackId, e.getMessage(), method);
                            }
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling reports a failure with the message canceled.
                            callbackFail(callbackId, "canceled", method);
                        }
                    }).show();
                } else if ("time".equals(type)) {
                    final TimePickerDialog timePicker = new TimePickerDialog(pageHost.getContext(), date, startDate, endDate);
                    timePicker.setPickerListener(new BasePicker.PickerListener() {
                        @Override
                        public void onConfirm() {
                            try {
                                Calendar calendar = timePicker.getSelectedTime();
                                // 24-hour hours and minutes, e.g. 9:05 in the evening becomes
                                // "21:05".
                                object.put("value", DateFormat.format("HH:mm", calendar));
                                callbackSuccess(callbackId, object, method);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                callbackFail(callbackId, e.getMessage(), method);
                            }
                        }

                        @Override
                        public void onCancel() {
                            callbackFail(callbackId, "canceled", method);
                        }
                    }).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callbackFail(callbackId, e.getMessage(), method);
                return "";
            }
        } else if ("showPickerView".equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(args);
                final ArrayList<String> options = new ArrayList<>();
                JSONArray array = jsonObject.optJSONArray("array");
                // Options are the array entries as strings; a missing array throws, and
                // invokeHandler turns that into a failure callback.
                for (int i = 0; i < array.length(); i++) {
                    options.add(array.getString(i));
                }
                int defaultSelect = jsonObject.optInt("current", 0);
                // A start index past the end, e.g. current 5 with three options, falls back to the
                // first option.
                if (defaultSelect >= options.size()) defaultSelect = 0;

                final PickerDialog picker = new PickerDialog(pageHost.getContext(), options, defaultSelect);
                picker.setPickerListener(new BasePicker.PickerListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            String selected = picker.getSelectedValue();

                            // The answer holds both the selected index and its text, e.g.
                            // {"index":1,"value":"B"} for options A, B, C.
                            object.put("index", picker.getSelectedIndex());
                            object.put("value", selected);

                            callbackSuccess(callbackId, object, method);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            callbackFail(callbackId, e.getMessage(), method);
                        }
                    }

                    @Override
                    public void onCancel() {
                        callbackFail(callbackId, "canceled", method);
                    }
                }).show();
            } catch (JSONException e) {
                e.printStackTrace();
                callbackFail(callbackId, e.getMessage(), method);
                return "";
            }
        } else if ("getPublicLibVersion".equals(method)) {
            try {
                // Fixed value reported to the page as the public library version.
                object.put("PublicLibVersion","10");
                callbackSuccess(callbackId, object, method);
                return "";
            } catch (JSONException e) {
                e.printStackTrace();
                callbackFail(callbackId, e.getMessage(), method);
                return "";
            }
        } else if ("disableScrollBounce".equals(method)) {
            try {
                // Only checks that the arguments parse: the "disable" flag is not used.
                new JSONObject(args);
                callbackSuccess(callbackId, object, method);
                return "";
            } catch (JSONException e) {
                e.printStackTrace();
                callbackFail(callbackId, "disableScrollBounce fail", method);
                return "";
            }
        }else if ("initReady".equals(method)) {
            // Records a performance mark and tells the page controller the page finished
            // initializing; no callback is sent.
            WeappPerfLog.logPerf("initReady");
            appInstance.getPageController().onInitReady();
        } else if ("private_geolocation".equals(method)) {
            // Asks the location service with coordinate type gcj02; the callback id and method are
            // handed back to the listener, which answers with them later.
            appInstance.getLocationService().getLocation(new IGetLocationListener() {
                @Override
                public void onGetLocationSucceed(String callBackId, String method, double latitude, double longitude, double accuracy, double speed) {
                    JSONObject result = new JSONObject();
                    try {
                        JSONObject location = new JSONObject();
                        String latString = Double.toString(latitude);
                        String lngString = Double.toString(longitude);
                        // Coordinates are cut, not rounded, to the first ten characters of their
                        // decimal text, e.g. 39.9087243589 becomes 39.9087243 and -116.3971284
                        // becomes -116.39712.
                        location.put("lat", Double.valueOf(latString.length() > 9 ? latString.substring(0, 10) : latString));
                        location.put("lng", Double.valueOf(lngString.length() > 9 ? lngString.substring(0, 10) : lngString));
                        // The resulting shape is {"result":{"location":{"lat":...,"lng":...}}}.
                        result.put("location", location);
                        object.put("result", result);
                        callbackSuccess(callBackId, object, method);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onGetLocationFailed(String callBackId, String method) {
                    // Any location failure reaches the page as location unavailable.
                    callbackFail(callBackId, "location unavailable", method);
                }
            }, callbackId, method, "gcj02");
        } else if ("requestBlock".equals(method)) {
            // nothing to do for requestBlock
        } else if ("getIconPath".equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(args);
                String iconPath = jsonObject.optString("iconPath");
                if (iconPath.contains("wxfile://")) {
                    iconPath = WxFileResolver.toLocalPath(iconPath);
                } else {
                    iconPath = appInstance.getResourceLoader().getLocalPath(iconPath);
                }
                if (iconPath != null) {
                    // Width and height are read from the resolved local file.
                    int width = ImageSizeUtils.getWidth(iconPath);
                    int height = ImageSizeUtils.getHeight(iconPath);
                    JSONObject iconInfo = new JSONObject();
                    iconInfo.put("path", iconPath);
                    iconInfo.put("width", width);
                    iconInfo.put("height", height);
                    callbackSuccess(callbackId, iconInfo, method);
                    // Sends the icon info both as a callback and as the synchronous return value,
                    // so either style of caller receives it.
                    return iconInfo.toString();
                } else {
                    // A null resolved path is reported as File not found.
                    callbackFail(callbackId, "File not found.", method);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callbackFail(callbackId, e.getMessage(), method);
            }
        } else if ("getSystemInfo".equals(method)) {
            try {
                // System info is likewise returned synchronously and through the callback.
                final JSONObject result = SystemInfoProvider.getSystemInfo(pageHost.getContext(), appInstance);

                callbackSuccess(callbackId, result, method);

                return result.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                callbackFail(callbackId, e.getMessage(), method);
                return "";
            }
        } else if ("insertHTMLWebView".equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(args);
                // htmlId and the position's left, top, width and height default to 0 when absent;
                // a missing position object throws, and invokeHandler reports it as a failure.
                final int webId = jsonObject.optInt("htmlId");
                JSONObject rectObj = jsonObject.optJSONObject("position");
                int x = rectObj.optInt("left");
                int y = rectObj.optInt("top");
                int width = rectObj.optInt("width");
                int height = rectObj.optInt("height");
                // The answer waits for the page host's view callback, carrying its error message
                // on failure.
                pageHost.insertHtmlWebView(webId, x, y, width, height, new WeAppPage.ViewCallback() {
                    @Override
                    public void onSuccess() {
                        callbackSuccess(callbackId, new JSONObject(), method);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callbackFail(callbackId, errorMsg, method);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                callbackFail(callbackId, e.getMessage(), method);
            }
        } else if ("updateHTMLWebView".equals(method)) {
            try {
                final JSONObject jsonObject = new JSONObject(args);
                int webId = jsonObject.optInt("htmlId");
                String src = jsonObject.optString("src");
                // Loads src into the embedded HTML view with id htmlId; the page host's update
                // result decides success or failure.
                pageHost.updateHtmlWebView(webId, src, new WeAppPage.ViewUpdateCallback() {
                    @Override
                    public void onSuccess() {
                        callbackSuccess(callbackId, new JSONObject(), method);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callbackFail(callbackId, errorMsg, method);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                callbackFail(callbackId, e.getMessage(), method);
            }
        } else if ("focusIM".equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(args);

                String id = jsonObject.optString("id");
                // Success is sent even when there is no page host to focus.
                if (pageHost != null) {
                    pageHost.focusInput(id);
                }
                callbackSuccess(callbackId, new JSONObject(), method);
            } catch (JSONException e) {
                e.printStackTrace();
                callbackFail(callbackId, e.getMessage(), method);
            }
        } else if ("setSoftScrollBounce".equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(args);
                // state 1, also the default when absent, enables soft scrolling and any other
                // value disables it. No callback is sent, and parse errors are only printed.
                int state = jsonObject.optInt("state", 1);
                appInstance.getPageSettings().setSoftScrollEnable(state == 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("operateWXData".equals(method)) {
            try {
                JSONObject json = new JSONObject(args);
                JSONObject dataObj = json.optJSONObject("data");
                // api_name is required, since getString throws if it is absent, giving a failure
                // callback. Only webapi_getuserinfo is handled; other names get no answer.
                String apiName = dataObj.getString("api_name");
                if (apiName.equals("webapi_getuserinfo")) {
                    // User info is fetched asynchronously and relayed with the callback id and
                    // method the operator hands back.
                    WxUserInfoOperator.requestUserInfo(callbackId, method, new WxUserInfoOperator.UserInfoCallback() {
                        @Override
                        public void onSuccess(String callbackId, String method, JSONObject result) {
                            callbackSuccess(callbackId, result, method);
                        }

                        @Override
                        public void onFail(String callbackId, String method, String errMsg) {
                            callbackFail(callbackId, errMsg, method);
                        }
                    }, appInstance);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callbackFail(callbackId, e.getMessage(), method);
            }
        } else if ("qb_adOpenUrl".equals(method)) {
            //打开广告
            try {
                JSONObject jsonObject = new JSONObject(args);
                String url = jsonObject.optString("url");

                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Restricting the intent to the host app's own package means only its activities
                // can open the URL; if none matches, ActivityNotFoundException is raised and a
                // failure is sent.
                intent.setPackage(pageHost.getContext().getPackageName());

                try {
                    pageHost.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    callbackFail(callbackId, e.getMessage(), method);
                    return "";
                }

                // Success is sent once startActivity returns without throwing.
                callbackSuccess(callbackId, new JSONObject(), method);
            } catch (JSONException e) {
                e.printStackTrace();
                callbackFail(callbackId, e.getMessage(), method);
            }
        } else {
            // Unknown methods are only logged; the page receives no callback.
            Log.e(TAG, "unhandled invoke from page " + method + "\n\targs:" + args + "\n\tcallbackId:" + callbackId);
        }

        // Most methods answer through callbacks, so the synchronous result is empty.
        return "";
    }
}
