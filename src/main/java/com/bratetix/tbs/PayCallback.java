/*
 * Payment-result callback that the web view client hands to the Alipay PayTask interceptor; it
 * keeps the owning WebView.
 */
package com.bratetix.tbs;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

class PayCallback implements H5PayCallback {
    final WebView webView;

    PayCallback(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPayResult(H5PayResultModel result) {
    }
}
