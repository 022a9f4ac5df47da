/*
 * Base page that records each created page class, tracks whether the page is in the foreground,
 * and fans BaseActivity's hooks out into many empty overridable steps. parseIntent calls seven
 * intent hooks in turn. onInitListener runs the layout, view, listener, after-create and data
 * groups, and sizes the status bar again once the layout is set. Resume sets isActive and calls
 * onPageResume and then onActivityResume. Pause clears isActive, and destroy first lets the page
 * stop its gift animation. It also offers short aliases for the progress, toast and keyboard
 * helpers, and a recursive drawable release.
 */
package com.bratetix.commonapp.application.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.record.ActivityRecorder;

import lib.util.SysUtil;

/**
 * 可由路由打开的页面基类
 * AbsActivity runs its own hooks first (parseIntent, initViewData, initUI, initContentView, ...);
 * once those are done the page hooks below run in this order: intent, layout, views, listeners,
 * after-create, data. Each step has several names; a page overrides the one it uses.
 */
public abstract class BaseRouterActivity extends BaseActivity {

    // 页面是否处于前台
    public boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every created page class is recorded, after the base create has run.
        ActivityRecorder.record(getClass());
        // True from create until the first pause; afterwards onResumed and onPause keep it in
        // step.
        isActive = true;
    }

    /**
     * These three overrides are empty, so pages use the named steps further down instead.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
    }

    @Override
    protected void parseIntent(Intent intent) {
        // The base parsing runs first, then the seven hooks in a fixed order. A page that
        // overrides several of them gets the same intent in each.
        super.parseIntent(intent);
        initIntent(intent);
        handleIntent(intent);
        readIntent(intent);
        readIntentExtras(intent);
        onGetIntent(intent);
        onHandleIntent(intent);
        getExtraData(intent);
    }

    @Override
    protected void onInitExtra(Bundle savedInstanceState) {
        super.onInitExtra(savedInstanceState);
        // The page's initExtra runs after the base onInitExtra.
        initExtra(savedInstanceState);
    }

    /**
     * Last hook of AbsActivity.initData, so the page hooks run after AbsActivity's own ones.
     */
    @Override
    protected void onInitListener(Bundle savedInstanceState) {
        // Calling super first means the base hooks have finished before any layout is set.
        super.onInitListener(savedInstanceState);
        // 设置布局
        setLayout(savedInstanceState);
        setContentLayout(savedInstanceState);
        onSetContentView(savedInstanceState);
        initLayout(savedInstanceState);
        initContentLayout(savedInstanceState);
        setContentView(savedInstanceState);
        // the layout is set only now, so the status bar views are sized again
        adjustStatusBar();
        // 查找控件
        findViews(savedInstanceState);
        // Views are looked up only after all six layout hooks, so findViewById works whichever
        // hook set the content view.
        onFindView(savedInstanceState);
        initView(savedInstanceState);
        bindViews(savedInstanceState);
        // 初始化控件
        initViews(savedInstanceState);
        onInitViews(savedInstanceState);
        init(savedInstanceState);
        initPointName(savedInstanceState);
        initPointHint(savedInstanceState);
        // 设置监听
        initListeners(savedInstanceState);
        // Listener hooks run after every view hook, so any view made or filled earlier is ready to
        // take a listener.
        setListeners(savedInstanceState);
        onSetListener(savedInstanceState);
        bindListeners(savedInstanceState);
        initListener(savedInstanceState);
        setListener(savedInstanceState);
        initViewListeners(savedInstanceState);
        // 创建完成
        afterOnCreate(savedInstanceState);
        afterInit(savedInstanceState);
        afterViewInit(savedInstanceState);
        onViewsReady(savedInstanceState);
        // 加载数据
        initData(savedInstanceState);
        // Data hooks come after views and listeners exist, so loaded data can go straight into
        // them.
        loadData(savedInstanceState);
        onInitData(savedInstanceState);
        // 初始化完成
        onInitComplete();
        onPostSetup();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        isActive = true;
        // isActive is already true when onPageResume runs, and onActivityResume runs after it.
        onPageResume();
        onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared after super.onPause, so the page counts as inactive from any pause, including
        // when it is only partly covered.
        isActive = false;
    }

    protected void initIntent(Intent intent) {
    }

    protected void handleIntent(Intent intent) {
    }

    protected void readIntent(Intent intent) {
    }

    protected void readIntentExtras(Intent intent) {
    }

    protected void onGetIntent(Intent intent) {
    }

    protected void onHandleIntent(Intent intent) {
    }

    protected void getExtraData(Intent intent) {
    }

    protected void initExtra(Bundle savedInstanceState) {
    }

    protected void setLayout(Bundle savedInstanceState) {
    }

    protected void setContentLayout(Bundle savedInstanceState) {
    }

    protected void onSetContentView(Bundle savedInstanceState) {
    }

    protected void initLayout(Bundle savedInstanceState) {
    }

    protected void initContentLayout(Bundle savedInstanceState) {
    }

    protected void setContentView(Bundle savedInstanceState) {
    }

    protected void findViews(Bundle savedInstanceState) {
    }

    protected void onFindView(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void bindViews(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void onInitViews(Bundle savedInstanceState) {
    }

    protected void init(Bundle savedInstanceState) {
    }

    /**
     * 积分名称等由服务端配置的文字
     */
    protected void initPointName(Bundle savedInstanceState) {
    }

    protected void initPointHint(Bundle savedInstanceState) {
    }

    protected void initListeners(Bundle savedInstanceState) {
    }

    protected void setListeners(Bundle savedInstanceState) {
    }

    protected void onSetListener(Bundle savedInstanceState) {
    }

    protected void bindListeners(Bundle savedInstanceState) {
    }

    protected void initListener(Bundle savedInstanceState) {
    }

    protected void setListener(Bundle savedInstanceState) {
    }

    protected void initViewListeners(Bundle savedInstanceState) {
    }

    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    protected void afterInit(Bundle savedInstanceState) {
    }

    protected void afterViewInit(Bundle savedInstanceState) {
    }

    protected void onViewsReady(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void loadData(Bundle savedInstanceState) {
    }

    protected void onInitData(Bundle savedInstanceState) {
    }

    /**
     * Last page hook, after the data hooks.
     */
    protected void onInitComplete() {
    }

    protected void onPostSetup() {
    }

    /**
     * Stops the page's luxury-gift animation; runs when the page is destroyed.
     */
    protected void releaseLuxGift() {
    }

    @Override
    protected void onDestroy() {
        // The gift animation is stopped before the base destroy runs.
        releaseLuxGift();
        super.onDestroy();
    }

    /**
     * Every resume once the page is set up, the first one included.
     */
    protected void onPageResume() {
    }

    protected void onActivityResume() {
    }

    public void showProgress() {
        // showProgress without text goes to showWaiting, and showLoading with a message goes to
        // the text variant.
        showWaiting();
    }

    public void showLoading(String msg) {
        showProgress(msg);
    }

    public void dismissLoading() {
        hideProgress();
    }

    public void showToast(int resId) {
        showToastById(resId);
    }

    public void hideSoftInput(EditText editText) {
        SysUtil.hideSoftInput(editText);
    }

    /**
     * Drops the backgrounds and images of a view and its children, so their bitmaps can be freed
     * before the page goes away.
     */
    protected void releaseView(View view) {
        // A null view ends the walk for that branch only.
        if (view == null) {
            return;
        }
        view.setBackground(null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        // Children are walked depth first, so passing a screen's root clears the whole tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseView(group.getChildAt(i));
            }
        }
    }

    public final void postDelayed(Runnable r, long delay) {
        // Final, so pages cannot change how delayed tasks are posted. It forwards to postTask.
        postTask(r, delay);
    }
}
