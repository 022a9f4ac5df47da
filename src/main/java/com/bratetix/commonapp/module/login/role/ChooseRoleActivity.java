/*
 * Shows the identity-choice screen, with four role entries, a back button and two background
 * images. A RoleBitmapLoader task is submitted to a pool that is created when first needed.
 * Bitmaps arrive through EventBus in onLoadBitmap, which applies each one at most once. Role taps
 * open routed activities, and two of them use the same route with a different ROLE extra. Back, by
 * button or by key, logs the user out and finishes. A user-info update finishes the screen once
 * the cached user no longer needs to choose a role.
 */
package com.bratetix.commonapp.module.login.role;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.router.activity.ActivityRouter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择身份页
 */
public class ChooseRoleActivity extends BaseRouterActivity {
    /**
     * Created on the first loadBitmaps call; a cached pool runs the loader task.
     */
    private ExecutorService executor;
    private TextView tvLt;
    private TextView tvLb;
    private TextView tvRt;
    private TextView tvRb;
    private ImageView ivBack;
    /**
     * recycleBitmaps frees the bitmaps held here and then sets this field to null.
     */
    BitmapData bitmapData;
    private ImageView ivBg1;
    private ImageView ivBg2;

    /**
     * Each flag is set once its ImageView has a bitmap, so later events never replace that image.
     */
    private boolean loaded1 = false;
    private boolean loaded2 = false;


    @Override
    protected void findViews(Bundle savedInstanceState) {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvLt = (TextView) findViewById(R.id.tv_lt);
        tvLb = (TextView) findViewById(R.id.tv_lb);
        tvRt = (TextView) findViewById(R.id.tv_rt);
        tvRb = (TextView) findViewById(R.id.tv_rb);

        ivBg1 = (ImageView) findViewById(R.id.iv_bg_1);
        ivBg2 = (ImageView) findViewById(R.id.iv_bg_2);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_role);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        ivBack.setOnClickListener(this);
        tvLt.setOnClickListener(this);
        tvLb.setOnClickListener(this);
        tvRt.setOnClickListener(this);
        tvRb.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBitmaps();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onLoadBitmap and onUserInfoNotify receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Frees bitmap memory before the base class tears the activity down.
        recycleBitmaps();
        super.onDestroy();
    }

    /*对于图片的资源使用之后进行内存回收*/
    private void recycleBitmaps() {
        // Each bitmap is checked for null and for earlier recycling, so a missing bitmap does no
        // harm. Nulling the field makes a second call skip everything.
        if (bitmapData != null) {
            Bitmap b1 = bitmapData.bitmap1;
            if (b1 != null) {
                if (!b1.isRecycled()) {
                    b1.recycle();
                }
            }
            Bitmap b2 = bitmapData.bitmap2;
            if (b2 != null) {
                if (!b2.isRecycled()) {
                    b2.recycle();
                }
            }
            bitmapData = null;
        }
    }

    private void loadBitmaps() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }

        // The Future from submit is discarded; the only path for results shown here is the
        // BitmapData subscriber.
        RoleBitmapLoader loader = new RoleBitmapLoader(this);

        executor.submit(loader);
    }

    /*加载bitmap成功*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        // A null or recycled bitmap is skipped and its flag stays false, so a later event can
        // still fill that view. For example, an event with only bitmap2 set fills ivBg2 and leaves
        // ivBg1 waiting.
        if (!loaded1) {
            Bitmap b1 = data.bitmap1;
            if (b1 != null) {
                if (!b1.isRecycled()) {
                    loaded1 = true;
                    ivBg1.setImageBitmap(b1);
                }
            }
        }
        if (!loaded2) {
            Bitmap b2 = data.bitmap2;
            if (b2 != null) {
                if (!b2.isRecycled()) {
                    loaded2 = true;
                    ivBg2.setImageBitmap(b2);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Same as the back key: log out, then finish.
            case R.id.iv_back:
                logoutAndExit();
                break;
            // tv_lt and tv_rt open the same route and differ only in ROLE, which is 2 here and 1
            // for tv_rt.
            case R.id.tv_lt: {
                Intent intent = new Intent();
                intent.putExtra("ROLE", 2);
                ActivityRouter.getRoute("CYCZNEXTACTIVITY").startActivity(this, intent);
            }
            break;
            // No extras are sent to this route.
            case R.id.tv_lb:
                ActivityRouter.getRoute("YUSHANGNEXTACTIVITY").startActivity(this, null);
                break;
            case R.id.tv_rt:
                {
                    Intent intent = new Intent();
                    intent.putExtra("ROLE", 1);

                    ActivityRouter.getRoute("CYCZNEXTACTIVITY").startActivity(this, intent);
                }
                break;
            case R.id.tv_rb:
                // 政务认证
                ActivityRouter.getRoute("ZWNEXTACTIVITY").startActivity(this, null);

                break;
        }
    }

    /*用户信息更新后，若已无需选择身份则关闭页面*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoNotify(NotifyUserData data) {
        // Runs on the main thread for every NotifyUserData event; the screen stays open while the
        // cache still requires a role choice.
        if (UserCache.getInstance().getCache().needChooseRole() == false)

        {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        logoutAndExit();
    }

    /**
     * Logs out through a new UserOutData, then finishes. Both iv_back and the back key use this,
     * so no way back from here skips the logout.
     */
    private void logoutAndExit() {
        UserOutData userOutData = new UserOutData();
        userOutData.loginOut();
        finish();

    }
}
