/*
 * Handles WebView browser-chrome callbacks for a host activity. JavaScript alerts become native
 * dialogs. When a page opens a new window, a separate WebView is created; it is never attached to
 * a layout and only catches the first navigation, which is handed to an external app instead of
 * loading in place. MainActivity subclasses this to add progress and console handling.
 */
package com.fensalio.slotgame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

public class ChromeClients extends WebChromeClient {
    public Activity mActivity;

    public ChromeClients(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
        // Cancelling the JS result right away lets the script continue without waiting for the
        // user to close the dialog.
        result.cancel();
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView newWebView = new WebView(mActivity);
        newWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                openSystemBrowser(mActivity, request.getUrl());
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        // The message carries a transport slot for the new window. Setting the view and sending
        // the message completes the popup request, and returning true tells WebView that a window
        // was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }

    private void openSystemBrowser(Activity context, Uri url) {
        try {
            // The intent scheme lets intent: URLs become real intents, while plain http(s) URLs
            // become a VIEW intent on that URI.
            Intent intent = Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component, the selector and the URI-grant flags means only browsable
            // activities can handle the intent, whatever the URL asked for.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags()
                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            context.startActivity(intent);
        } catch (Exception e) {
            // Parse errors and a missing handler activity are only logged.
            Log.e("openSystemBrowser failure", e.toString());
        }
    }
}
