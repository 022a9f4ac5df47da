/*
 * X5 WebView subclass that bundles settings, a JavaScript bridge, referer tracking, a progress
 * bar, payment interception and a camera-or-gallery file chooser. configureWebView, or one of its
 * wrappers, must run first: it installs the settings and the two client objects, which then read
 * and write this view's package-private fields (listener, urlChecker, externalLoad, payHandled,
 * pageTitle, upload callbacks). Navigation goes through loadUrlWithReferer, which stamps each
 * request with the previous URL as Referer. File upload runs from the chrome client storing a
 * callback, through requestPermissions and PermissionObserver, to openImageChooser; the host
 * activity must then forward its result to onActivityResult with request code 0.
 */
package com.bratetix.tbs;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.bratetix.tbs.js.JsBridge;
import com.bratetix.tbs.js.UrlChecker;
import com.bratetix.tbs.listener.StringSupplier;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.util.StringUtil;

public class WebView extends com.tencent.smtt.sdk.WebView {

    /**
     * Progress scale for the bar; values at or above it mean loading is done.
     */
    private final int maxProgress = 100;
    /**
     * Last user agent applied; empty or null means the default from TbsConfig is used.
     */
    private String userAgent;

    /**
     * Needed for permission requests, the chooser activity and the PayTask; several features do
     * nothing while it is null.
     */
    AppCompatActivity activity;
    private ProgressBar progressBar;

    StringSupplier listener;
    UrlChecker urlChecker;
    private H5PayCallback payCallback;//支付宝的回调
    /**
     * Created lazily by TbsWebViewClient on first navigation and reused afterwards.
     */
    PayTask payTask;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private RxPermissions permissionRequester;
    /**
     * Target the camera apps write to, and the URI reported when the chooser returns OK without
     * data.
     */
    private Uri cameraUri;
    /**
     * Set when a payment URL was handed to another app or to PayTask; nothing here clears it.
     */
    boolean payHandled = false;
    /**
     * Set by TbsWebViewClient for consumed URLs so the chrome client leaves the progress bar
     * alone.
     */
    boolean externalLoad = false;
    boolean progressComplete = false;

    //---------------保存的header------------
    String homeUrl;//最初加载的网址
    /**
     * URL to send as Referer on the next load; it trails one load behind.
     */
    private String currentReferer;//上次的header
    /**
     * Reused across loads, so keys merged from an earlier extraHeaders map remain unless
     * overwritten.
     */
    private Map<String, String> headers;

    //---------------webview的title------------
    String pageTitle;
    /**
     * Raised each time the chooser starts; read and reset through consumeChooserLaunched.
     */
    private boolean chooserLaunched = false;


    /**
     * Inflates the bar once, hidden and scaled to maxProgress, and adds it as a child of this
     * view.
     */
    private void ensureProgressBar() {
        if (this.progressBar == null) {
            this.progressBar = (ProgressBar) LayoutInflater.from(this.getContext()).inflate(R.layout.layout_tbs_progress, this, false);
            this.progressBar.setVisibility(View.INVISIBLE);
            this.progressBar.setMax(maxProgress);
            this.addView(this.progressBar);
        }
    }

    /**
     * Out-of-range values hide the bar: -1 or 100 hide it, while 42 shows it at 42 of 100.
     */
    void setLoadProgress(int progress) {
        ensureProgressBar();
        if (progressBar == null) {
            return;
        }
        if (progress < 0 || progress >= maxProgress) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }


    /**
     * Lazily created and shared, so every PayTask interception receives the same callback.
     */
    final H5PayCallback getPayCallback() {
        if (payCallback == null) {
            payCallback = new PayCallback(this);
        }
        return payCallback;
    }

    /**
     * Returns one cached instance, so configureWebView and later callers share the same client
     * state.
     */
    public WebChromeClient getWebChromeClient() {
        if (webChromeClient == null) {
            webChromeClient = new TbsWebChromeClient(this);
        }
        return webChromeClient;
    }

    public WebViewClient getWebViewClient() {
        if (webViewClient == null) {
            webViewClient = new TbsWebViewClient(this);
        }
        return webViewClient;
    }

