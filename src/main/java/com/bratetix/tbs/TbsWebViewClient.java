/*
 * Navigation callbacks for the custom WebView. Every link the page follows is consumed here and
 * never left to the engine: URLs are tried in order against the null check, the host's UrlChecker,
 * app-payment schemes and the Alipay PayTask interceptor. Any that match are handed off and marked
 * externalLoad so TbsWebChromeClient keeps the progress bar hidden, and payment ones also set
 * payHandled for the host to read. Anything left is loaded through WebView.loadPage, so it carries
 * the tracked Referer and extra headers.
 */
package com.bratetix.tbs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.smtt.sdk.WebViewClient;

import lib.util.IntentUtil;

class TbsWebViewClient extends WebViewClient {
    final WebView webView;

    TbsWebViewClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Reaching the home URL wipes the back stack, so back navigation cannot go past the home
        // page.
        if (url.equals(this.webView.homeUrl)) {
            this.webView.clearHistory();
        }
        if (this.webView.listener != null) {
            this.webView.listener.onPageFinished(url);
        }
    }

    @Override
    public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        if (this.webView.listener != null) {
            this.webView.listener.onPageStarted(url);
        }
    }



    @Override
    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
        Log.d(WebView.class.getName(), "shouldOverrideUrlLoading: " + url);
        // A null URL is swallowed without loading anything.
        if (url == null) {
            this.webView.externalLoad = true;
            return true;
        }
        if (this.webView.urlChecker != null) {
            if (this.webView.urlChecker.interceptUrl(url)) {
                this.webView.externalLoad = true;
                return true;
            }
        }
        // App-payment schemes are opened in another app; if starting the activity throws,
        // payHandled stays false but the URL is still consumed.
        if (url.startsWith("alipays://") || url.startsWith("alipay://") || url.startsWith("weixin://")) {
            try {
                Intent intent = IntentUtil.getExplorerIntent(url);
                this.webView.getContext().startActivity(intent);
                this.webView.payHandled = true;
            } catch (Exception e) {
            }
            this.webView.externalLoad = true;
            return true;
        }
        // The PayTask is built lazily and needs the host activity, so without setActivity this
        // interception is skipped and the URL loads normally.
        if (this.webView.activity != null) {
            boolean isIntercepted = false;

            if (this.webView.payTask == null) {
                this.webView.payTask = new PayTask(this.webView.activity);
            }
            isIntercepted = this.webView.payTask.payInterceptorWithUrl(url, false, this.webView.getPayCallback());

            if (isIntercepted) {
                this.webView.payHandled = true;
                this.webView.externalLoad = true;
                return true;
            }
        }
        // Loading it manually and returning true, rather than returning false, is what attaches
        // the Referer header to in-page navigation.
        this.webView.externalLoad = false;
        this.webView.loadPage(url);
        return true;
    }


}
