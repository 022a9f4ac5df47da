/*
 * Shows a help page inside a dialog sized by initWindow(0.8f, 0.6f, Gravity.CENTER), whose layout
 * holds a yes button and an embedded WebView. The BaseDialog hooks set the layout, find both
 * views, size the window and register listeners. afterOnCreate then wires the WebView to a new
 * JsBridge, a URL checker and a string supplier, and the checker and supplier are each built once
 * and cached in fields. Each show loads a fixed help address under ApiUrl.webHost, and stopping
 * the dialog switches the WebView to a blank page.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonbase.js.JsCallback;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.js.JsBridge;
import com.bratetix.tbs.js.UrlChecker;
import com.bratetix.tbs.listener.StringSupplier;

/**
 * The dialog is its own JsCallback, which the URL checker receives, and its own show listener;
 * callbacks arriving through JsCallback have no effect in this class.
 */
public class ChengfaHelpDialog extends BaseDialog implements JsCallback , DialogInterface.OnShowListener{

    private TextView yesView;
    private WebView webView;
    private JsBridge webSettings;
    private StringSupplier webListener;
    private UrlChecker urlCheckHelper;

    private String url;

    public ChengfaHelpDialog(@NonNull Context context) {
        super(context);
    }

    public ChengfaHelpDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ChengfaHelpDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }



    /**
     * Uses webView, so it relies on onFindView having already found the view.
     */
    private void initWebView() {
        webSettings = new JsBridge();
        webView.initWebView(webSettings, "liveapp");
        // The cast requires the dialog's activity to be an AppCompatActivity; any other activity
        // type throws ClassCastException here.
        webView.setActivity((AppCompatActivity) getActivity());
        webView.setUrlCheckHeper(getUrlCheckHelper());
        webView.setListener(getWebListener());
    }

    /**
     * Built on the first call and reused afterwards, so repeated setup hands the WebView the same
     * checker. The dialog is passed both as its owner and as its JsCallback.
     */
    private UrlChecker getUrlCheckHelper() {
        if (urlCheckHelper == null) {
            urlCheckHelper = new WebTipJsInterface(ChengfaHelpDialog.this, getActivity(), this);
        }
        return urlCheckHelper;
    }

    private StringSupplier getWebListener() {
        if (webListener == null) {
            webListener = new WebTipCallback(this);
        }
        return webListener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initWebView();
    }

    @Override
    public void onActivityResult2(int requestCode, Intent data) {

    }

    @Override
    public void onMessage(String message) {

    }

    public void setUrl(String url){
        this.url = url;
    }

    /**
     * onSetListener registers this listener on yesView, so a tap there runs the base handling and
     * then cancels the dialog.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesView = findViewById(R.id.tv_yes);
        webView = findViewById(R.id.webView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0.6f, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tip_chengfa);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesView.setOnClickListener(this);
        setOnShowListener(this);
    }

    /**
     * Runs on every show, so reopening the dialog reloads the page. The null check skips loading
     * when no WebView was found.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        if (webView != null){
            webView.loadPage(ApiUrl.webHost+"iumobile_beibei/apis/help_page.php?type=new&id=12");
        }
    }

    @Override
    public void onPairResult(String key, String value) {

    }

    @Override
    public void onTripleResult(String key, String value1, String value2) {

    }

    @Override
    public void onNotify(String cmd) {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onData(String data) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onLegacyEvent(String callId) {

    }

    @Override
    public void onFailure(String cmd) {

    }

    /**
     * Blanking the WebView on stop means a later show starts from an empty view until onShow loads
     * the page again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        webView.loadBlankPage();
    }

}
