/*
 * Exposes methods that page JavaScript calls through the bridge named Android in MainActivity.
 * These let the web app open links outside the WebView and report analytics events. eventTracker
 * looks up the event name's Adjust token in ConfigManager and decodes the JSON info with Gson. It
 * then attaches a deduplication ID and revenue before sending. Event names with no token are
 * dropped silently.
 */
package com.fensalio.slotgame;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fensalio.slotgame.utils.ConfigManager;
import com.fensalio.slotgame.utils.DeviceUtils;

import java.util.Map;
import java.util.Objects;

public class JSAndroid {
    public Activity mActivity;

    private static final String TAG = "window.Android";

    public JSAndroid(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @JavascriptInterface
    public void openAndroid(String url) {
        DeviceUtils.openBrowser(mActivity, url);
    }

    @JavascriptInterface
    public void openWebView(String url) {
        // Does the same as openAndroid: both pass the URL to DeviceUtils.openBrowser.
        DeviceUtils.openBrowser(mActivity, url);
    }

    @JavascriptInterface
    public void eventTracker(String eventName, String info) {
        Gson gson = new Gson();
        // Gson reads JSON numbers as Double, so a value like 12.5 survives the toString and
        // parseDouble round trip below.
        Map<String, Object> map = gson.fromJson(info, new TypeToken<Map<String, Object>>() {
        }.getType());

        String eventToken = ConfigManager.getValue(eventName);
        if (eventToken != null && !eventToken.isEmpty()) {
            Log.d(TAG, eventToken);
            AdjustEvent event = new AdjustEvent(eventToken);
            try {
                // The mobileNum value becomes the deduplication ID, so repeats for the same number
                // can be merged.
                if (map.get("mobileNum") != null) {
                    event.setDeduplicationId(Objects.requireNonNull(map.get("mobileNum")).toString());
                }

                // Revenue keys are checked in the order revenue, value, af_revenue, amount, and
                // each one present overwrites the last. For example, {"revenue":5,"amount":7}
                // sends 7.0 USD.
                if (map.get("revenue") != null) {
                    event.setRevenue(Double.parseDouble(Objects.requireNonNull(map.get("revenue")).toString()), "USD");
                }
                if (map.get("value") != null) {
                    event.setRevenue(Double.parseDouble(Objects.requireNonNull(map.get("value")).toString()), "USD");
                }
                if (map.get("af_revenue") != null) {
                    event.setRevenue(Double.parseDouble(Objects.requireNonNull(map.get("af_revenue")).toString()), "USD");
                }
                if (map.get("amount") != null) {
                    event.setRevenue(Double.parseDouble(Objects.requireNonNull(map.get("amount")).toString()), "USD");
                }
            } catch (Exception ignored) {
            }
            // If parsing throws partway, the fields set before the failure are kept and the event
            // is still tracked.
            Adjust.trackEvent(event);
        }
    }
}
