/*
 * Shows and clears three caches: picture, lux and temp. A single CacheSizeManager, made lazily,
 * starts both the size calculations and the clears, and each row first shows an in-progress text.
 * Sizes come back as three separate EventBus event types, each handled on the main thread by its
 * own onCacheSize overload, which writes one TextView. Data setup also clears the WebView cache
 * through TbsManager. The activity registers with EventBus in onCreate, and in onDestroy it
 * unregisters and shuts the manager down.
 */
package com.bratetix.commonapp.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.setting.cachehelper.CacheSizeManager;
import com.bratetix.commonapp.module.setting.cachehelper.LuxCacheSizeData;
import com.bratetix.commonapp.module.setting.cachehelper.PicCacheSizeData;
import com.bratetix.commonapp.module.setting.cachehelper.TempCacheSizeData;
import com.bratetix.tbs.TbsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClearCacheActivity extends BaseTitleActivity {

    private ImageView backView;
    private LinearLayout picLayout;
    private TextView picCacheText;
    private LinearLayout tempLayout;
    private TextView tempCacheText;
    private LinearLayout luxLayout;
    private TextView luxCacheText;

    /**
     * Created by whichever method needs it first and shut down in onDestroy.
     */
    private CacheSizeManager cacheManager;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Clears the WebView cache during data setup, without the user tapping anything.
        TbsManager.clearWebViewCache(getApplication());
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        this.backView = (ImageView) findViewById(R.id.iv_back);
        this.picCacheText = (TextView) findViewById(R.id.tv_pic);
        this.picLayout = (LinearLayout) findViewById(R.id.picLL);
        this.tempCacheText = (TextView) findViewById(R.id.tv_temp);
        this.tempLayout = (LinearLayout) findViewById(R.id.tempLL);
        this.luxCacheText = (TextView) findViewById(R.id.tv_lux);
        this.luxLayout = (LinearLayout) findViewById(R.id.luxLL);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_clear_cache);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        this.backView.setOnClickListener(this);
        this.picLayout.setOnClickListener(this);
        this.tempLayout.setOnClickListener(this);
        this.luxLayout.setOnClickListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        refreshCacheSizes();

    }

    /**
     * Each size text is set to the in-progress string before its calculation starts, so an answer
     * delivered quickly on the main thread is not overwritten by the placeholder.
     */
    private void refreshCacheSizes() {
        if (cacheManager == null) {
            cacheManager = new CacheSizeManager(getApplication());
        }
        this.picCacheText.setText(getResources().getString(R.string.setting_cache_size_ing));
        cacheManager.calculatePicCacheSize();
        this.luxCacheText.setText(getResources().getString(R.string.setting_cache_size_ing));
        cacheManager.calculateLuxCacheSize();
        this.tempCacheText.setText(getResources().getString(R.string.setting_cache_size_ing));
        cacheManager.calculateTempCacheSize();
    }

    /**
     * EventBus picks the handler by event class, so each of the three overloads only ever sees its
     * own cache's size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheSize(PicCacheSizeData data) {
        this.picCacheText.setText(data.cacheSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheSize(LuxCacheSizeData data) {
        this.luxCacheText.setText(data.cacheSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheSize(TempCacheSizeData data) {
        this.tempCacheText.setText(data.cacheSize);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids without a matching case get only the base class's click handling.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.picLL:
                clearPicCache();
                break;
            case R.id.tempLL:
                clearTempCache();

                break;
            case R.id.luxLL:
                clearLuxCache();

                break;
        }
    }

    /**
     * Shows the clearing text and starts the clear; this row's text changes again only when a
     * PicCacheSizeData event arrives.
     */
    private void clearPicCache() {
        if (cacheManager == null) {
            cacheManager = new CacheSizeManager(getApplication());
        }
        this.picCacheText.setText(getResources().getString(R.string.setting_clear_cache_ing));
        cacheManager.clearPicCache();
    }

    private void clearLuxCache() {
        if (cacheManager == null) {
            cacheManager = new CacheSizeManager(getApplication());
        }
        this.luxCacheText.setText(getResources().getString(R.string.setting_clear_cache_ing));
        cacheManager.clearLuxCache();
    }

    private void clearTempCache() {
        if (cacheManager == null) {
            cacheManager = new CacheSizeManager(getApplication());
        }
        this.tempCacheText.setText(getResources().getString(R.string.setting_clear_cache_ing));
        cacheManager.clearTempCache();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscription is in place before any setup the
        // base class runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        // Unregisters first so no size event reaches the activity as it goes away, then shuts down
        // the manager if one was created.
        EventBus.getDefault().unregister(this);
        if (cacheManager != null) {
            cacheManager.shutdown();
        }
        super.onDestroy();
    }
}
