/*
 * Logs X5 kernel start-up progress: the installed kernel version once core init finishes, then
 * whether the X5 view or the system view is in use.
 */
package com.bratetix.tbs;

import android.app.Application;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

final class TbsInitListener implements QbSdk.PreInitCallback {
    final Application application;

    TbsInitListener(Application application) {
        this.application = application;
    }

    @Override
    public void onCoreInitFinished() {
        Log.d("QbSdk", "onCoreInitFinished: " + QbSdk.getTbsVersion(application));
    }

    @Override
    public void onViewInitFinished(boolean isX5) {
        Log.d("QbSdk", "onViewInitFinished: " + isX5);
    }
}
