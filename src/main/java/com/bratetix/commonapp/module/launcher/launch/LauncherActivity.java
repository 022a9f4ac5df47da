/*
 * Runs the splash screen: it shows a launch image, asks for storage and phone-state permissions,
 * prepares configuration off the main thread and then routes to the welcome, login or main screen.
 * Background work goes to one cached thread pool, and the worker tasks report back by posting
 * EventBus events that the @Subscribe methods here receive on the main thread. The chain runs from
 * the permission result through LaunchTask, LaunchMainThread and loadConfig to a
 * ConfigStatusEvent, and a WelcomeStatusEvent triggers navigation. A failure at the permission or
 * config step shows a toast and exits the app five seconds later.
 */
package com.bratetix.commonapp.module.launcher.launch;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.userlaunch.LaunchCheck;
import com.bratetix.commonapp.core.config.loader.ConfigManager;
import com.bratetix.commonapp.core.config.loader.ConfigStatusEvent;
import com.bratetix.commonapp.core.config.presenter.LaunchPresenter;
import com.bratetix.commonapp.flavors.ConfigFileExporter;
import com.bratetix.commonapp.module.city.list.CityListLoader;
import com.bratetix.commonapp.module.launcher.welcome.WelcomeManager;
import com.bratetix.commonapp.module.launcher.welcome.WelcomeStatusEvent;
import com.bratetix.commonapp.module.message.LoginRouter;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.config.AppPaths;
import com.bratetix.huawei.HuaweiSupport;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.appu.ChannelUtil;
import lib.util.DataTransUtil;
import lib.util.DisplayUtil;
import lib.util.PackageUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LauncherActivity extends BaseRouterActivity {

    /**
     * Handed to LaunchPresenter in initConfig; it stays null unless startBackgroundInit assigns
     * it.
     */
    private String channel;
    private LaunchPresenter launchPresenter;
    private ConfigManager configManager;
    private WelcomeManager welcomeManager;
    /**
     * Shared by preloadImages and startBackgroundInit and created by whichever runs first;
     * onDestroy shuts it down and clears it.
     */
    private ExecutorService executor;
    private ImageView launcherImage;
    /**
     * Package-private so PreloadBitmapTask can fill it from a worker thread; recycleBitmap
     * releases it when the activity is destroyed.
     */
    BitmapData launchBitmap;
    /**
     * Set by the first navigateNext call, so repeated welcome events start only one next screen.
     */
    private boolean jumpStarted = false;
    /**
     * Value that isFirstLaunchOrUpgrade returns on a version upgrade; nothing in this class
     * changes it from true.
     */
    private boolean upgradeFlag = true;
    private RxPermissions rxPermissions;
    private RelativeLayout parentLayout;

    /**
     * Picks the next screen: welcome when WelcomeManager says it should show, otherwise login if
     * no user is logged in, otherwise main with the cached user. The launcher then finishes, so
     * pressing back does not return to it.
     */
    private void navigateNext() {
        if (jumpStarted) {
            return;
        }
        jumpStarted = true;
        if (isWelcomeNeeded()) {
            Intent intent = new Intent();
            intent.putExtra("SHOWGUIDE", false);
            ActivityRouter.getRoute("WELCOMEACTIVITY").startActivity(LauncherActivity.this, intent);
        } else {
            if (!UserInfoManager.checkLoginAndNotify(getApplication(), false)) {
                ActivityRouter.getRoute("LOGINACTIVITY").startActivity(LauncherActivity.this, null);
            } else {
                LoginRouter.startMain(LauncherActivity.this, UserCache.getInstance().getCache());
            }
        }
        finish();
    }

    /**
     * Runs on the LaunchTask worker thread. It builds and initialises the presenter with the
     * current channel, then refreshes the API hosts.
     */
    final void initConfig() {
        launchPresenter = new LaunchPresenter(LauncherActivity.this);
        launchPresenter.setChannel(channel);
        launchPresenter.init();
        ApiUrl.refreshHosts();
    }

    /**
     * Called on the main thread once LaunchTask has finished; the loader reports its result as a
     * ConfigStatusEvent, which onConfigStatus handles.
     */
    private void loadConfig() {
        configManager = new ConfigManager(getApplication());
        configManager.load(this);
    }

    private void startBackgroundInit() {
        if (!StringUtil.isEmptyOrNull("")) {
            this.channel = ChannelUtil.getChannel(this);
        }

        // The pool is created lazily and shared with preloadImages, so the order of the two calls
        // does not matter.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LaunchTask(LauncherActivity.this));
    }

    private void preloadImages() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new PreloadBitmapTask(LauncherActivity.this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The image preload starts at once and does not wait for permissions; the rest of the
        // launch waits for the permission result.
        preloadImages();
        requestPermissions();
    }

    private boolean isWelcomeNeeded() {
        if (welcomeManager == null) {
            welcomeManager = new WelcomeManager(getApplication());
        }
        return welcomeManager.shouldShow();
    }

    private void markWelcomeShown() {
        if (welcomeManager == null) {
            welcomeManager = new WelcomeManager(getApplication());
        }
        welcomeManager.markShown();
    }

    /**
     * RxPermissions emits one Boolean for the whole request, true only if all three permissions
     * are granted, and PermissionObserver acts on it.
     */
    private void requestPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(new PermissionObserver(LauncherActivity.this));
    }

    /**
     * The Handler binds to the calling thread's looper, so this must be called on a thread that
     * has one, such as the main thread; the app exits after 5000 ms.
     */
    void showErrorAndExit(String errMsg) {
        showToast(errMsg);
        new Handler().postDelayed(new DelayedExitTask(LauncherActivity.this), 5000);
    }

    /**
     * 检查是否是初次启动应用或是更新版本
     */
    private boolean isFirstLaunchOrUpgrade() {
        // Compares the stored version code with the installed one. Example: a stored 0 stores the
        // current code and returns true; a stored 5 with 6 installed stores 6 and returns
        // upgradeFlag; a stored 6 with 6 installed, or a stored code above the installed one,
        // returns false and writes nothing.
        SharedPreferences preferences = this.getSharedPreferences("VERSION", MODE_PRIVATE);
        int prefVersionCode = preferences.getInt("VERSION", 0);
        int versionCode = PackageUtil.getVersionCode(this);
        if (prefVersionCode == 0) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("VERSION", versionCode);
            // commit writes synchronously, so the new code is stored before the method returns.
            editor.commit();
            return true;
        } else if (versionCode > prefVersionCode) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("VERSION", versionCode);
            editor.commit();
            return upgradeFlag;
        } else {
            return false;
        }
    }

    /**
     * Runs on the LaunchTask worker thread after extractResource.
     */
    final void preLaunchCheck() {
        LaunchCheck.launchePreOp(getApplication());
    }

    /**
     * Clearing the field means a later PreloadBitmapTask run would create a new holder instead of
     * reusing a recycled bitmap.
     */
    private void recycleBitmap() {

        if (launchBitmap != null) {
            if (launchBitmap.bitmap != null) {
                if (!launchBitmap.bitmap.isRecycled()) {
                    launchBitmap.bitmap.recycle();
                }
            }
            launchBitmap = null;
        }
    }

    /**
     * Runs on the worker thread. It exports the config file and writes authString to
     * AppPaths.authImFile; write or close errors are caught and ignored, so the launch continues.
     */
    final void extractResource() {
        ConfigFileExporter.exportConfigFile();
        String authString = "YOUR_AUTH_KEY";
        InputStream inputStream = DataTransUtil.String2Input(authString);
        try {
            DataTransUtil.Input2File(inputStream, AppPaths.authImFile);
        } catch (IOException e) {
        }
        try {
            inputStream.close();
        } catch (IOException e) {
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        launcherImage = (ImageView) findViewById(R.id.iv_launcher);
        parentLayout = (RelativeLayout) findViewById(R.id.parentRL);
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_launcher);
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app rather than only closing the launcher.
        App.getInstance().exitApp(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigStatus(ConfigStatusEvent event) {
        // On success it refreshes the hosts again with the loaded config, records the welcome as
        // shown and loads the city list; any other status shows the config failure message and
        // exits.
        if (event.status == ConfigStatusEvent.STATUS_SUCCESS) {
            // 更新api host地址
            ApiUrl.refreshHosts();
            markWelcomeShown();
            CityListLoader.load();
        } else {
            showErrorAndExit(getResources().getString(R.string.Launcher_tip_config_failure));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so events posted by work started during that
        // call are not missed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        HuaweiSupport.initActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (executor != null) {
            executor.shutdown();
            // shutdownNow also interrupts running tasks and drops queued ones, such as a
            // PreloadBitmapTask still loading drawables.
            executor.shutdownNow();
            executor = null;
        }
        recycleBitmap();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Delivered on the main thread from PreloadBitmapTask; a missing or recycled bitmap is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        if (data.bitmap == null || data.bitmap.isRecycled()) {
            return;
        }
        launcherImage.setImageBitmap(data.bitmap);
        Bitmap bitmap = data.bitmap;
        if (bitmap != null) {
            float width = (float) DisplayUtil.getDisplayMetrics(this).widthPixels;
            float height = (float) DisplayUtil.getDisplayMetrics(this).heightPixels;

            float bwidth = bitmap.getWidth();
            float bheight = bitmap.getHeight();
            // Fits the width first and fills the height instead if the width fit leaves a gap.
            // Example on a 1080x1920 screen: a 1080x1600 bitmap gives scale 1 and height 1600 <
            // 1920, so the scale becomes 1.2 and the view is 1296x1920; a 720x1280 bitmap gives
            // scale 1.5 and height 1920, so the view is 1080x1920.
            float niScale = width / bwidth;
            float niH = niScale * bheight;
            if (niH < height) {//按宽度等比缩放后高度不足屏幕时，改为高度充满，宽度按比例放大
                niScale = height / bheight;
                float nwid = niScale * bwidth;
                launcherImage.getLayoutParams().width = (int) nwid;
                launcherImage.getLayoutParams().height = (int) height;
            } else {
                launcherImage.getLayoutParams().width = (int) width;
                launcherImage.getLayoutParams().height = (int) niH;
            }

        }

    }

    /**
     * Reached only after LaunchTask has finished its three worker steps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(LaunchMainThread event) {
        //后台任务结束
        loadConfig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelcomeStatus(WelcomeStatusEvent event) {
        releaseView(parentLayout);
        // The status is compared with ConfigStatusEvent constants; both success and failure
        // navigate, and any other status only releases the view.
        if (event.status == ConfigStatusEvent.STATUS_SUCCESS) {
            navigateNext();
        } else if (event.status == ConfigStatusEvent.STATUS_FAILED) {
            navigateNext();
        }
    }

    /**
     * Called by PermissionObserver once every requested permission is granted.
     */
    public void onPermissionGranted() {
        startBackgroundInit();
    }
}
