/*
 * Screen for an account held by a security check, with the back key disabled. A background image
 * is decoded on a worker thread and shown when its BitmapData event arrives, and the user submits
 * a protect code through UserInfoManager. The screen closes itself once a ProtectValiResult event
 * arrives, after asking for a fresh user query. Teardown shuts down the worker pool, frees the
 * bitmap and leaves the event bus.
 */
package com.bratetix.commonapp.module.login.protect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.router.activity.ActivityRouter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 被安全拦截的账号
 */
public class AccountProtectActivity extends BaseTitleActivity {
    private EditText codeEdit;
    private TextView submitView;
    private TextView helpView;
    private ImageView bgView;
    private ExecutorService executor;
    /**
     * Package-private so that LoadBitmapTask can create and fill it from the worker thread. It is
     * null until the first load and again after recycleBitmap.
     */
    BitmapData bitmapHolder;
    private UserInfoManager validator;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_denger_account);
    }

    /**
     * Recycling frees the pixel memory right away. Dropping the holder afterwards makes a later
     * load build a new one instead of reusing a recycled bitmap.
     */
    private void recycleBitmap() {
        if (bitmapHolder != null) {// 释放bitmap资源
            Bitmap bitmap = bitmapHolder.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();

            }
            bitmapHolder = null;
        }
    }

    /**
     * Skipped when the layout has no background view. The cached pool is created on first use and
     * kept until onDestroy.
     */
    private void loadBitmap() {
        if (bgView == null) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }

        executor.submit(new LoadBitmapTask(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadBitmap();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        submitView = (TextView) findViewById(R.id.tv_submit);
        codeEdit = (EditText) findViewById(R.id.et_code);
        helpView = (TextView) findViewById(R.id.tv_help);
        bgView = (ImageView) findViewById(R.id.iv_bg);

    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        helpView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_help: // 点击了帮助
                Intent intent = new Intent();
                intent.putExtra("URL", "");
                ActivityRouter.getRoute("WEBACTIVITY").startActivity(this, intent);
                break;
            case R.id.tv_submit:
                submit();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Stops the pool before recycling the bitmap. After unregistering, a BitmapData posted by a
     * load that is still finishing is no longer delivered here.
     */
    @Override
    protected void onDestroy() {
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        recycleBitmap();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Skips a missing or already recycled bitmap, so setImageBitmap is never handed freed pixels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bgView.setImageBitmap(bitmap);
    }

    /**
     * The event has no fields, so its arrival alone counts as a passed check. This is the only
     * call to finish in this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValiResult(ProtectValiResult result) {
        UserInfoManager.postUserQuery();
        finish();
    }

    /**
     * A blank code is ignored without feedback. The validator is built once and reused for later
     * attempts.
     */
    public void submit() {
        String code = codeEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(code)) {
            return;
        }
        if (validator == null) {
            validator = new UserInfoManager(getApplication());
        }
        validator.validateProtectCode(this, code);
    }

    @Override
    public void onBackPressed() {
        //安全期间不可返回
    }
}
