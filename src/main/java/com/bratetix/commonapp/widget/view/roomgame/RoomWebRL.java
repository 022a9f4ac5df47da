/*
 * Hosts a room's web game in a WebView that is made lazily inside webFL at a fixed 300 dp height,
 * and slides the whole layout by its Y translation: gameHeight is hidden below, 0 is docked.
 * setRoomInfo picks game_url, else bottom_url (kept as pkUrl), then loads and docks it once, or
 * destroys the page when neither is set. gameUrl is the shared state that every showing and mode
 * query reads. Calls from the page's JavaScript arrive through GameBridge, are wrapped as
 * BridgeCall runnables, posted to the main thread and dispatched there to RoomWebGameListener.
 */
package com.bratetix.commonapp.widget.view.roomgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.room.RoomInfo;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

/**
 * 直播间底部网页游戏面板
 * A room with a game (RoomInfo.game_url) has it in a web page in the bottom panel, which the room
 * slides up and down like the gift panel (getGameHeight() is hidden, 0 open). A room without a game
 * has no page. Horizontal swipes move the room's panels only (fixed mode).
 */
public class RoomWebRL extends RelativeLayout {

    /**
     * Container that the lazily made WebView is added to and removed from.
     */
    private FrameLayout webFL;
    /**
     * Null until a URL is loaded, and reset to null whenever the page is destroyed.
     */
    private WebView webView;
    private RoomWebGameListener listener;
    /**
     * Absolute URL of the loaded page, or null when there is no game; every showing and mode query
     * reads it.
     */
    private String gameUrl;
    /**
     * Panel height in pixels, which is also the translation that hides the panel.
     */
    private int gameHeight;
    /**
     * Absolute bottom_url last taken from a RoomInfo; a loaded page equal to it counts as the PK
     * prediction page.
     */
    private String pkUrl;
    private View pkValueView;
    private boolean fullScreen;
    /**
     * RoomInfo.touch_height exactly as given, or null without room info; only isTouchDisabled
     * reads it.
     */
    private String touchHeight;

    /**
     * Relative path that already ends in the query mark, so getPkYuYanJiaUrl appends its
     * parameters straight after it.
     */
    private static final String PK_YUYANJIA_PATH = "pk/yuyanjia?";
    private static final String PK_YUYANJIA_HEIGHT = "300";

    public RoomWebRL(Context context) {
        super(context);
        initView();
    }

