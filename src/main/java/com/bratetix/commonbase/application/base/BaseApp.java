/*
 * Subclass of AbsApp that passes each Tinker constructor form straight through; getBaseApp casts
 * the stored instance, so it returns null before onCreate.
 */
package com.bratetix.commonbase.application.base;

import com.bratetix.commonbase.application.abs.AbsApp;

public abstract class BaseApp extends AbsApp {

    public BaseApp(int tinkerFlags) {
        super(tinkerFlags);
    }

    public BaseApp(int tinkerFlags, String delegateClassName) {
        super(tinkerFlags, delegateClassName);
    }

    public BaseApp(int tinkerFlags, String delegateClassName, String loaderClassName, boolean tinkerLoadVerifyFlag) {
        super(tinkerFlags, delegateClassName, loaderClassName, tinkerLoadVerifyFlag);
    }

    public static BaseApp getBaseApp() {
        return (BaseApp) AbsApp.getInstance();
    }
}
