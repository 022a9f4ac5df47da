/*
 * The activity reads the URL and title extras in parseIntent and finds the title and web views in
 * onFindView. It then decides in afterOnCreate, which depends on both of these having run first:
 * with no URL it finishes, and otherwise it sets the title and wires up the web view. initWebView
 * gives the view a bridge, a url handler and a callback; the callback sends page titles back
 * through showPageTitle. The later lifecycle methods pass results, back presses and teardown on to
 * the same web view.
 */
package com.bratetix.commonapp.widget.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.js.JsCallBridge;
import com.bratetix.commonapp.module.js.JsCallUrlHandler;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.js.UrlChecker;
import com.bratetix.tbs.listener.StringSupplier;

import lib.util.StringUtil;

/**
 * Single web page screen (route "WEBACTIVITY"): shows the page from the "URL" extra under the
 * "TITLE" extra, or under the page's own title when no title is given. Page scripts reach the
 * screen through the "liveapp" bridge and through "jscall_" urls; "close" finishes it.
 */
public class H5SingleActivity extends BaseTitleActivity {

    private TextView titleView;
    WebView webView;
    private JsCallBridge jsBridge;
    private UrlChecker urlChecker;
    private StringSupplier webCallback;
    private String url;
    private String title;

    /**
     * A null intent is replaced by an empty one, which opens a screen with no URL, and
     * afterOnCreate then finishes it at once. A given intent is reused, and its target class is
     * overwritten.
     */
    public static void start(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, H5SingleActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The bridge, activity, url handler and listener are all handed over before loadPage, so they
     * are in place when the first page starts loading.
     */
    private void initWebView() {
        jsBridge = new JsCallBridge(this);
        webView.initWebView(jsBridge, "liveapp");
        webView.setActivity(this);
        webView.setUrlCheckHeper(getUrlChecker());
        webView.setListener(getWebCallback());
        webView.loadPage(url);
    }

    /**
     * Created on first use and kept, so repeated calls hand the view the same handler; the
     * activity is passed as both of its arguments.
     */
    private UrlChecker getUrlChecker() {
        if (urlChecker == null) {
            urlChecker = new JsCallUrlHandler(this, this);
        }
        return urlChecker;
    }

    /**
     * Built once and kept, like the url handler above.
     */
    private StringSupplier getWebCallback() {
        if (webCallback == null) {
            webCallback = new H5WebCallback(this);
        }
        return webCallback;
    }

    /**
     * The page's own title shows only when the caller gave none.
     */
    void showPageTitle(String pageTitle) {
        if (StringUtil.isEmptyOrNull(title)) {
            titleView.setText(pageTitle);
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Either extra may be missing: a null url ends the screen in afterOnCreate, and a null
        // title lets the page's own title show later.
        url = intent.getStringExtra("URL");
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_h5single);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Without a URL there is nothing to show.
        if (StringUtil.isEmptyOrNull(url)) {
            finish();
            return;
        }
        // A null or empty title leaves the text blank until showPageTitle fills it from the page.
        titleView.setText(title);
        initWebView();
    }

    /**
     * Reloads the page after a payment was handed to the pay app, to show its result.
     */
    @Override
    protected void onPageResume() {
        super.onPageResume();
        // The reload always goes to the starting url, not to the page the user had moved on to.
        if (webView != null && webView.isPayHandled()) {
            webView.loadPage(url);
        }
    }

    /**
     * Back goes back in the page's history first.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            // Results of screens that the page opened are passed on to the web view after the base
            // class has seen them.
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The page asked to close.
     */
    @Override
    public void onFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is cleared and destroyed before super.onDestroy runs, while the activity is
            // still whole.
            webView.loadBlankPage();
            webView.destroy();
        }
        super.onDestroy();
    }
}
