/*
 * Hosts an embedded WebView in a fragment that loads a page address read from its bundle under the
 * key URL. onFindView finds the WebView and applies an optional top padding, and onInitViews reads
 * the address. afterOnCreate then wires the WebView to a new JsBridge, a cached URL checker and a
 * cached string supplier and loads the page; it does nothing when the address is empty or null. On
 * resume the page reloads when the WebView reports isPayHandled, activity results are forwarded to
 * the WebView, and on destroy the WebView is blanked and then destroyed.
 */
package com.bratetix.commonapp.widget.fragment.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.js.JsBridge;
import com.bratetix.tbs.js.UrlChecker;
import com.bratetix.tbs.listener.StringSupplier;

import lib.util.StringUtil;

/**
 * The lint suppression allows the constructor that takes arguments. When Android recreates a
 * fragment it uses the no-argument constructor, so a padding given here is not restored after such
 * a rebuild.
 */
@SuppressLint("ValidFragment")
public class WebViewFragment extends BaseFragment {

    private WebView webView;
    private JsBridge webSettings;
    private StringSupplier webListener;
    private UrlChecker urlCheckHelper;
    private String url;
    private int paddingTop = 0;
    private boolean hasPadding = false;

    /**
     * The value goes to setPadding as pixels on the top edge only; for example,
     * WebViewFragment(48) gives padding (0, 48, 0, 0).
     */
    public WebViewFragment(int paddingTop) {
        hasPadding = true;
        this.paddingTop = paddingTop;
    }
    public WebViewFragment() {
    }

    private void initWebView() {
        webSettings = new JsBridge();
        webView.initWebView(webSettings, "liveapp");
        webView.setActivity((AppCompatActivity) getActivity());
        webView.setUrlCheckHeper(getUrlCheckHelper());
        webView.setListener(getWebListener());
        webView.loadPage(url);
    }

    private UrlChecker getUrlCheckHelper() {
        if (urlCheckHelper == null) {
            urlCheckHelper = new WebFragmentJsBridge(WebViewFragment.this, getActivity(), this);
        }
        return urlCheckHelper;
    }

    private StringSupplier getWebListener() {
        if (webListener == null) {
            webListener = new WebFragmentCallback(WebViewFragment.this);
        }
        return webListener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // url comes from onInitViews; when it is empty or null, no bridge, checker or supplier is
        // attached and no page loads.
        if (StringUtil.isEmptyOrNull(url)) {
            return;
        }
        initWebView();
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.webView);
        if (hasPadding) {
            webView.setPadding(0, paddingTop, 0, 0);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        url = savedInstanceState.getString("URL");
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Both checks matter: webView is null before onFindView, and the reload happens only while
        // isPayHandled returns true.
        if (webView != null && webView.isPayHandled()) {
            webView.loadPage(url);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_webview);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The page is blanked and the WebView destroyed before the base teardown runs.
        webView.loadBlankPage();
        webView.destroy();
        super.onDestroy();
    }

}
