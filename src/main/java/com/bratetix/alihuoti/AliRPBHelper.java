/*
 * Static entry points that take an Application, or a URL, Context and AliRPBCallBack; both method
 * bodies are empty.
 */
package com.bratetix.alihuoti;

import android.app.Application;
import android.content.Context;

public class AliRPBHelper {

    public static void init(Application application) {
    }

    public static void startAuth(String url, Context context, AliRPBCallBack callBack) {
    }
}
