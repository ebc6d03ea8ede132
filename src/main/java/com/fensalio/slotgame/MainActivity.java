/*
 * Shows the web app full-screen in a single WebView. onCreate hides the system bars and looks up
 * the views, then initWebView sets up the settings, the JS bridge, a custom user agent, and the
 * chrome and page clients before loading the start URL. The chrome client drives a progress bar
 * that stays visible for 1.5 s after loading finishes. The page client shows a retry button when
 * the main frame fails and sends overridable navigations to an external app. Back only moves
 * through WebView history.
 */
package com.fensalio.slotgame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;

import com.fensalio.slotgame.utils.ConfigManager;
import com.fensalio.slotgame.utils.DeviceUtils;
import com.fensalio.slotgame.utils.StatusBarUtils;

public class MainActivity extends Activity {

    final String CID = "";
    WebView webview;
    int status = 0;

    private ProgressBar progressBar;

    private AppCompatButton retryButton;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint({"SetJavaScriptEnabled", "LongLogTag"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        StatusBarUtils.hideStatusBar(this);
        StatusBarUtils.hideVirtualButton(this);

        webview = this.findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        retryButton = findViewById(R.id.btn_retry);

        initWebView();
    }

    @SuppressLint("LongLogTag")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Multiple windows must be enabled for ChromeClients.onCreateWindow to receive window.open
        // requests.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Each @JavascriptInterface method of JSAndroid becomes callable from page script as
        // window.Android.
        webview.addJavascriptInterface(new JSAndroid(this), "Android");

        // The user agent is built by DeviceUtils from the app version name and the Android ID.
        webview.getSettings().setUserAgentString(
                DeviceUtils.getUserAgent(this, DeviceUtils.getAppVersionName(this), DeviceUtils.getAndroidID(this))
        );
        webview.setWebChromeClient(new ChromeClients(this) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100, a background thread waits 1.5 s and then hides the bar on the UI thread.
                // Each report of 100 starts its own thread.
                if (newProgress == 100) {
                    new Thread(() -> {
                        try {
                            Thread.sleep(1500);
                        } catch (Exception ignored) {
                        }
                        runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                    }).start();
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks console messages as handled, so WebView does not log them.
                return true;
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed subresources fall through to the log below. Only a main-frame failure
                // blanks the page and shows retry.
                if (request.isForMainFrame()) {
                    view.loadUrl("about:blank");
                    retryButton.setVisibility(View.VISIBLE);
                    // Each error sets a new listener that captures this request, so retry reloads
                    // the URL that failed. It loads about:blank first to clear the page.
                    retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            retryButton.setVisibility(View.GONE);
                            if (webview != null) {
                                webview.loadUrl("about:blank");
                                webview.loadUrl(request.getUrl().toString());
                            }
                        }
                    });
                }

                // Logs every failing URL, subresources included.
                Log.e("------1", request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("------1", "str:" + url);
                // The older String overload only logs and uses default loading. The request
                // overload below is the one used on newer API levels.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e("------1", "shouldOverrideUrlLoading:" + request.getUrl().toString());
                // Returning true stops the WebView from loading the URL itself, so link navigation
                // leaves the app. The initial loadUrl is not routed through here.
                DeviceUtils.openBrowser(MainActivity.this, request.getUrl().toString());
                return true;
            }
        });
        webview.loadUrl(ConfigManager.url);
    }

    @Override
    public void onBackPressed() {
        // With no history left, the press is swallowed because super is not called, and the
        // activity stays open.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
