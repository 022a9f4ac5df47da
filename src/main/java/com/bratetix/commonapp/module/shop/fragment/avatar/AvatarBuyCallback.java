/*
 * Handles the reply to AvatarListManager.buyAvatar. A "200" code posts the manager's shared
 * AvatarBuyResult and requests fresh user info. The success toast comes from the subscriber, not
 * from here. Other codes show the server message, and parse failures are reported.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class AvatarBuyCallback extends HttpCallback {
    final AvatarListManager owner;

    AvatarBuyCallback(AvatarListManager owner) {

        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable ex) {
        // Only an error is shown. No progress state is set or cleared by the avatar purchase.
        owner.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String str) {
        try {
            ResponseResult result = new Gson().fromJson(str, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                EventBus.getDefault().post(owner.buyResult);
                UserInfoManager.postUserQuery();
            } else
                owner.activity.showError(result.getApi_msg());
        } catch (Exception e) {
            owner.activity.showJsonError();
            HttpHelper.getInstance(owner.application).reportParseError(message, str);
        }
    }
}