    public RoomWebRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_web, this, true);
        webFL = (FrameLayout) findViewById(R.id.webFL);
        // 300 dp in pixels: at a density of 3 this is 900.
        gameHeight = DisplayUtil.dip2px(300, getContext());
    }

    public void setListener(RoomWebGameListener listener) {
        this.listener = listener;
    }

    /**
     * Starts hidden below the screen edge; activity and webParent are where a full page would go.
     */
    public void init(Activity activity, RelativeLayout webParent) {
        // Translated by its full height, so the panel starts just below its laid out place.
        setTranslationY(gameHeight);
    }

    /**
     * Loads the room's game, which shows at once, or removes the page when the room has none.
     */
    public void setRoomInfo(RoomInfo roomInfo) {
        // A null RoomInfo counts as a room with no game, no bottom page and no touch height.
        String url = roomInfo == null ? null : roomInfo.game_url;
        fullScreen = !StringUtil.isEmptyOrNull(url);
        touchHeight = roomInfo == null ? null : roomInfo.touch_height;
        // bottom_url is used only when game_url is empty, and only then is pkUrl updated;
        // otherwise pkUrl keeps its earlier value.
        if (StringUtil.isEmptyOrNull(url) && roomInfo != null && !StringUtil.isEmptyOrNull(roomInfo.bottom_url)) {
            url = roomInfo.bottom_url;
            pkUrl = ApiUrl.absoluteUrl(url);
        }
        if (StringUtil.isEmptyOrNull(url)) {
            gameUrl = null;
            // The page is detached from webFL before destroy and the field is cleared, so the next
            // URL builds a fresh WebView.
            if (webView != null) {
                webFL.removeView(webView);
                webView.destroy();
                webView = null;
            }
            return;
        }
        // Both the new URL and gameUrl are absolute, so the same relative URL given twice matches
        // and the page is not loaded again.
        url = ApiUrl.absoluteUrl(url);
        if (url.equals(gameUrl)) {
            // The page already loaded docks again, as a newly loaded one does.
            setTranslationY(0);
            if (listener != null) {
                listener.onGameShow();
            }
            return;
        }
        gameUrl = url;
        if (webView == null) {
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            // The bridge is registered before the first loadUrl because an injected object only
            // appears to pages loaded after it is added; the page reaches it as window.game.
            webView.addJavascriptInterface(new GameBridge(), "game");
            webView.setWebViewClient(new GameWebClient());
            // The height is fixed at gameHeight rather than the container's height, so it matches
            // the hide translation.
            webFL.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, gameHeight));
        }
        webView.loadUrl(gameUrl);
        // A newly loaded game docks at once, without the slide that showGame uses.
        setTranslationY(0);
        if (listener != null) {
            listener.onGameShow();
        }
    }

    /**
     * Slides a hidden game page back up; the listener hears that the game shows.
     */
    public void showGame() {
        // Goes through animateOffsetY, so the listener hears onGameShow while the slide is still
        // running.
        animateOffsetY(0, 200);
        if (listener != null) {
            listener.onGameShow();
        }
    }

    /**
     * Slides the game page below the screen edge; the listener hears that the game is hidden.
     */
    public void hideGame() {
        // gameHeight is the hidden position, so isShowing turns false only when the 200 ms slide
        // reaches it.
        animateOffsetY(gameHeight, 200);
        if (listener != null) {
            listener.onGameHide();
        }
    }

    /**
     * Loads url (e.g. a page the game opened) in the game page, making the page if there is none;
     * with show the listener hears that the game shows.
     */
    public void loadUrl(String url, boolean show) {
        // An empty URL changes nothing. Any other URL replaces gameUrl, so isPkWebShowing turns
        // false when the new page is not pkUrl.
        if (StringUtil.isEmptyOrNull(url)) {
            return;
        }
        gameUrl = ApiUrl.absoluteUrl(url);
        if (webView == null) {
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new GameBridge(), "game");
            webView.setWebViewClient(new GameWebClient());
            webFL.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, gameHeight));
        }
        webView.loadUrl(gameUrl);
        // Unlike setRoomInfo this never moves the panel; show only decides whether the listener is
        // told.
        if (show && listener != null) {
            listener.onGameShow();
        }
    }

    public void resume() {
        if (webView != null) {
            // Passes the screen's resume on to the page.
            webView.onResume();
        }
    }

    public void release() {
        if (webView != null) {
            webFL.removeView(webView);
            // Also clears gameUrl, so after release the panel reports no game even though its
            // translation is unchanged.
            webView.destroy();
            webView = null;
        }
        gameUrl = null;
    }

    /**
     * The user's balance changed: the game page reads it again.
     */
    public void refreshBalance() {
        if (webView != null) {
            // Runs the page's refreshBalance function; the null callback ignores its result, and
            // without a page nothing happens.
            webView.evaluateJavascript("javascript:refreshBalance()", null);
        }
    }

    public int getGameHeight() {
        return gameHeight;
    }

    /**
     * The room's game is a full screen one (RoomInfo.game_url), not a bottom page (bottom_url).
     */
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * The room set a touch height of 0: the game panel takes no drags or panel moves.
     */
    public boolean isTouchDisabled() {
        // Plain string compare, so null or any other value, "00" included, keeps touch enabled.
        return "0".equals(touchHeight);
    }

    public boolean isNoGame() {
        // Depends on gameUrl only, so a page loaded through loadUrl counts as a bottom game too.
        return gameUrl == null;
    }

    public boolean isBottomGame() {
        return gameUrl != null;
    }

    /**
     * Games are only offered at the bottom.
     */
    public boolean isSideGame() {
        return false;
    }

    public boolean isShowing() {
        // Any translation short of gameHeight counts as showing: with gameHeight 900, 450
        // mid-slide is showing and 900 is not.
        return gameUrl != null && getTranslationY() < gameHeight;
    }

    public boolean isWebShowing() {
        return isShowing();
    }

    public boolean isGamePanelOpen() {
        return isShowing();
    }

    public boolean isGameHidden() {
        return !isShowing();
    }

    public boolean isGameMinimized() {
        return false;
    }

    /**
     * The game panel is lower than the gift panel: the bottom icons and the messages move up over
     * it.
     */
    public boolean keepsBottomVisible() {
        return true;
    }

    /**
     * The mode queries return constants: fixed mode only, never follow or mixed mode; the aliases
     * further down forward to them.
     */
    public boolean isFixedMode() {
        return true;
    }

    public boolean isFollowMode() {
        return false;
    }

    public boolean isMixedMode() {
        return false;
    }

    public void offsetY(float y) {
        setTranslationY(y);
    }

    public void setOffsetY(float y) {
        setTranslationY(y);
    }

    public void animateOffsetY(int y, long duration) {
        // The ViewPropertyAnimator starts by itself on the next frame, and a later call replaces
        // the running Y translation with the new target.
        animate().translationY(y).setDuration(duration);
    }

    public void setOffsetX(float x) {
        setTranslationX(x);
    }

    public void animateOffsetX(int x, long duration) {
        animate().translationX(x).setDuration(duration);
    }

    // 主播推流页使用的名称

    public void attach(Activity activity, RelativeLayout webParent) {
        init(activity, webParent);
    }

    /**
     * The PK value bar shown above the prediction page.
     */
    public void setPkValueView(View pkValueView) {
        this.pkValueView = pkValueView;
    }

    public boolean isBottomGameMode() {
        return isBottomGame();
    }

    public boolean isTopGameMode() {
        return isSideGame();
    }

    public boolean isNoGameMode() {
        return isNoGame();
    }

    public boolean isGameShowing() {
        return isShowing();
    }

    /**
     * The bottom page is the PK prediction page (RoomInfo.bottom_url set by the push screen).
     */
    public boolean isPkWebShowing() {
        // Exact match of the two absolute URLs; false when there is no page or no bottom_url has
        // been seen yet.
        return gameUrl != null && gameUrl.equals(pkUrl);
    }

    public boolean isEmbeddedMode() {
        return isFixedMode();
    }

    public boolean isFloatingMode() {
        return isFollowMode();
    }

    public boolean isDetachedMode() {
        return isMixedMode();
    }

    public boolean isSlideMode() {
        return keepsBottomVisible();
    }

    public void translateY(float y) {
        setTranslationY(y);
    }

    public void translateX(float x) {
        setTranslationX(x);
    }

    public void animateY(int y, long duration) {
        animateOffsetY(y, duration);
    }

    public void animateX(int x, long duration) {
        animateOffsetX(x, duration);
    }

    public void notifyBalanceChanged() {
        refreshBalance();
    }

    /**
     * The PK ended with this winner: the prediction page shows who won.
     */
    public void setPKYuYanJiaWinner(String winner) {
        // Acts only while the loaded page is the prediction page; otherwise the winner is dropped.
        if (webView != null && isPkWebShowing()) {
            // Single quotes are stripped so the value cannot end the quoted JavaScript argument
            // early: a'b is sent as ab, and null sends an empty string.
            webView.evaluateJavascript("javascript:setWinner('" + (winner == null ? "" : winner.replace("'", "")) + "')", null);
        }
    }

    public static String getPkYuYanJiaUrl(String roomnumber, String token) {
        // The parameters are joined as given: roomnumber 123 with token t gives
        // pk/yuyanjia?roomnumber=123&token=t, which absoluteUrl then resolves.
        return ApiUrl.absoluteUrl(PK_YUYANJIA_PATH + "roomnumber=" + roomnumber + "&token=" + token);
    }

    public static String getPKYuYanJiaHeight() {
        // A string in the units the page expects; it is not converted to pixels here.
        return PK_YUYANJIA_HEIGHT;
    }

    /**
     * All callbacks are empty so a screen overrides only those it needs. This class calls
     * onGameShow, onGameHide and onBottomUrlInvalid directly and the bridge callbacks through
     * BridgeCall.
     */
    public static class RoomWebGameListener {

        public void onGameShow() {
        }

        public void onGameClose() {
        }

        public void onRecharge() {
        }

        public void onSendGift(String giftid) {
        }

        // 游戏页面通过 JS 桥发来的事件（游戏直播间）

        public void onGameReady() {
        }

        public void onGameMessage(String msg) {
        }

        public void onPanelUp() {
        }

        public void onPanelDown() {
        }

        public void onPanelHide() {
        }

        public void onBack() {
        }

        public void onInput() {
        }

        public void onSend(String msg) {
        }

        public void onEditFocus() {
        }

        // 面板上的拖动与触摸

        public void onDragStart(float y) {
        }

        public void onDragEnd(float y) {
        }

        public void onTouchDown(float x, float y, ArrayList<Touch> touches) {
        }

        public void onTouchMove(float x, float y, ArrayList<Touch> touches) {
        }

        public void onTouchEnd(float x, float y, ArrayList<Touch> touches) {
        }

        // 一对一通话中的网页游戏

        /**
         * The game asks to open a page in its place.
         */
        public void onOpenUrl(String url) {
        }

        public void onClose() {
        }

        public void onShowFull() {
        }

        public void onShowHalf() {
        }

        /**
         * The game ends the room (and with it the call).
         */
        public void onFinishRoom() {
        }

        public void onVerticalMove(float y) {
        }

        public void onHorizontalMove(float x) {
        }

        public void onTouchUp(float x, float y, ArrayList<Touch> touches) {
        }

        public void onPageStart() {
        }

        public void onPageFinish() {
        }

        /**
         * The game's own extra button, e.g. topping up the balance.
         */
        public void onExtraAction() {
        }

        // 声音房中的网页游戏

        /**
         * The game asks the room to hide it.
         */
        public void onHideGame() {
        }

        /**
         * The game page was slid away (hideGame).
         */
        public void onGameHide() {
        }

        /**
         * The game asks to leave the room.
         */
        public void onFinish() {
        }

        /**
         * The room's bottom page (RoomInfo.bottom_url) could not be loaded.
         */
        public void onBottomUrlInvalid() {
        }

        public void onChatClick() {
        }

        public void onDrag(float y) {
        }

        public void onTouchStart(float x, float y, ArrayList<Touch> touches) {
        }
    }

    /**
     * A bottom page that fails to load is reported once as invalid.
     */
    private class GameWebClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // WebView calls this three-argument overload from API 23 on; the super call keeps the
            // default handling.
            super.onReceivedError(view, request, error);
            // Sub-resource failures are ignored, and only a failing main page that is the bottom
            // page (pkUrl) is reported; a game_url page that fails reports nothing.
            if (request.isForMainFrame() && pkUrl != null && pkUrl.equals(gameUrl) && listener != null) {
                listener.onBottomUrlInvalid();
            }
        }
    }

    /**
     * What the game page calls (window.game.*); each call reaches the listener on the main thread.
     */
    private class GameBridge {

        /**
         * WebView calls bridge methods on a background thread of its own, not the main thread, so
         * each method only posts a BridgeCall to this view's queue and never touches views or the
         * listener itself.
         */
        @JavascriptInterface
        public void ready() {
            post(new BridgeCall(BridgeCall.READY, null));
        }

        @JavascriptInterface
        public void message(String msg) {
            post(new BridgeCall(BridgeCall.MESSAGE, msg));
        }

        @JavascriptInterface
        public void panelUp() {
            post(new BridgeCall(BridgeCall.PANEL_UP, null));
        }

        @JavascriptInterface
        public void panelDown() {
            post(new BridgeCall(BridgeCall.PANEL_DOWN, null));
        }

        @JavascriptInterface
        public void panelHide() {
            post(new BridgeCall(BridgeCall.PANEL_HIDE, null));
        }

        @JavascriptInterface
        public void back() {
            post(new BridgeCall(BridgeCall.BACK, null));
        }

        @JavascriptInterface
        public void input() {
            post(new BridgeCall(BridgeCall.INPUT, null));
        }

        @JavascriptInterface
        public void send(String msg) {
            post(new BridgeCall(BridgeCall.SEND, msg));
        }

        @JavascriptInterface
        public void editFocus() {
            post(new BridgeCall(BridgeCall.EDIT_FOCUS, null));
        }

        @JavascriptInterface
        public void sendGift(String giftid) {
            post(new BridgeCall(BridgeCall.SEND_GIFT, giftid));
        }

        @JavascriptInterface
        public void recharge() {
            post(new BridgeCall(BridgeCall.RECHARGE, null));
        }

        @JavascriptInterface
        public void openUrl(String url) {
            post(new BridgeCall(BridgeCall.OPEN_URL, url));
        }

        @JavascriptInterface
        public void hideGame() {
            post(new BridgeCall(BridgeCall.HIDE_GAME, null));
        }

        @JavascriptInterface
        public void close() {
            post(new BridgeCall(BridgeCall.CLOSE, null));
        }

        @JavascriptInterface
        public void finish() {
            post(new BridgeCall(BridgeCall.FINISH, null));
        }

        @JavascriptInterface
        public void chat() {
            post(new BridgeCall(BridgeCall.CHAT, null));
        }
    }

    /**
     * One bridge call carried to the main thread: call is one of the codes below, and arg is the
     * string the page passed, or null for calls without one.
     */
    private class BridgeCall implements Runnable {
        static final int READY = 0;
        static final int MESSAGE = 1;
        static final int PANEL_UP = 2;
        static final int PANEL_DOWN = 3;
        static final int PANEL_HIDE = 4;
        static final int BACK = 5;
        static final int INPUT = 6;
        static final int SEND = 7;
        static final int EDIT_FOCUS = 8;
        static final int SEND_GIFT = 9;
        static final int RECHARGE = 10;
        static final int OPEN_URL = 11;
        static final int HIDE_GAME = 12;
        static final int CLOSE = 13;
        static final int FINISH = 14;
        static final int CHAT = 15;

        final int call;
        final String arg;

        BridgeCall(int call, String arg) {
            this.call = call;
            this.arg = arg;
        }

        @Override
        public void run() {
            // The listener is read when the runnable runs, not when the page called, so a call
            // that arrives after the listener is cleared is dropped.
            if (listener == null) {
                return;
            }
            switch (call) {
                case READY:
                    listener.onGameReady();
                    break;
                case MESSAGE:
                    listener.onGameMessage(arg);
                    break;
                case PANEL_UP:
                    listener.onPanelUp();
                    break;
                case PANEL_DOWN:
                    listener.onPanelDown();
                    break;
                case PANEL_HIDE:
                    listener.onPanelHide();
                    break;
                case BACK:
                    listener.onBack();
                    break;
                case INPUT:
                    listener.onInput();
                    break;
                case SEND:
                    listener.onSend(arg);
                    break;
                case SEND_GIFT:
                    listener.onSendGift(arg);
                    break;
                case RECHARGE:
                    listener.onRecharge();
                    break;
                case OPEN_URL:
                    listener.onOpenUrl(arg);
                    break;
                case HIDE_GAME:
                    listener.onHideGame();
                    break;
                case CLOSE:
                    listener.onGameClose();
                    break;
                case FINISH:
                    listener.onFinish();
                    break;
                case CHAT:
                    listener.onChatClick();
                    break;
                // EDIT_FOCUS has no case of its own and lands here, as would any code outside 0 to
                // 15.
                default:
                    listener.onEditFocus();
                    break;
            }
        }
    }
}