    /**
     * Returns early without an activity, since RxPermissions is built from it; the chooser is then
     * never opened.
     */
    final void requestPermissions() {
        if (activity == null) {
            return;
        }
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(activity);
        }
        // RxPermissions emits one boolean that is true only if all three are granted, which
        // PermissionObserver turns into opening the chooser.
        permissionRequester
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.READ_PHONE_STATE
                )
                .subscribe(new PermissionObserver(this));
    }

    /**
     * The listener may take over, in which case the host is expected to answer through
     * setChooserResult.
     */
    final void openImageChooser() {
        if (listener != null) {
            if (listener.interceptImageChooser()) {
                return;
            }
        }
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), TbsConfig.APP_DIR_NAME);
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // A fresh file per call, e.g. IMG_<millis>.jpg in Pictures/MyApp, so earlier captures are
        // not overwritten.
        this.cameraUri = Uri.fromFile(new File(imageStorageDir + File.separator + "IMG_"
                + System.currentTimeMillis() + ".jpg"));
        List<Intent> intentList = new ArrayList<>();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // One explicit intent per installed camera app, each told to write to cameraUri, so the
        // chooser can list them beside the gallery.
        List listCam = getContext().getPackageManager().queryIntentActivities(cameraIntent, 0);
        for (Object aListCam : listCam) {
            ResolveInfo res = (ResolveInfo) aListCam;
            String packageName = res.activityInfo.packageName;
            Intent intent = new Intent(cameraIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, this.cameraUri);
            intentList.add(intent);
        }
        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentIntent.setType("image/*");
        Intent chooser = Intent.createChooser(contentIntent, "Image Chooser");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
        // Request code 0 is the only one onActivityResult and handleFileChooserResult accept.
        activity.startActivityForResult(chooser, 0);
        chooserLaunched = true;
    }

    public void loadFeedbackPage() {
        loadUrl(TbsConfig.FEEDBACK_URL);
    }

    @Override
    public void loadUrl(String url, Map<String, String> map) {
        Log.d(WebView.class.getName(), "loadUrl: " + url);
        super.loadUrl(url, map);
    }

    public void loadDebugPage() {
        loadUrl(TbsConfig.DEBUG_URL);
    }

    public void loadBlankPage() {
        // Loads an empty HTML document instead of a URL.
        loadData("", "text/html", StandardCharsets.UTF_8.name());
    }

    @Override
    public void reload() {
        // Re-reads the user agent from the listener so a reload uses its current value.
        if (listener != null) {
            setUserAgent(listener.getUserAgent());
        }
        super.reload();
    }

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, javaScriptInterfaces, privateBrowsing);
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    private HashMap<String, String> extraHeaders;

    public void setExtraHeaders(HashMap<String, String> extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    public void setListener(StringSupplier listener) {
        this.listener = listener;
    }

    public void setUrlCheckHeper(UrlChecker urlChecker) {
        this.urlChecker = urlChecker;
    }

    /**
     * Read-once flag: returns true the first time after a launch and false afterwards, e.g. true
     * then false for one launch.
     */
    public boolean consumeChooserLaunched() {
        if (this.chooserLaunched) {
            this.chooserLaunched = false;
            return true;
        }
        return false;
    }

    public boolean isPayHandled() {
        return payHandled;
    }

    public boolean isProgressComplete() {
        return progressComplete;
    }

    /**
     * Failures while fetching or changing settings are swallowed, so loading continues with the
     * previous user agent.
     */
    private void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        try {
            WebSettings settings = getSettings();
            if (StringUtil.isEmptyOrNull(this.userAgent)) {
                settings.setUserAgentString(TbsConfig.USER_AGENT);
            } else {
                settings.setUserAgentString(this.userAgent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadUrl(String url) {
        Log.d(WebView.class.getName(), "loadUrl: " + url);
        super.loadUrl(url);
    }

    /**
     * Keeps the existing home URL and referer chain.
     */
    public void loadPage(String url) {
        loadUrlWithReferer(url, false);
    }

    /**
     * Answers the multi-file callback once and clears it. OK with no data means the camera wrote
     * to cameraUri; clip data gives one URI per item, e.g. three picked images give three; a data
     * string, if present, replaces the clip result with a single URI. A cancelled result passes
     * null, which ends the page's pending chooser.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 0 || this.uploadMessageArray == null) {
            return;
        }
        Uri[] resultsArray = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                resultsArray = new Uri[]{cameraUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    resultsArray = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        resultsArray[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    resultsArray = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        if (resultsArray != null) {
            uploadMessageArray.onReceiveValue(resultsArray);
            uploadMessageArray = null;
        } else {
            uploadMessageArray.onReceiveValue(resultsArray);
            uploadMessageArray = null;
        }
    }

    /**
     * Uses the default user agent and the default cache mode.
     */
    public void initWebView(JsBridge jsBridge, String jsBridgeName) {
        initWebViewWithUserAgent(jsBridge, jsBridgeName, null);
    }

    public void initWebViewWithCacheMode(JsBridge jsBridge, String jsBridgeName, HashMap<Integer, Integer> webSettings) {
        configureWebView(jsBridge, jsBridgeName, null, webSettings);
    }

    /**
     * Settings are applied before the bridge and clients are installed. A missing map or an
     * unknown cache value keeps LOAD_DEFAULT; e.g. {0: 2} selects LOAD_CACHE_ELSE_NETWORK.
     */
    public void configureWebView(JsBridge jsBridge, String jsBridgeName, String userAgent, HashMap<Integer, Integer> webSettings) {
        this.userAgent = userAgent;
        WebSettings settings = getSettings();
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);  //设置参数
        if (StringUtil.isEmptyOrNull(this.userAgent)) {
            settings.setUserAgentString(TbsConfig.USER_AGENT);
        } else {
            settings.setUserAgentString(this.userAgent);
        }
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);


        int cacheMode = WebSettings.LOAD_DEFAULT;
        if (webSettings != null) {
            if (webSettings.containsKey(WebSettingKVs.KEY_CACHEMODE)) {
                int value = webSettings.get(WebSettingKVs.KEY_CACHEMODE);
                switch (value) {
                    case WebSettingKVs.CACHEMODE_DEFAULT://默认模式
                        cacheMode = WebSettings.LOAD_DEFAULT;
                        break;
                    case WebSettingKVs.CACHEMODE_NORMAL://如果过期优先从网络获取，本地为辅
                        cacheMode = WebSettings.LOAD_NORMAL;
                        break;
                    case WebSettingKVs.CACHEMODE_CACHE://优先本地，无视有效期
                        cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK;
                        break;
                    case WebSettingKVs.CACHEMODE_NOCACHE://不用缓存
                        cacheMode = WebSettings.LOAD_NO_CACHE;
                        break;
                }
            }
        }
        settings.setCacheMode(cacheMode);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        // Color int 0 is fully transparent, so the views behind show through until the page
        // paints.
        setBackgroundColor(0);
        addJavascriptInterface(jsBridge, jsBridgeName);
        setWebViewClient(getWebViewClient());
        setWebChromeClient(getWebChromeClient());
    }

    public void initWebViewWithUserAgent(JsBridge jsBridge, String jsBridgeName, String userAgent) {
        configureWebView(jsBridge, jsBridgeName, userAgent, null);
    }

    /**
     * functionName is inserted as is, e.g. "foo" becomes javascript:foo().
     */
    public void callJsFunction(String functionName) {
        String url = "javascript:" + functionName + "()";
        loadUrl(url);
    }

    public void callJsFunctionWithArg(String functionName, String arg) {
        // A null arg is sent as the text "null" because of String.valueOf.
        String url = "javascript:" + functionName + "(\"" + escapeJsString(String.valueOf(arg)) + "\")";
        loadUrl(url);
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ' ' || c == '_' || c == '.' || c == ',' || c == '-') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * The first call, or clearOld, restarts the chain with the URL as its own referer. E.g.
     * loading A then B then C sends Referer A, then A, then B. Extra headers are merged after
     * Referer, so they may override it.
     */
    public void loadUrlWithReferer(String url, boolean clearOld) {
        if (StringUtil.isEmptyOrNull(homeUrl) || clearOld) {
            clearHistory();//消除webview上的url历史
            homeUrl = url;
            currentReferer = homeUrl;
        }
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(TbsConfig.REFERER_HEADER, currentReferer);
        if (this.extraHeaders != null) {
            headers.putAll(this.extraHeaders);
        }
        if (this.listener != null) {
            setUserAgent(this.listener.getUserAgent());
        }
        loadUrl(url, headers);
        // Updated only after the load call, so this URL becomes the referer of the next one.
        currentReferer = url;
    }

    /**
     * Lets the host deliver a file chosen its own way; a path is used only when no URI is given,
     * and the multi-file callback wins over the single one.
     */
    public void setChooserResult(String path, Uri uri) {
        if (uri == null && !StringUtil.isEmptyOrNull(path)) {
            uri = Uri.fromFile(new File(path));
        }
        if (uri == null) {
            return;
        }
        this.cameraUri = uri;
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(new Uri[]{cameraUri});
            uploadMessageArray = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(this.cameraUri);
            uploadMessage = null;
        }
    }

    /**
     * Ignores other request codes and calls with no pending upload. The multi-file callback goes
     * to handleFileChooserResult; for the single one, an OK result without a data URI is taken as
     * a camera capture and reports cameraUri.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 0) {
            return;
        }
        if (uploadMessage == null && uploadMessageArray == null) {
            return;
        }
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();

        if (uploadMessageArray != null) {//LOLLIPOP
            handleFileChooserResult(requestCode, resultCode, data);
        } else if (uploadMessage != null) {
            if (result == null) {
                uploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK ? cameraUri : null);
                uploadMessage = null;
            } else {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * Pending single-file callback from the older chooser entry points; cleared once answered.
     */
    ValueCallback<Uri> uploadMessage;
    /**
     * Pending multi-file callback from onShowFileChooser; cleared once answered.
     */
    ValueCallback<Uri[]> uploadMessageArray;
}
