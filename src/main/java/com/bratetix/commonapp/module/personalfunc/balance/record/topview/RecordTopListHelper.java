/*
 * Builds a JSON string from the top-list flavor resources, parses it back as a
 * RecordTopListResponse and, when the api code is "200" and the list is non-empty, sets each
 * item's selected flag from its default-on flag and posts the list on the EventBus inside a
 * RecordTopData. A different code, an empty or null list and any thrown exception all lead to
 * onError, which runs load again from the start. Nothing is returned to the caller, so a
 * subscriber must be registered for RecordTopData before load is called.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record.topview;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetix.commonapp.flavors.RecordTopFlavors;
import com.bratetix.commonapp.pojo.record.RecordTopItem;
import com.bratetix.commonapp.pojo.record.RecordTopListResponse;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class RecordTopListHelper {

    public static final String TAG = "RecordTopListHelper";
    private Application application;
    private Activity activity;

    /**
     * One instance is reused for every post, so each subscriber gets the same object with only its
     * items replaced.
     */
    private RecordTopData data;

    public RecordTopListHelper(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
        data = new RecordTopData();
    }

    private String buildRequestJson() {
        return new Gson().toJson(RecordTopFlavors.buildRecordTopList(activity.getResources()));
    }

    private void onError() {
        load();
    }

    public void load() {
        String json = buildRequestJson();
        handleResponse(json);
    }

    private void handleResponse(String json) {
        try {
            Log.d(TAG, json);
            RecordTopListResponse response = new Gson().fromJson(json, RecordTopListResponse.class);
            // A missing api code throws here and is caught below, so it takes the same path as a
            // non-200 code.
            if (response.getApi_code().equals("200")) {
                ArrayList<RecordTopItem> items = response.data;
                if (!ListUtil.isEmptyOrNull(items)) {
                    for (RecordTopItem item : items) {
                        // Items that are not default-on are set to false explicitly, so a flag
                        // left over from earlier use is cleared.
                        if (item.isDefaultOn()) {
                            item.selected = true;
                        } else {
                            item.selected = false;
                        }
                    }

                    data.items = items;
                    EventBus.getDefault().post(data);
                } else {
                    onError();
                }
            } else {
                onError();
            }
        } catch (Exception e) {
            onError();
        }
    }


}
