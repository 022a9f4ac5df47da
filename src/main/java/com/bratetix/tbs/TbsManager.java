/*
 * Static entry points for the host Application: wiping every web view cache, and starting the X5
 * kernel, which is skipped on Android 10 and later in favour of the system WebView.
 */
package com.bratetix.tbs;

import android.app.Application;
import android.os.Build;

import com.tencent.smtt.sdk.QbSdk;

public class TbsManager {

    public static void clearWebViewCache(Application application){
        QbSdk.clearAllWebViewCache(application, true);
    }

    public static void initX5Environment(Application application){
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
            QbSdk.forceSysWebView();
        }else{
            QbSdk.initX5Environment(application, new TbsInitListener(application));
        }
    }
}
