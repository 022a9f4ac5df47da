/*
 * Splash-stage screen. If the cache holds welcome images, it loads the first one and schedules
 * navigateNext after SHOW_MS; otherwise it moves on at once. Skip and the timer both call
 * navigateNext, which jumpStarted guards. onDestroy removes the pending timer, so a closed screen
 * does not navigate.
 */
package com.bratetix.commonapp.module.launcher.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.welcome.WelcomeImgCache;
import com.bratetix.commonapp.module.message.LoginRouter;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.launcher.ImgItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import lib.util.ListUtil;

/**
 * Shows the first stored welcome image for a few seconds, then goes on the way the launcher
 * would: login when nobody is logged in, else the main screen. Skip goes on at once.
 */
public class WelcomeActivity extends BaseRouterActivity {
    private static final long SHOW_MS = 3000;

    private ImageView welcomeImage;
    private TextView skipText;
    private Handler handler;
    /**
     * Set by the first navigateNext. The Handler is created on the main thread and clicks arrive
     * there too, so both paths read this flag on one thread.
     */
    private boolean jumpStarted = false;
    private final Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            navigateNext();
        }
    };

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        welcomeImage = (ImageView) findViewById(R.id.iv_welcome);
        skipText = (TextView) findViewById(R.id.tv_skip);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateNext();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ArrayList<ImgItem> imgs = WelcomeImgCache.getCache(getApplication());
        if (ListUtil.isEmptyOrNull(imgs)) {
            // An empty cache skips the timer, so handler stays null and onDestroy has nothing to
            // remove.
            navigateNext();
            return;
        }
        ImageLoader.loadImage(this, welcomeImage, ApiUrl.absoluteUrl(imgs.get(0).pic));
        handler = new Handler();
        handler.postDelayed(nextTask, SHOW_MS);
    }

    /**
     * Runs at most once, whether the timer or skip comes first.
     */
    private void navigateNext() {
        if (jumpStarted) {
            return;
        }
        jumpStarted = true;
        if (!UserInfoManager.checkLoginAndNotify(getApplication(), false)) {
            ActivityRouter.getRoute("LOGINACTIVITY").startActivity(this, null);
        } else {
            LoginRouter.startMain(this, UserCache.getInstance().getCache());
        }
        // The screen finishes after starting the next one, so back does not return to the welcome
        // image.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removing the pending task stops it from calling navigateNext after the screen is
            // gone, for example when the user leaves during the three seconds.
            handler.removeCallbacks(nextTask);
        }
        super.onDestroy();
    }
}
