/*
 * Tinker application-like delegate for Bugly hot patching: once the superclass has attached the
 * base context, it loads multidex and then installs Tinker, which relies on all dex files being
 * available. It also lets callers register activity lifecycle callbacks.
 */
package com.bratetix.commonbase.application.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.tinker.TinkerApplicationLike;

public class BaseAppLike extends TinkerApplicationLike {

    public BaseAppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag
            , long applicationStartElapsedTime, long applicationStartMillisTime
            , Intent tinkerResultIntent) {

        super(application, tinkerFlags, tinkerLoadVerifyFlag
                , applicationStartElapsedTime, applicationStartMillisTime
                , tinkerResultIntent);
    }


    /**
     * 注册Activity生命周期回调
     */
    @TargetApi(14)
    public void registerLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        // Registration goes to the real Application returned by getApplication, not to this
        // delegate, so the callback receives every activity's lifecycle events.
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    @TargetApi(14)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        // 安装tinker之前先加载所有dex分包
        MultiDex.install(base);

        // 安装tinker
        Beta.installTinker(this);


    }


}
