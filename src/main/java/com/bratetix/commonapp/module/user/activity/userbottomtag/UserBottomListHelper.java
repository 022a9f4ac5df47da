/*
 * Builds the bottom tag list from local data and publishes it on EventBus. load turns the flavor's
 * response object into JSON with Gson, then parses that JSON back into a UserBottomListResponse.
 * With code "200" and a non-empty list, each item's selected flag is reset from its default-on
 * setting. The list is then posted inside the single UserBottomData this helper owns; any other
 * outcome only logs a warning.
 */
package com.bratetix.commonapp.module.user.activity.userbottomtag;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;
import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomListResponse;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class UserBottomListHelper {
    public static final String TAG = "UserBottomListHelper";
    private Application application;
    private Activity activity;
    private UserBottomData data;

    public UserBottomListHelper(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
        data = new UserBottomData();
    }

    private String buildRequestJson() {
        Gson gson = new Gson();
        // The fully qualified name is needed because the simple name UserBottomData in this
        // package means the event wrapper.
        return gson.toJson(com.bratetix.commonapp.flavors.UserBottomData.createUserBottomResponse());
    }

    /**
     * Logs the failure; the local data is deterministic, so rebuilding it would fail again.
     */
    private void handleFailure() {
        Log.w(TAG, "Failed to build user bottom list from local data");
    }

    public void load() {
        String json = buildRequestJson();
        parseResponse(json);
    }

    private void parseResponse(String json) {
        try {
            Log.d(TAG, json);
            Gson gson = new Gson();
            UserBottomListResponse response = gson.fromJson(json, UserBottomListResponse.class);
            // A null response or null code throws NullPointerException here, which the catch turns
            // into the same warning.
            if (response.getApi_code().equals("200")) {
                ArrayList<UserBottomItem> list = response.data;
                if (!ListUtil.isEmptyOrNull(list)) {
                    for (UserBottomItem item : list) {
                        if (item.isDefaultOn()) {
                            item.selected = true;
                        } else {
                            item.selected = false;
                        }
                    }

                    data.items = list;
                    // The same wrapper object is posted on every successful load with its items
                    // replaced, so a subscriber that keeps it sees later loads too.
                    EventBus.getDefault().post(data);
                } else {
                    handleFailure();
                }
            } else {
                handleFailure();
            }
        } catch (Exception e) {
            handleFailure();
        }
    }
}
