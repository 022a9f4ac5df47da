/*
 * Handles the reply to the hobby-list request. The reply JSON is parsed into a HobbyListResponse.
 * On code "200", the activity's allItems is replaced with one unselected YXItem per returned name,
 * and the activity's tagListData is posted on EventBus so it can build its tag views. Any other
 * code shows the server message. Parse exceptions and network failures each get their own error
 * display.
 */
package com.bratetix.commonapp.module.editinfo.widget.hobby;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.pojo.user.HobbyListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class HobbyListCallback extends HttpCallback {
    final SelfHobbyActivity activity;

    HobbyListCallback(SelfHobbyActivity aty) {
        this.activity = aty;
    }

    @Override
    public void onFailure(CallMessage message, Throwable error) {
        activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        // A null reply from Gson or a null api code makes the next lines throw
        // NullPointerException, which the catch below turns into a parse error.
        try {
            HobbyListResponse pojo = (new Gson()).fromJson(result, HobbyListResponse.class);
            if (pojo.getApi_code().equals("200")) {
                ArrayList<String> items = pojo.data;
                ArrayList<YXItem> newItems = new ArrayList<>();
                // A null or empty list leaves allItems untouched and posts no event, so no tags
                // get drawn.
                if (items != null && items.size() != 0) {
                    activity.allItems.clear();
                    for(String s : items){
                        YXItem item = new YXItem();
                        item.name = s;
                        // "0" marks the tag as not selected. Only "1" counts as selected when
                        // building and clicking tags.
                        item.ischoose = "0";
                        newItems.add(item);
                    }
                    activity.allItems.addAll(newItems);
                    // The posted object's type is what routes it to SelfHobbyActivity.onTagChange.
                    EventBus.getDefault().post(activity.tagListData);
                }

            } else {
                activity.showError(pojo.getApi_msg());
            }
        } catch (Exception e) {
            activity.showParseError();
        }

    }
}
