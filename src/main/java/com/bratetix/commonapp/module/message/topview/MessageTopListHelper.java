/*
 * Loads the message top-tab list from a locally defined source and broadcasts it over EventBus.
 * load() serializes the flavor's messageTopList() to JSON with Gson, then parses that JSON back as
 * a MessageTopListResponse for parseResponse to check. Items that pass take their selected flag
 * from isDefaultOn(). They are then posted inside the one MessageTopData instance this helper
 * owns.
 */
package com.bratetix.commonapp.module.message.topview;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.top.MessageTopItem;
import com.bratetix.commonapp.pojo.message.top.MessageTopListResponse;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class MessageTopListHelper {

    public static final String TAG="MessageTopListHelper";
    private Application application;
    private Activity activity;
    /**
     * The same instance is reused for every post, so each load replaces its items.
     */
    private MessageTopData data;

    public MessageTopListHelper(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
        data = new MessageTopData();
    }


    private String buildRequestJson() {
        Gson gson = new Gson();
        // The name is fully qualified because the flavor class shares its simple name with this
        // package's MessageTopData.
        return gson.toJson(com.bratetix.commonapp.flavors.MessageTopData.messageTopList());
    }

    private void reload() {
        load();
    }

    public void load() {
        String json = buildRequestJson();
        parseResponse(json);
    }

    private void parseResponse(String json) {
        try {
            Log.d(TAG,json);
            Gson gson = new Gson();
            MessageTopListResponse response = gson.fromJson(json, MessageTopListResponse.class);
            // A code other than "200" or an empty list is logged; because the data is local,
            // reloading would only fail again.
            if (response.getApi_code().equals("200")) {
                ArrayList<MessageTopItem> items = response.data;
                if (!ListUtil.isEmptyOrNull(items)) {
                    // Any earlier selected flag is overwritten, so each load starts from every
                    // item's default-on state.
                    for (MessageTopItem item : items) {
                        if (item.isDefaultOn()) {
                            item.selected = true;
                        } else {
                            item.selected = false;
                        }
                    }
                    data.items = items;
                    EventBus.getDefault().post(data);
                } else {
                    Log.w(TAG, "Top list is empty");
                }
            } else {
                Log.w(TAG, "Unexpected api code: " + response.getApi_code());
            }
        } catch (Exception e) {
            // Any failure while parsing or checking, such as a null api code, ends here, and
            // nothing is posted.
            Log.e(TAG, "Failed to parse top list", e);
        }
    }
}
