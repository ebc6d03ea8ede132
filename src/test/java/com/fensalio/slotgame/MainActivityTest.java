/*
 * Robolectric tests that launch MainActivity with a fixed Android ID and check how it wires its
 * WebView: the first load, the user agent, the progress bar, retry after errors, handing links to
 * the system browser, the JavaScript bridge named "Android", alert dialogs, pop-up windows, back
 * navigation and the status bar colour. Adjust calls are checked through the lines Adjust logs
 * under the tag "Adjust", so assertions compare exact message text. Each test starts from the
 * activity built in launch(). The helpers fake WebView requests and errors and pop the next
 * started intent.
 */
package com.fensalio.slotgame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.adjust.sdk.AdjustConfig;
import com.fensalio.slotgame.utils.ConfigManager;
import com.fensalio.slotgame.utils.StatusBarUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private WebView webView;
    /**
     * The object the activity registered as the "Android" JavaScript interface, so tests can call
     * its methods as page script would.
     */
    private JSAndroid bridge;

    @Before
    public void launch() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webView);
        // Cast to JSAndroid, so registering an object of another class under "Android" makes every
        // test fail here.
        bridge = (JSAndroid) shadowOf(webView).getJavascriptInterface("Android");
    }

    @Test
    public void startInitialisesAdjustAndLoadsTheSite() {
        // get(0) requires initSdk to be the first line logged under the Adjust tag, before any
        // event is tracked.
        assertEquals("initSdk appToken=" + ConfigManager.appToken + " environment="
                + AdjustConfig.ENVIRONMENT_PRODUCTION, ShadowLog.getLogsForTag("Adjust").get(0).msg);
        assertEquals(ConfigManager.url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(bridge);
        // The middle part is the app's version name, which this assertion expects to be 1.0.
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" 1.0 a1b2c3"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_retry).getVisibility());
    }

    @Test
    public void progressBarFollowsLoadingThenHides() throws Exception {
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        // Any progress below 100 shows the bar and mirrors the value: 40 gives progress 40.
        client.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        client.onProgressChanged(webView, 100);
        // Hiding after 100 percent runs later on the main looper, so this polls up to 50 times,
        // sleeping 100 ms and idling the looper each time, about five seconds at most.
        for (int i = 0; i < 50 && bar.getVisibility() != View.GONE; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(client instanceof ChromeClients);
    }

    @Test
    public void mainFrameErrorShowsRetryThatReloadsTheFailedUrl() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        View retry = activity.findViewById(R.id.btn_retry);
        // A failed subframe request is ignored; only main-frame errors show the retry button.
        client.onReceivedError(webView, request("https://frame.example/", false), error());
        assertEquals(View.GONE, retry.getVisibility());

        client.onReceivedError(webView, request("https://fail.example/", true), error());
        // The failed main frame is replaced by a blank page before the retry button appears.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        // Retry reloads the URL of the failed request, here fail.example, and not the site's start
        // URL.
        assertEquals("https://fail.example/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void linksOpenInSystemBrowser() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning true means the WebView does not load the link itself; instead an ACTION_VIEW
        // intent is started.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://link.example/", true)));
        assertStartedView("https://link.example/");
    }

    @Test
    public void javaScriptOpensUrlsInSystemBrowser() {
        // Each call starts one intent, and assertStartedView consumes them in order, so each call
        // is checked before the next is made.
        bridge.openAndroid("https://app.example/");
        assertStartedView("https://app.example/");
        bridge.openWebView("https://web.example/");
        assertStartedView("https://web.example/");
    }

    @Test
    public void javaScriptTracksMappedEvents() {
        // The amount string "12.5" becomes revenue 12.5 in USD, mobileNum becomes the
        // deduplication ID, and the token comes from ConfigManager for "firstDeposit".
        bridge.eventTracker("firstDeposit", "{\"mobileNum\":\"5551234\",\"amount\":\"12.5\"}");
        assertEquals("trackEvent eventToken=" + ConfigManager.getValue("firstDeposit")
                + " revenue=12.5 currency=USD deduplicationId=5551234", lastAdjustLog());

        bridge.eventTracker("unmapped", "{\"amount\":\"1\"}");
        // Still two lines, initSdk and the first trackEvent, so an event name with no mapping is
        // dropped without logging.
        assertEquals(2, ShadowLog.getLogsForTag("Adjust").size());

        bridge.eventTracker("deposit", "{\"revenue\":\"ten\"}");
        // When "ten" cannot be parsed the event is still sent, but without revenue, currency or
        // deduplication ID; currency is set only together with revenue.
        assertEquals("trackEvent eventToken=" + ConfigManager.getValue("deposit")
                + " revenue=null currency=null deduplicationId=null", lastAdjustLog());
    }

    @Test
    public void javaScriptAlertShowsDialogAndCancelsResult() {
        JsResult result = new JsResult(null);
        // The client reports the alert as handled and cancels the result at once, before the user
        // presses OK.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsAlert(webView, ConfigManager.url, "Hello", result));
        assertTrue(shadowOf(result).wasCancelled());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hello", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.ok), ok.getText().toString());
        ok.performClick();
        // Idling the looper lets the dismiss posted by the button click take effect.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newWindowOpensLinksInBrowserAndCancelsSslErrors() {
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        // The message carries the transport as its object; the client must put a new WebView into
        // it and send the message.
        Message message = Message.obtain(new Handler(getMainLooper()), 0, transport);
        assertTrue(shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, true, message));
        WebView window = transport.getWebView();
        WebViewClient client = shadowOf(window).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(window, request("https://popup.example/", true)));
        assertTrue(assertStartedView("https://popup.example/").hasCategory(Intent.CATEGORY_BROWSABLE));
        // Null shows the pop-up never loaded the link itself; it only handed it to the browser.
        assertEquals(null, shadowOf(window).getLastLoadedUrl());

        // A one-element array lets the anonymous handler record the call from inside its method.
        boolean[] cancelled = {false};
        client.onReceivedSslError(window, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void backGoesBackOnlyWithHistory() {
        activity.onBackPressed();
        // With no history, back never calls goBack.
        assertEquals(0, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void statusBarColourChangesOnlyForAColour() {
        StatusBarUtils.setStatusBarColor(activity, "#336699");
        assertEquals(Color.parseColor("#336699"), activity.getWindow().getStatusBarColor());
        StatusBarUtils.setStatusBarColor(activity, "no colour");
        // An unparsable colour leaves the last valid colour in place, and no exception reaches the
        // caller.
        assertEquals(Color.parseColor("#336699"), activity.getWindow().getStatusBarColor());
    }

    private Intent assertStartedView(String url) {
        // Takes the oldest intent not yet consumed; if none was started it is null and the next
        // line fails with a NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        return intent;
    }

    private static String lastAdjustLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Adjust");
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * Only the URL and the main-frame flag vary; the other answers are fixed for a plain GET with
     * a gesture.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Every faked error is the same host-lookup failure.
     */
    private static WebResourceError error() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }
}
