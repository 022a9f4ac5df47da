/*
 * Runs the login screen. It shows the login entries and plays an optional background video over a
 * background image that is loaded on a worker thread. Each entry becomes a login request. Results
 * come back as EventBus events handled on the main thread: SdkLoginData from platform
 * authorization, LoginData for request progress and errors, and NotifyUserData once the user is
 * loaded, which routes onward and closes the screen. Registration with EventBus happens in
 * onCreate. The executor, platform helper, player and bitmap are all released in onDestroy.
 */
package com.bratetix.commonapp.module.login.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.userlaunch.TiaoKuanCheck;
import com.bratetix.commonapp.module.login.login.mobilelogin.MobileLoginActivity;
import com.bratetix.commonapp.module.login.tiaokuan.ForceTiaoKuanActivity;
import com.bratetix.commonapp.module.message.LoginRouter;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.cache.ShareCache;
import com.bratetix.commonbase.event.SdkLoginData;
import com.bratetix.lsp.login.LoginHelper;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录首页：未登录时启动后的第一个页面。手机号登录、注册和三方登录从这里进入；
 * 登录后的用户信息到达时（NotifyUserData）由这里转到主界面。
 */
public class LoginActivity extends BaseTitleActivity {

    private ImageView bgImage;
    private TextView mobileLoginView;
    private TextView registView;
    private TextView wxView;
    private TextView qqView;
    private TextView sinaView;
    private TextView aliView;

