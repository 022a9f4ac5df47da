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


    public void openChooserLegacy(ValueCallback<Uri> valueCallback) {
        webView.uploadMessage = valueCallback;
        webView.requestPermissions();
    }


    @Override
    public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int i) {
        if (i >= 100) {
            if (!this.webView.externalLoad) {
                this.webView.setLoadProgress(i);
                if (!this.webView.progressComplete) {
                    this.webView.progressComplete = true;
                    if (this.webView.listener != null) {
                        this.webView.listener.onLoadComplete();
                    }
                }
            }
            this.webView.externalLoad = false;
        } else {
            if (!this.webView.externalLoad) {
                this.webView.setLoadProgress(i);
            }
        }
        super.onProgressChanged(webView, i);
    }

    @Override
    public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        if ("weixin".equals(str)) {
            return;
        }
        boolean local = false;
        if (this.webView.listener != null) {
            local = this.webView.listener.interceptTitle(str);
        }
        if (StringUtil.isEmptyOrNull(this.webView.pageTitle)) {
            this.webView.pageTitle = str;
            if (!local) {
                if (this.webView.listener != null) {
                    this.webView.listener.onTitleReceived(this.webView.pageTitle);
                }
            }
        }
    }

    @Override
    public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        this.webView.uploadMessageArray = valueCallback;
        this.webView.requestPermissions();
        return true;
    }


    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
        webView.uploadMessage = valueCallback;
        webView.requestPermissions();
    }

    public void openChooserWithAcceptType(ValueCallback<Uri> valueCallback, String str) {
        webView.uploadMessage = valueCallback;
        webView.requestPermissions();
    }
}
