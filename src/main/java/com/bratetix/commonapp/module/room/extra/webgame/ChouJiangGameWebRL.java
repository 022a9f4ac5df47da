/*
 * Hosts a full-size game WebView inside a tappable panel for a room. Every open path runs through
 * loadGame. It records the activity and room, and builds the WebView with its JS bridge, URL
 * checker and timestamp supplier on first use only. It then shows the panel, picks a built-in page
 * for MODE_CHOUJIANG or MODE_ZADAN when no URL is given, and appends the user token and room
 * before loading. Tapping the panel or an onStart2 callback blanks the page and hides the panel,
 * and a value passed to onFailure is stored and broadcast as the cached balance.
 */
package com.bratetix.commonapp.module.room.extra.webgame;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.js.JsCallBridge;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.js.JsCallback;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.js.UrlChecker;
import com.bratetix.tbs.listener.StringSupplier;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class ChouJiangGameWebRL extends RelativeLayout implements View.OnClickListener, JsCallback {

    /**
     * Modes 0 and 1 choose a built-in page under ApiUrl.webHost when loadGame gets no URL; mode 2
     * loads the caller's URL as given.
     */
    private static final int MODE_CHOUJIANG = 0;
    private static final int MODE_ZADAN = 1;
    private static final int MODE_CUSTOM_URL = 2;

    /**
     * Package-private so HideWebRunnable can blank it; null until the first loadGame and again
     * after release.
     */
    WebView webView;
    private JsCallBridge jsBridge;
    private BaseActivity activity;
    private NotifyUserData userData;
    /**
     * Created lazily and kept across release, so a rebuilt WebView gets the same supplier;
     * urlCheckHelper works the same way.
     */
    private StringSupplier webListener;
    private UrlChecker urlCheckHelper;
    private String roomNumber;

    public ChouJiangGameWebRL(Context context) {
        super(context);
        init();
    }

    public ChouJiangGameWebRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public ChouJiangGameWebRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public ChouJiangGameWebRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();

    }

    private void init() {
        setOnClickListener(this);
        setVisibility(INVISIBLE);
    }

    private void hideOnUiThread() {
        // Before the first loadGame there is no activity to post to, so hiding is skipped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new HideWebRunnable(this));
    }

    public void openWithUrl(BaseActivity activity, String roomNumber, String url) {
        loadGame(activity, roomNumber, MODE_CUSTOM_URL, url);
    }

    /**
     * Opens a page a room's game asked for, for the room the panel is in (the screen it was laid
     * out in); show false loads it without showing the panel.
     */
    public void open(String url, boolean show) {
        // A non-empty URL outside ApiUrl.webHost is refused without loading or showing anything;
        // an empty or null one passes through.
        if (!StringUtil.isEmptyOrNull(url) && !url.startsWith(ApiUrl.webHost)) {
            return;
        }
        // Falls back to the hosting RoomActivity's room only when no earlier call set one.
        if (roomNumber == null && getContext() instanceof RoomActivity) {
            roomNumber = ((RoomActivity) getContext()).roomNumber;
        }
        // Without an earlier activity the view's own context is cast, so it must be a
        // BaseActivity.
        loadGame(activity != null ? activity : (BaseActivity) getContext(), roomNumber, MODE_CUSTOM_URL, url);
        // loadGame always makes the panel visible, so a hidden preload re-hides it here while the
        // page keeps loading.
        if (!show) {
            setVisibility(INVISIBLE);
        }
    }

    public void openChoujiang(BaseActivity activity, String roomNumber) {
        loadGame(activity, roomNumber, MODE_CHOUJIANG, null);
    }

    public void openZadan(BaseActivity activity, String roomNumber) {
        loadGame(activity, roomNumber, MODE_ZADAN, null);
    }

    public void loadGame(BaseActivity activity, String roomNumber, int mode, String url) {
        this.activity = activity;
        this.roomNumber = roomNumber;
        // Wired once per WebView: setActivity sees the activity of the call that built it, and
        // GameJsBridge keeps the activity from the very first call.
        if (webView == null) {
            webView = new WebView(getContext());
            addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            jsBridge = new JsCallBridge(this);
            webView.initWebView(jsBridge, "liveapp");
            webView.setActivity(this.activity);
            webView.setUrlCheckHeper(getUrlCheckHelper());
            webView.setListener(getWebListener());
        }
        setVisibility(VISIBLE);

        if (StringUtil.isEmptyOrNull(url)) {
            if (mode == MODE_ZADAN) {
                url = ApiUrl.webHost + "iumobile/h5/zadan.php?";
            } else if (mode == MODE_CHOUJIANG) {
                url = ApiUrl.webHost + "iumobile/h5/choujiang.php?";
            }
        }

        // Token and room are appended on every load, caller URLs included, from the current cached
        // user.
        UserCache userCache = UserCache.getInstance().getCache();
        url = UrlParams.appendCommonParams(url, userCache.token, roomNumber);
        webView.loadPage(url);
    }

    private UrlChecker getUrlCheckHelper() {
        if (urlCheckHelper == null) {
            urlCheckHelper = new GameJsBridge(this, activity, this);
        }
        return urlCheckHelper;
    }

    private StringSupplier getWebListener() {
        if (webListener == null) {
            webListener = new TimestampProvider(this);
        }
        return webListener;
    }

    /**
     * Only onStart2 and onFailure act on JsCallback events; the other hooks ignore them.
     */
    @Override
    public void onActivityResult2(int requestCode, Intent data) {

    }

    @Override
    public void onStart2() {
        hideOnUiThread();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onData(String data) {

    }

    @Override
    public void onNotify(String data) {

    }

    @Override
    public void onFailure(String balance) {
        // The string is written into the shared UserCache as the balance, then the one reused
        // NotifyUserData event carries that cache to EventBus subscribers.
        UserCache cache = UserCache.getInstance().getCache();
        cache.balance = balance;
        if (userData == null) {
            userData = new NotifyUserData();
        }
        userData.userCache = cache;
        EventBus.getDefault().post(userData);
    }

    @Override
    public void onPairResult(String left, String right) {

    }

    @Override
    public void onLegacyEvent(String data) {

    }

    @Override
    public void onClick(View v) {
        hideOnUiThread();
    }

    @Override
    public void onTripleResult(String win, String bet, String balance) {

    }


    public void release() {
        // Blanks, destroys, detaches and nulls the WebView so the next loadGame builds a fresh
        // one; a second release does nothing.
        if (webView != null) {
            webView.loadBlankPage();
            webView.destroy();
            removeView(webView);
            webView = null;
        }
    }
}
