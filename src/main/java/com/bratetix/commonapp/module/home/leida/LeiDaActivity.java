/*
 * Shows a radar-style screen: a tip line filled with a cached greeting count, a Lottie animation,
 * and a background image that spins slowly forever. Views are looked up in findViews, and the
 * later hooks use those fields. The skip button simply closes the screen, while confirm calls
 * sayHi on a new UserInfoManager and then closes it.
 */
package com.bratetix.commonapp.module.home.leida;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.user.UserInfoManager;

public class LeiDaActivity extends BaseRouterActivity {

    private TextView userTipView;
    private TextView skipView;
    private TextView confirmView;
    private LottieAnimationView lotAnimView;

    /**
     * Reuses the caller's intent when one is given, so its extras and flags travel to this screen;
     * setClass only retargets it. With null, a bare intent is built instead.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, LeiDaActivity.class);
        } else {
            intent.setClass(context, LeiDaActivity.class);
        }
        context.startActivity(intent);
    }


    @Override
    protected void afterOnCreate(Bundle bundle) {
        // Each view is null-checked, so a layout without that id skips the matching step rather
        // than failing.
        if (userTipView != null) {
            userTipView.setText(String.format(getResources().getString(R.string.leida_users_tip_num), TxtCache.getCache(getApplication()).say_hi_num));
        }
        if (lotAnimView != null) {
            lotAnimView.playAnimation();
        }
        if(lotBgView!=null){
            // 36000 degrees over 300000 ms is 100 turns in 300 s, or one full turn every 3 s. The
            // linear interpolator keeps that speed even, and the relative 0.5f pivots rotate the
            // image about its own centre.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 36000, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setDuration(300000);//设置动画持续时间
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            lotBgView.setPivotX(0.5f);
            lotBgView.setPivotY(0.5f);
            lotBgView.startAnimation(rotateAnimation);
        }
    }

    @Override
    protected void findViews(Bundle bundle) {
        userTipView = (TextView) findViewById(R.id.tv_user_tip);
        skipView = (TextView) findViewById(R.id.tv_skip);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        lotAnimView = (LottieAnimationView) findViewById(R.id.lotView);
        lotBgView=(ImageView)findViewById(R.id.iv_lot_bg);
    }

    private ImageView lotBgView;

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.activity_leida);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        // The activity itself is the click listener; onClick below tells the two buttons apart by
        // id.
        skipView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_skip:
                finish();
                break;
            case R.id.tv_confirm:
                logoutAndFinish();

                break;
        }
    }

    private void logoutAndFinish() {
        UserInfoManager manager = new UserInfoManager(getApplication());
        manager.sayHi();

        finish();
    }

}
