/*
 * Shows the web page named by the "URL" intent extra inside a frame of top, middle and bottom
 * images that is 85% of the screen width. afterOnCreate closes the activity when there is no URL.
 * Otherwise it submits LoadBitmapTask to a thread pool and sets up the web view. The task fills
 * the shared bitmapData and posts it through EventBus, and onLoadBitmap places the images on the
 * main thread. onDestroy blanks and destroys the web view, stops the pool, recycles the bitmaps
 * and unregisters from EventBus.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.js.JsBridge;
import com.bratetix.tbs.js.UrlChecker;
import com.bratetix.tbs.listener.StringSupplier;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWebTipActivity extends BaseTransActivity {
    private String url;
    WebView webView;
    private RelativeLayout webViewRoot;
    private LinearLayout webViewContainer;
    private ImageView topImage;
    private ImageView midImage;
    private ImageView bottomImage;
    private ImageView closeButton;
    private int contentWidth;

    private StringSupplier webCallback;
    private UrlChecker urlChecker;
    private JsBridge webConfig;

    private ExecutorService executor;
    /**
     * Written by LoadBitmapTask on a pool thread and cleared by recycleBitmaps. It holds the
     * decoded frame images.
     */
    BitmapData bitmapData;

    /**
     * Recycles each bitmap that is not already recycled, then drops the holder, so a later
     * LoadBitmapTask starts from a new BitmapData.
     */
    private void recycleBitmaps() {
        if (bitmapData != null) {
            if (bitmapData.bitmap1 != null) {
                Bitmap bitmap = bitmapData.bitmap1;
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            if (bitmapData.bitmap2 != null) {
                Bitmap bitmap = bitmapData.bitmap2;
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            if (bitmapData.bitmap3 != null) {
                Bitmap bitmap = bitmapData.bitmap3;
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmapData = null;
        }
    }

    private void initWebView() {
        webConfig = new JsBridge();
        // The bridge is registered under the name "liveapp".
        webView.initWebView(webConfig, "liveapp");
        webView.setActivity(this);
        webView.setUrlCheckHeper(getUrlChecker());
        webView.setListener(getWebCallback());
        // The URL checker and listener are installed before the first load, so that load already
        // passes through them.
        webView.loadPage(url);
    }

    /**
     * The pool is created on first use. The task's result reaches the activity as an EventBus
     * post, not a return value.
     */
    private void loadBitmaps() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LoadBitmapTask(this));
    }

    private UrlChecker getUrlChecker() {
        if (urlChecker == null) {
            // The activity is passed both as the Activity and as the JsCallback, so script
            // callbacks come back to this activity.
            urlChecker = new HomeJsInterface(this, this, this);
        }
        return urlChecker;
    }

    private StringSupplier getWebCallback() {
        if (webCallback == null) {
            webCallback = new HomeWebCallback(this);
        }
        return webCallback;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        url = intent.getStringExtra("URL");
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        webView = findViewById(R.id.webView);
        webViewRoot = (RelativeLayout) findViewById(R.id.webViewRL);
        webViewContainer = (LinearLayout) findViewById(R.id.webViewLL);
        topImage = (ImageView) findViewById(R.id.iv_top);
        midImage = (ImageView) findViewById(R.id.iv_mid);
        bottomImage = (ImageView) findViewById(R.id.iv_bottom);
        closeButton = (ImageView) findViewById(R.id.iv_close);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
        // For example, a 1080 px wide screen gives a 918 px content width, which sets the width of
        // the web container and of the top and bottom images.
        contentWidth = (int) (dm.widthPixels * 0.85F);

        ViewGroup.LayoutParams params= webViewContainer.getLayoutParams();
        params.width=contentWidth;
        webViewContainer.setLayoutParams(params);

        ViewGroup.LayoutParams topParams = topImage.getLayoutParams();
        topParams.width = contentWidth;
        // Fixed aspect ratios keep the frame images from stretching: 918 px wide gives a 359 px
        // top image and a 39 px bottom image, both truncated. The middle image is not sized here.
        topParams.height = (int) (contentWidth * 0.392F);
        topImage.setLayoutParams(topParams);

        ViewGroup.LayoutParams bottomParams = bottomImage.getLayoutParams();
        bottomParams.width = contentWidth;
        bottomParams.height = (int) (contentWidth * 0.0428F);
        bottomImage.setLayoutParams(bottomParams);

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hometipwebview);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void handleBackPressed() {
        super.handleBackPressed();

        // The activity closes on back only when the web view reports isPayHandled. Otherwise only
        // the base handling runs.
        if (webView != null && webView.isPayHandled()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded so the web view can deliver it to whatever it started.
        webView.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscriber is already in place during
        // any setup the base class runs there.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The blank page is loaded before destroy so the current page stops before the view is
        // torn down.
        webView.loadBlankPage();
        webView.destroy();
        if (executor != null) {
            // shutdownNow follows shutdown so that a task still decoding is also interrupted, and
            // the field is cleared so loadBitmaps would create a new pool.
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }

        recycleBitmaps();

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The task posts from a pool thread, and MAIN delivery ensures the image views are only
     * touched on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        if (data.bitmap1 != null) {
            Bitmap bitmap = data.bitmap1;
            // Recycled bitmaps are skipped because drawing a recycled bitmap fails on Android. A
            // view then keeps its previous image.
            if (!bitmap.isRecycled()) {
                topImage.setImageBitmap(bitmap);
            }
        }

        if (data.bitmap2 != null) {
            Bitmap bitmap = data.bitmap2;
            if (!bitmap.isRecycled()) {
                midImage.setImageBitmap(bitmap);
            }
        }

        if (data.bitmap3 != null) {
            Bitmap bitmap = data.bitmap3;
            if (!bitmap.isRecycled()) {
                bottomImage.setImageBitmap(bitmap);
            }
        }

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A null or empty URL closes the activity before any loading starts.
        if (StringUtil.isEmptyOrNull(url)) {
            finish();
            return;
        }
        loadBitmaps();
        initWebView();
    }
}
