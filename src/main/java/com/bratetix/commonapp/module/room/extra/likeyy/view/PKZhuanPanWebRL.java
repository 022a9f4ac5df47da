/*
 * A RelativeLayout that hosts a WebView showing a team PK page and starts out invisible. show
 * builds the web view on its first call, wiring in the JS bridge, activity, URL checker and
 * listener, then makes the panel visible and loads the page for the given id. When the page sends
 * data through onData, the data goes to the optional ResultListener, loaded is set, and hideLater
 * posts PKZhuanPanHideRunnable, which blanks the page and hides the panel. release destroys the
 * web view, and the next show rebuilds it.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.js.JsCallBridge;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.js.JsCallback;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.listener.StringSupplier;
import com.bratetix.tbs.js.UrlChecker;

public class PKZhuanPanWebRL extends RelativeLayout implements View.OnClickListener, JsCallback {
    /**
     * Package-private so PKZhuanPanHideRunnable can reach it; null before the first show and after
     * release.
     */
    WebView webView;
    private JsCallBridge jsBridge;
    private BaseActivity activity;
    private UrlChecker urlChecker;
    private StringSupplier webListener;
    /**
     * Reset by show and set by onData. The hide runnable hides an existing web view only while
     * this is true.
     */
    boolean loaded = false;

    public PKZhuanPanWebRL(Context context) {
        super(context);
        init();
    }

    public PKZhuanPanWebRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PKZhuanPanWebRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * Every constructor ends here, so the panel always starts invisible and handles its own
     * clicks.
     */
    private void init() {
        setOnClickListener(this);
        setVisibility(INVISIBLE);
    }

    public PKZhuanPanWebRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * teampkid is appended to the query as is, without encoding; for example "42" ends the URL
     * with team_pk_id=42.
     */
    public void show(BaseActivity activity, String teampkid) {
        loaded = false;
        this.activity = activity;
        if (webView == null) {
            webView = new WebView(getContext());

            // The web view fills the whole panel.
            addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            jsBridge = new JsCallBridge(this);
            webView.initWebView(jsBridge, "liveapp");

            webView.setActivity(activity);
            // The checker and listener are cached in fields, so a web view rebuilt after release
            // gets the same instances.
            webView.setUrlCheckHeper(createUrlChecker());
            webView.setListener(createWebListener());
        }
        setVisibility(VISIBLE);
        webView.loadPage(ApiUrl.webHost + "iumobile/h5/zhuanpan.php?from=android&team_pk_id=" + teampkid);
    }

    /**
     * Built once and reused for every web view this panel creates.
     */
    private StringSupplier createWebListener() {
        if (webListener == null) {
            webListener = new PKZhuanPanWebListener(this);
        }
        return webListener;
    }

    /**
     * The checker keeps the activity current at its first creation; later show calls do not
     * replace it.
     */
    private UrlChecker createUrlChecker() {
        if (urlChecker == null) {
            urlChecker = new PKZhuanPanUrlChecker(this, activity, this);
        }
        return urlChecker;
    }

    /**
     * The remaining JsCallback events, apart from onData, are ignored by this panel.
     */
    @Override
    public void onPairResult(String key, String value) {

    }

    @Override
    public void onLegacyEvent(String json) {

    }

    @Override
    public void onTripleResult(String key1, String value1, String value2) {

    }

    @Override
    public void onMessage(String json) {

    }

    /**
     * The page is blanked before destroy. Clearing the field makes the next show build a new web
     * view; loaded is reset there, not here.
     */
    public void release() {
        if (webView != null) {

            webView.loadBlankPage();
            webView.destroy();
            removeView(webView);
            webView = null;
        }
    }

    /**
     * loaded is set before hideLater, so the posted runnable sees true and hides the panel.
     */
    @Override
    public void onData(String jsonObject) {
        if (listener != null) {
            listener.onResult(jsonObject);
        }
        loaded = true;
        hideLater();
    }

    @Override
    public void onActivityResult2(int requestCode, Intent data) {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onStart2() {

    }


    @Override
    public void onFinish() {

    }

    @Override
    public void onNotify(String msg) {

    }

    /**
     * A click before any data has arrived does not hide a panel whose web view exists, because the
     * hide runnable waits for loaded.
     */
    @Override
    public void onClick(View v) {
        hideLater();
    }

    /**
     * Base listener with an empty onResult; callers override it to receive the page data.
     */
    public static class ResultListener {
        public void onResult(String result) {

        }
    }

    /**
     * Null until setListener is called; onData skips the call while it is null.
     */
    private ResultListener listener;

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing before the first show, since the activity is only stored there. runOnUiThread
     * runs the task at once when already on the UI thread and posts it otherwise.
     */
    private void hideLater() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new PKZhuanPanHideRunnable(this));

    }
}
