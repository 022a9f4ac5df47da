/*
 * Chrome-side callbacks for the custom WebView, driving its progress bar, title and file upload by
 * writing straight into its package-private fields. Every file-chooser entry point stores the
 * page's callback on the WebView and then asks for permissions, so the callback stays pending
 * until the chooser returns through WebView.onActivityResult or setChooserResult. The externalLoad
 * flag, set by TbsWebViewClient when it consumes a URL, keeps the progress bar hidden for
 * navigations the view never loads itself.
 */
package com.bratetix.tbs;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

import lib.util.StringUtil;

class TbsWebChromeClient extends WebChromeClient {
    final WebView webView;

    TbsWebChromeClient(WebView webView) {
        this.webView = webView;
    }


    /**
     * Single-URI variant kept with the same flow as openFileChooser: the callback is stored first
     * so the permission observer's chooser has a target to answer.
     */
    public void openChooserLegacy(ValueCallback<Uri> valueCallback) {
        webView.uploadMessage = valueCallback;
        webView.requestPermissions();
    }


    @Override
    public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {
        // At 100 the flag is cleared whatever its state, so the next page shows progress again.
        // progressComplete is only ever set to true here, so onLoadComplete fires once, for the
        // first page that reaches 100 while not external.
        if (newProgress >= 100) {
            if (!this.webView.externalLoad) {
                this.webView.setLoadProgress(newProgress);
                if (!this.webView.progressComplete) {
                    this.webView.progressComplete = true;
                    if (this.webView.listener != null) {
                        this.webView.listener.onLoadComplete();
                    }
                }
            }
            this.webView.externalLoad = false;
        } else {
            // Below 100, external loads leave the bar untouched; e.g. 40 while external shows
            // nothing, 40 otherwise shows the bar at 40.
            if (!this.webView.externalLoad) {
                this.webView.setLoadProgress(newProgress);
            }
        }
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // Titles equal to "weixin" are dropped before the listener sees them.
        if ("weixin".equals(title)) {
            return;
        }
        // interceptTitle is asked for every title, but pageTitle keeps only the first non-empty
        // one; onTitleReceived fires only when that first title was not intercepted.
        boolean local = false;
        if (this.webView.listener != null) {
            local = this.webView.listener.interceptTitle(title);
        }
        if (StringUtil.isEmptyOrNull(this.webView.pageTitle)) {
            this.webView.pageTitle = title;
            if (!local) {
                if (this.webView.listener != null) {
                    this.webView.listener.onTitleReceived(this.webView.pageTitle);
                }
            }
        }
    }

    @Override
    public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // Returning true tells the engine the callback is taken and will be answered later.
        this.webView.uploadMessageArray = valueCallback;
        this.webView.requestPermissions();
        return true;
    }


    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        webView.uploadMessage = valueCallback;
        webView.requestPermissions();
    }

    public void openChooserWithAcceptType(ValueCallback<Uri> valueCallback, String acceptType) {
        webView.uploadMessage = valueCallback;
        webView.requestPermissions();
    }
}
