/*
 * An H5SingleActivity subclass that only adds a static launcher. Loading the page is left to the
 * base class.
 */
package com.bratetix.commonapp.module.yushang.activity;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;

/**
 * 商城的 H5 页（商品详情、订单、店铺管理等）：the page url comes in the "URL" extra, as for
 * H5SingleActivity.
 */
public class YXTH5Activity extends H5SingleActivity {

    public static void start(Activity activity, Intent intent) {
        // A caller with no extras may pass null; the page url must then come from elsewhere.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, YXTH5Activity.class);
        activity.startActivity(intent);
    }
}
