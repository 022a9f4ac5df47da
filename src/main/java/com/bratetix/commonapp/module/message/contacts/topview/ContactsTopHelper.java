/*
 * Builds the top-row item list from bundled defaults and broadcasts it. loadTopList takes the
 * flavor-specific default list and serializes it to JSON with Gson. It then parses that JSON back
 * as a ContactsTopListResponse and marks each item selected according to isDefaultOn. The list is
 * stored in one reused ContactsTopData, which is posted on the default EventBus. A wrong api_code,
 * an empty list or any exception inside parsing triggers one synchronous retry per load.
 */
package com.bratetix.commonapp.module.message.contacts.topview;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;
import com.bratetix.commonapp.pojo.contacts.ContactsTopListResponse;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取顶部功能列表
 */

public class ContactsTopHelper {

    public static final String TAG = "RankTopListHelper";
    /**
     * The same instance is posted after every successful load, so a subscriber that keeps it sees
     * its items replaced by later loads.
     */
    private ContactsTopData topData;
    private Application application;
    private Activity activity;
    /**
     * True only while retryLoad reruns loadTopList. A failure inside that rerun calls retryLoad
     * again, which returns at once, so each loadTopList call parses at most twice.
     */
    private boolean retrying;

    public ContactsTopHelper(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
        topData = new ContactsTopData();
    }

    private String buildDefaultJson() {
        // The flavors ContactsTopData is a different class from this package's event type despite
        // the shared simple name; it builds the defaults from the activity's resources.
        Object defaultTopList = com.bratetix.commonapp.flavors.ContactsTopData.contactsTopList(activity.getResources());
        Gson gson = new Gson();
        return gson.toJson(defaultTopList);
    }

    /**
     * Retries synchronously with the same local input; a retry requested while one is already
     * running is skipped.
     */
    private void retryLoad() {
        if (retrying) {
            return;
        }
        retrying = true;
        try {
            loadTopList();
        } finally {
            // Cleared in finally, so even an exception escaping the rerun (buildDefaultJson is
            // outside any try) leaves later loads free to retry.
            retrying = false;
        }
    }

    public void loadTopList() {
        String json = buildDefaultJson();
        parseTopList(json);
    }

    private void parseTopList(String json) {
        try {
            Log.d(TAG, json);
            Gson gson = new Gson();

            ContactsTopListResponse response = gson.fromJson(json, ContactsTopListResponse.class);
            // A null api_code makes equals throw here, which lands in the catch below and retries
            // like any other failure.
            if (response.getApi_code().equals("200")) {
                ArrayList<ContactsTopItem> list = response.data;
                if (!ListUtil.isEmptyOrNull(list)) {
                    for (ContactsTopItem item : list) {
                        // selected mirrors isDefaultOn, so every default-on item starts selected,
                        // which may be more than one.
                        if (item.isDefaultOn()) {
                            item.selected = true;
                        } else {
                            item.selected = false;
                        }
                    }
                    topData.items = list;
                    EventBus.getDefault().post(topData);
                } else {
                    retryLoad();
                }
            } else {
                retryLoad();
            }
        } catch (Exception e) {
            retryLoad();
        }
    }
}
