/*
 * An H5SingleActivity that supplies its own default url before the base class reads the intent,
 * and also has a static launcher.
 */
package com.bratetix.commonapp.module.yushang.activity;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.yushang.YuShangProductApi;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;

/**
 * 官方审核转让证书的 H5 页；without a "URL" extra it opens the audit page for the signed-in user.
 */
public class YXTZWSHH5Activity extends H5SingleActivity {

    public static void start(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, YXTZWSHH5Activity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        // A caller-given URL always wins; only a missing extra is filled in.
        if (!intent.hasExtra("URL")) {
            // The token is read from UserCache at this moment, so it belongs to whoever is signed
            // in when the page opens.
            intent.putExtra("URL", YuShangProductApi.auditTranUrl(UserCache.getInstance().getCache().token));
        }
        // This must come after putExtra, because the base class reads the URL here.
        super.parseIntent(intent);
    }
}