    /**
     * Hidden when no video is configured or its source fails to load, but released in onDestroy
     * either way.
     */
    KSYTextureView videoPlayer;
    /**
     * Package-private; when set, its bitmap is recycled in onDestroy. onLoadBitmap shows bitmaps
     * without storing them here.
     */
    BitmapData bitmapData;
    /**
     * Created lazily by loadBackground; shutdownNow in onDestroy interrupts a load that is still
     * running.
     */
    private ExecutorService executor;
    /**
     * Created in afterOnCreate; every server login call from this screen goes through it.
     */
    private LoginManager loginManager;
    /**
     * Drives third-party platform authorization. It is configured in afterOnCreate and also
     * receives onActivityResult.
     */
    private LoginHelper sdkLoginHelper;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        videoPlayer = (KSYTextureView) findViewById(R.id.vv_login);
        mobileLoginView = (TextView) findViewById(R.id.tv_mobile_login);
        registView = (TextView) findViewById(R.id.tv_regist);
        wxView = (TextView) findViewById(R.id.tv_wx);
        qqView = (TextView) findViewById(R.id.tv_qq);
        sinaView = (TextView) findViewById(R.id.tv_sina);
        aliView = (TextView) findViewById(R.id.tv_ali);
    }

    /**
     * 三方登录按钮只在分享配置启用对应平台时显示
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // aliView is not toggled here, so it keeps the visibility the layout gives it.
        super.onInitViews(savedInstanceState);
        ShareCache shareCache = ShareCache.getCache(getApplication());
        wxView.setVisibility(shareCache.useWx ? View.VISIBLE : View.GONE);
        qqView.setVisibility(shareCache.useQQ ? View.VISIBLE : View.GONE);
        sinaView.setVisibility(shareCache.useSina ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        mobileLoginView.setOnClickListener(this);
        registView.setOnClickListener(this);
        wxView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        sinaView.setOnClickListener(this);
        aliView.setOnClickListener(this);
    }

    /**
     * 条款未同意时先打开条款页；背景视频只在渠道配置了视频地址时播放，否则显示背景图
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The terms screen opens on top, but the setup below still runs.
        if (!TiaoKuanCheck.getCache(getApplication()).checked) {
            ForceTiaoKuanActivity.start(this, null);
        }
        loginManager = new LoginManager(getApplication());
        sdkLoginHelper = new LoginHelper(getApplication());
        sdkLoginHelper.configPlatforms();
        // The image loads on the executor and is shown by onLoadBitmap; the video starts preparing
        // at the same time.
        loadBackground();
        playVideo();
    }

    private void loadBackground() {
        // Reuses the pool if one exists, so a repeated call does not create a second executor.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LoadBackgroundTask(this));
    }

    private void playVideo() {
        // The address comes from a string resource, so a build can leave it empty and use the
        // image alone.
        String videoPath = getResources().getString(R.string.flav_login_video);
        if (StringUtil.isEmptyOrNull(videoPath)) {
            videoPlayer.setVisibility(View.GONE);
            return;
        }
        try {
            // The listener is set before prepareAsync so the prepared callback cannot be missed.
            videoPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            videoPlayer.setDataSource(videoPath);
            videoPlayer.prepareAsync();
        } catch (IOException e) {
            // A bad source only hides the player; the background image stays in place.
            videoPlayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_mobile_login:
                startActivity(new Intent(this, MobileLoginActivity.class));
                break;
            case R.id.tv_regist:
                // Registration is opened by router key rather than by class.
                ActivityRouter.getRoute("REGISTACTIVITY").startActivity(this, null);
                break;
            case R.id.tv_wx:
                sdkLoginHelper.loginWeixin(this);
                break;
            case R.id.tv_qq:
                sdkLoginHelper.loginQQ(this);
                break;
            case R.id.tv_sina:
                sdkLoginHelper.loginSina(this);
                break;
            case R.id.tv_ali:
                // 支付宝登录先向服务器取签名后的授权串
                loginManager.requestAliLoginString(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper is null until afterOnCreate, so an early result is dropped rather than
        // crashing.
        if (sdkLoginHelper != null) {
            sdkLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so that events posted during the base class's creation
        // steps already reach this screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a background load still in progress, and nulling the field lets
        // loadBackground build a fresh pool if it is ever called again.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (sdkLoginHelper != null) {
            sdkLoginHelper.releaseShare();
        }
        // Released unconditionally, because the player was found in onFindView even when it is
        // hidden.
        videoPlayer.release();
        EventBus.getDefault().unregister(this);
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData event) {
        Bitmap bitmap = event.bitmap;
        // A recycled bitmap is skipped, since drawing one on Android throws.
        if (bitmap != null && !bitmap.isRecycled()) {
            bgImage.setImageBitmap(bitmap);
        }
    }

    /**
     * 三方授权结果：成功后用该平台的身份登录，取消和失败只关闭进度框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkLogin(SdkLoginData data) {
        // Any status after START closes the progress that START opened.
        if (data.sdk_status == SdkLoginData.START) {
            showProgress();
            return;
        }
        dismissProgress();
        if (data.sdk_status != SdkLoginData.SUCCESS) {
            return;
        }
        // Each platform maps to its own server call with its own argument order. QQ passes unionid
        // before openid, WX passes openid first, and SINA sends only openid with the profile
        // fields.
        switch (data.sdk_platform) {
            case SdkLoginData.WX:
                loginManager.loginWithOpenIdToken(data.openid, data.unionid, data.access_token, data.screen_name, data.profile_image_url);
                break;
            case SdkLoginData.QQ:
                loginManager.loginWithQq(data.unionid, data.openid, data.access_token, data.screen_name, data.profile_image_url, data.gender);
                break;
            case SdkLoginData.SINA:
                loginManager.loginByExternalName(data.openid, data.screen_name, data.profile_image_url, data.gender);
                break;
            // Completes the flow begun by the tv_ali click: the signed string arrives as
            // LoginData.ALIREQUEST, the helper authorizes, and its result comes back here.
            case SdkLoginData.ALI:
                loginManager.loginWithUserAuth(data.aliuserid, data.aliauthcode);
                break;
        }
    }

    /**
     * 手机号登录页在上层时由它显示状态，这里只处理本页发起的请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatus(LoginData event) {
        // isActive is inherited; while another screen is in front, its events are ignored here.
        if (!isActive) {
            return;
        }
        switch (event.status) {
            case LoginData.START:
                showProgress();
                break;
            case LoginData.NETERROR:
                dismissProgress();
                showNetError();
                break;
            case LoginData.JSONERROR:
                dismissProgress();
                showJsonError();
                break;
            case LoginData.APIERROR:
                dismissProgress();
                showApiError(event.msg);
                break;
            // SUCCESS only closes progress; moving on waits for NotifyUserData in onUserLogin.
            case LoginData.SUCCESS:
                dismissProgress();
                break;
            // Progress is left as it is here, because the authorization that follows reports START
            // and its result through onSdkLogin.
            case LoginData.ALIREQUEST:
                sdkLoginHelper.loginAli(this, event.alistring);
                break;
        }
    }

    /**
     * 登录或注册后用户信息已载入：转到主界面并关闭登录页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(NotifyUserData event) {
        // When the check returns false, nothing happens and the screen stays open.
        if (!UserInfoManager.checkLoginAndNotify(getApplication(), false)) {
            return;
        }
        // Routing reads the cached user, so the cache must already hold the logged-in user when
        // this event arrives.
        LoginRouter.onLoginSuccess(this, UserCache.getInstance().getCache());
        finish();
    }
}
