/*
 * Application class that passes the Tinker settings to BaseApp. On start it registers the activity
 * routes, subscribes itself to EventBus and stores the screen height. Its main-thread subscribers
 * turn app-wide events into work: a logout clears the user and token and returns to login, a
 * location request starts LocationHelper, a user query reloads the current user, and version
 * events drive one AppUpdater built on first use. It also holds process-lifetime objects such as
 * AppState and the lazily built LaBaFrequencyChecker.
 */
package com.bratetix.commonapp.application;

import android.app.Activity;

import com.bratetix.amap.LocationHelper;
import com.bratetix.amap.LocationStatus;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.module.user.UserQueryData;
import com.bratetix.commonapp.module.versioncheck.AppUpdater;
import com.bratetix.commonapp.module.versioncheck.FindLocalApkStatus;
import com.bratetix.commonapp.module.versioncheck.VersionCheckStatus;
import com.bratetix.commonapp.router.ActivityRouteRegistry;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.application.base.BaseApp;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Stack;

import lib.util.DisplayUtil;

/**
 * 应用入口，清单中声明的Application
 */
public class App extends BaseApp {

    /**
     * Tinker creates the delegate by this name; BaseAppLike installs MultiDex and Tinker itself.
     */
    private static final String DELEGATE_CLASS = "com.bratetix.commonbase.application.base.BaseAppLike";

    /**
     * Set in onCreate, so static access works only after the application has started.
     */
    private static App app;

    private final AppState appState = new AppState();
    private LaBaFrequencyChecker laBaFrequencyChecker;
    private AppUpdater appUpdater;

    public App() {
        // TINKER_ENABLE_ALL turns on every Tinker patch type. The delegate class is loaded by
        // name, so the string must match the real class.
        super(ShareConstants.TINKER_ENABLE_ALL, DELEGATE_CLASS, TINKER_LOADER_CLASS, false);
    }

    /**
     * Null until onCreate has run.
     */
    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate, before the routes and EventBus are set up.
        app = this;
        ActivityRouteRegistry.registerAll();
        // Not unregistered here, so the subscriber methods below receive events posted from any
        // screen for the whole process.
        EventBus.getDefault().register(this);
        // the screen height, against which KeyboardPopup and the rooms measure the keyboard
        ScreenCache screenCache = new ScreenCache();
        screenCache.screenHeight = DisplayUtil.getScreenHeight(this);
        ScreenCache.saveCache(this, screenCache);
    }

    /**
     * 退出登录或登录失效：清掉保存的用户与token，回到登录页，其余页面全部关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserOut(UserOutData data) {
        // An empty UserCache overwrites the saved user, and HttpHelper's token is set to null.
        UserCache.getInstance().saveCache(new UserCache());
        HttpHelper.getInstance(this).setToken(null);
        Stack<Activity> stack = getActivityStack();
        // With no open activity there is nothing to start the login page from, so only the user
        // data is cleared.
        if (stack == null || stack.isEmpty()) {
            return;
        }
        // The login page is started from the top activity first, and exitApp(true) runs only after
        // that.
        ActivityRouter.getRoute("LOGINACTIVITY").startActivity(stack.peek(), null);
        exitApp(true);
    }

    /**
     * 开始定位：权限到手后各页面发出LocationStatus，单次定位的结果由LocationHelper发布
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationStatus(LocationStatus status) {
        LocationHelper.getInstance(this).start();
    }

    /**
     * 用户有了动作（关注、提现、认证等）：重新载入当前用户的资料，载入完成时发出 NotifyUserData
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserQuery(UserQueryData data) {
        new UserInfoManager(this).loadUsers();
    }

    /**
     * 版本检查与新包下载：AppUpdater.startCheck / startDownload 发出的请求由这里的 AppUpdater 执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionCheckStatus(VersionCheckStatus status) {
        // One updater is kept, so the status stored for a download is still there when a later
        // FindLocalApkStatus arrives.
        if (appUpdater == null) {
            appUpdater = new AppUpdater(this);
        }
        // Only the check and download statuses start work. Any other status still creates the
        // updater but does nothing else.
        if (status.status == VersionCheckStatus.STATUS_START_CHECK) {
            appUpdater.requestUpdate();
        } else if (status.status == VersionCheckStatus.STATUS_START_DOWNLOAD) {
            appUpdater.setStatus(status);
            appUpdater.downloadApk();
        }
    }

    /**
     * AppUpdater.findLocalApk: 已下载完整的新包打开更新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindLocalApk(FindLocalApkStatus status) {
        // Until a version event has arrived there is no updater, and this event is ignored.
        if (appUpdater != null) {
            appUpdater.checkDownloadedApk();
        }
    }

    /**
     * Flags that last only as long as the process.
     */
    public AppState getAppState() {
        return appState;
    }

    public LaBaFrequencyChecker getLaBaFrequencyChecker() {
        // Built on first request and reused, so every caller in the process shares one minute of
        // send times.
        if (laBaFrequencyChecker == null) {
            laBaFrequencyChecker = new LaBaFrequencyChecker();
        }
        return laBaFrequencyChecker;
    }
}
