/*
 * Static helpers that open a URL in another app, read this app's version name and the device's
 * Android ID, and join those values onto the default WebView user agent.
 */
package com.fensalio.slotgame.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebSettings;

public class DeviceUtils {
    public static void openBrowser(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // Any failure, such as ActivityNotFoundException when no app handles the URI, is only
            // logged, so the caller gets no signal.
            Log.e("openBrowser failure", e.toString());
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives an empty string rather than null.
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUserAgent(Context context, String versionName, String androidId) {
        // Parts are joined by single spaces: version 1.0 and ID a1b2c3 append " 1.0 a1b2c3" to the
        // platform default.
        return WebSettings.getDefaultUserAgent(context) + " " + versionName + " " + androidId;
    }
}
