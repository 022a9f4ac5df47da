package com.bratetix.commonapp.application;

import com.bratetix.commonbase.application.base.BaseApp;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * 应用入口，清单中声明的Application
 */
public class App extends BaseApp {

    /**
     * Tinker creates the delegate by this name; BaseAppLike installs MultiDex and Tinker itself.
     */
    private static final String DELEGATE_CLASS = "com.bratetix.commonbase.application.base.BaseAppLike";

    private static App app;

    private final AppState appState = new AppState();
    private LaBaFrequencyChecker laBaFrequencyChecker;

    public App() {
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
        app = this;
    }

    /**
     * Flags that last only as long as the process.
     */
    public AppState getAppState() {
        return appState;
    }

    public LaBaFrequencyChecker getLaBaFrequencyChecker() {
        if (laBaFrequencyChecker == null) {
            laBaFrequencyChecker = new LaBaFrequencyChecker();
        }
        return laBaFrequencyChecker;
    }
}
