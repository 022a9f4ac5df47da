/*
 * Turns a frame list reply into AvatarListData for AvatarListFragment. Each group's frame items
 * that pass canShowInList are flattened into one list and stored in the manager's shared listData.
 * Every outcome posts that same object, so the fragment's subscriber always runs and finishes the
 * pull state.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarGroup;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;
import org.greenrobot.eventbus.EventBus;

class AvatarListCallback extends HttpCallback {
    final AvatarListManager owner;

    AvatarListCallback(AvatarListManager owner) {

        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable ex) {
        // On a network failure the list is set to null so the subscriber gets the "no data" case.
        owner.listData.list = null;
        EventBus.getDefault().post(owner.listData);
    }

    @Override
    public void onSuccess(CallMessage message, String str) {
        try {
            AvatarListResponse response = new Gson().fromJson(str, AvatarListResponse.class);
            if (response.getApi_code().equals("200")) {

                // Stays null when the reply has no groups. Groups with no frames are skipped.
                ArrayList<AvatarItem> list = null;
                if (!ListUtil.isEmptyOrNull(response.data)) {
                    list = new ArrayList<>();
                    for (AvatarGroup group : response.data) {
                        if (!ListUtil.isEmptyOrNull(group.frame)) {
                            for (AvatarItem item : group.frame) {
                                if (item.canShowInList()) {
                                    list.add(item);
                                }
                            }
                        }
                    }
                }

                // A list left empty after filtering becomes null, so "no items" is always shown as
                // null and never as an empty list.
                if (ListUtil.isEmptyOrNull(list)) {
                    owner.listData.list = null;
                } else {
                    owner.listData.list = list;
                }
            } else {
                owner.listData.list = null;
            }
        } catch (Exception e) {
            // A parse error also ends with a null list. The post below still runs.
            HttpHelper.getInstance(owner.application).reportParseError(message, str);
            owner.listData.list = null;
        }
        EventBus.getDefault().post(owner.listData);

    }
}
