/*
 * Fills the web page address for the order list before the page is opened. start() points the
 * given intent, or a new one, at this activity. parseIntent builds the address from the cached
 * user token and puts it under "URL" before passing the intent on.
 */
package com.bratetix.commonapp.module.room.extra.audio.activity;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;

import lib.util.StringUtil;

/**
 * 语音房订单列表 H5 页：the room's order list when a "ROOMNUMBER" extra is given, otherwise the
 * user's own orders. A "URL" extra, when given, is opened as it is.
 */
public class OrderListH5Activity extends H5SingleActivity {

    public static void start(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, OrderListH5Activity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        if (!intent.hasExtra("URL")) {
            String token = UserCache.getInstance().getCache().token;
            String roomNumber = intent.getStringExtra("ROOMNUMBER");
            // A missing or empty room number selects myListTypeFourUrl; any other value selects
            // myListTypeOneUrl for that room. Either result is appended to webHost.
            String url = StringUtil.isEmptyOrNull(roomNumber) ? ApiUrl.myListTypeFourUrl(token) : ApiUrl.myListTypeOneUrl(token, roomNumber);
            intent.putExtra("URL", ApiUrl.webHost + url);
        }
        // Runs after the extra is put, so the base handling receives the intent with the built
        // "URL" already in it.
        super.parseIntent(intent);
    }
}
