/*
 * Shows a bottom dialog holding a web view. afterOnCreate wires the view to a JsBridge named
 * "liveapp", a WishJsInterface URL checker and a WishWebCallback. Each time the dialog is shown,
 * onShow builds the page address from ApiUrl.webHost, a fixed template path, the user's cached
 * token and the value given to setUrl, then loads it. onStop loads a blank page. The dialog is its
 * own JsCallback, and every callback method is empty.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonbase.js.JsCallback;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.js.JsBridge;
import com.bratetix.tbs.js.UrlChecker;
import com.bratetix.tbs.listener.StringSupplier;

public class WishDialog extends BaseDialog implements JsCallback, DialogInterface.OnShowListener {

    private ImageView closeIcon;
    private WebView webView;
    private JsBridge webConfig;
    private String url;
    private StringSupplier webCallback;
    private UrlChecker urlChecker;

    /**
     * Configures the web view without loading anything; loading waits for onShow. getActivity is
     * cast to AppCompatActivity, so the dialog must be hosted by one.
     */
    private void setupWebView() {
        webConfig = new JsBridge();
        webView.initWebView(webConfig, "liveapp");
        webView.setActivity((AppCompatActivity) getActivity());
        webView.setUrlCheckHeper(getUrlChecker());
        webView.setListener(getWebCallback());
    }

    private UrlChecker getUrlChecker() {
        if (urlChecker == null) {
            // The dialog itself is passed as the JsCallback, so script callbacks reach the empty
            // methods below.
            urlChecker = new WishJsInterface(this, getActivity(), this);
        }
        return urlChecker;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setupWebView();
    }

    /**
     * Must be called before the dialog is shown, because onShow reads this value on every show.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Every view that uses this dialog as its click listener cancels the dialog. Only the close
     * icon is registered here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        closeIcon = findViewById(R.id.iv_close);
        webView = findViewById(R.id.webView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);


        // Fills the full width at the bottom of the screen. The 0 height argument is handled by
        // BaseDialog.
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_function_wish);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        closeIcon.setOnClickListener(this);
        // The dialog is its own show listener, which is what triggers the page load.
        setOnShowListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (webView != null) {
            // The token is read from UserCache on each show, so a token changed between shows is
            // used on the next load.
            String token = UserCache.getInstance().getCache().token;
            StringBuilder sb = new StringBuilder();
            sb.append(ApiUrl.webHost);
            sb.append("iumobile/h5/templates/wish_today.html");
            // Common parameters, the token and the value from setUrl are added to the template
            // address. Each show loads the page again.
            String fullUrl = UrlParams.appendCommonParams(sb.toString(), token, url);
            webView.loadPage(fullUrl);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Blanking the page on stop ends the page that was showing, and the next onShow loads it
        // again.
        webView.loadBlankPage();
    }

    @Override
    public void onData(String data) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onLegacyEvent(String url) {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onNotify(String data) {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onActivityResult2(int resultCode, Intent data) {

    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onPairResult(String num1, String num2) {

    }

    @Override
    public void onTripleResult(String num1, String num2, String num3) {

    }

    public WishDialog(@NonNull Context context) {
        super(context);
    }

    public WishDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private StringSupplier getWebCallback() {
        if (webCallback == null) {
            webCallback = new WishWebCallback(this);
        }
        return webCallback;
    }

    protected WishDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
