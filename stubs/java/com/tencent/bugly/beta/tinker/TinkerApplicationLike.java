package com.tencent.bugly.beta.tinker;

import android.app.Application;
import android.content.Intent;

import com.tencent.tinker.loader.app.DefaultApplicationLike;

/**
 * Stand-in for Bugly's TinkerApplicationLike (the served Bugly artifact fails JVM verification):
 * Tinker 1.9.6's DefaultApplicationLike, as Bugly's is.
 */
public class TinkerApplicationLike extends DefaultApplicationLike {

    public TinkerApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }
}
