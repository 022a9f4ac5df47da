/*
 * Fills the manager's shared likersData from a likers reply and always posts it on the EventBus.
 * On api_code 200 with a non-empty likepeople list, it stores the server's like count and the
 * users of at most the first three entries. On a network failure, an empty list, any other code or
 * a parse error, it clears likers and sets likenum to "0".
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.dynamic.LikeItem;
import com.bratetix.commonapp.pojo.dynamic.LikeListResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;

class LikersCallback extends HttpCallback {
    final DynamicDataManager owner;

    LikersCallback(DynamicDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable th) {
        owner.likersData.likers = null;
        owner.likersData.likenum = "0";
        EventBus.getDefault().post(owner.likersData);
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        try {
            LikeListResponse response = new Gson().fromJson(json, LikeListResponse.class);
            if (response.getApi_code().equals("200")) {
                owner.likersData.likenum = response.number;
                ArrayList<LikeItem> list = response.likepeople;
                if (!ListUtil.isEmptyOrNull(list)) {
                    ArrayList<User> likers = new ArrayList<>();
                    int size = list.size();
                    // Caps the preview at three users: a list of 5 yields entries 0 to 2, and a
                    // list of 2 yields both.
                    if (size >= 3) {
                        size = 3;
                    }
                    for (int i = 0; i < size; i++) {
                        likers.add(list.get(i).user);
                    }
                    owner.likersData.likers = likers;
                } else {
                    // An empty or missing list forces likenum to "0", even when the server sent a
                    // different number.
                    owner.likersData.likers = null;
                    owner.likersData.likenum = "0";
                }
            } else {
                owner.likersData.likers = null;
                owner.likersData.likenum = "0";
            }
        } catch (Exception e2) {
            owner.likersData.likers = null;
            owner.likersData.likenum = "0";
            HttpHelper.getInstance(owner.application).reportParseError(message, json);
        }
        // Posted after every outcome of onSuccess, including the parse-error branch.
        EventBus.getDefault().post(owner.likersData);
    }
}
