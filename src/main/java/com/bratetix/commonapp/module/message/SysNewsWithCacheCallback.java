package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.pojo.message.SysNewsListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * Posts a page of system notices. When only the latest notice was asked for, a notice id not seen
 * before is kept in MessageCache and marked unread, so the system row shows its badge until it is
 * opened.
 */
class SysNewsWithCacheCallback extends HttpCallback {
    final MessageController messageController;

    SysNewsWithCacheCallback(MessageController messageController) {
        this.messageController = messageController;
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onSuccess(CallMessage callMessage, String json) {
        SysMsgListData data = this.messageController.sysMsgListData;
        try {
            SysNewsListResponse response = new Gson().fromJson(json, SysNewsListResponse.class);
            data.success = "200".equals(response.getApi_code());
            data.list = response.data;
            if (data.success && data.isOnlyLast && !ListUtil.isEmptyOrNull(response.data)) {
                SysNewItem last = response.data.get(0);
                MessageCache cache = MessageCache.getCache(this.messageController.application);
                if (last.id != null && !last.id.equals(cache.lastsysid)) {
                    cache.lastsysid = last.id;
                    cache.lastsysisread = false;
                    MessageCache.saveCache(this.messageController.application, cache);
                }
            }
        } catch (Exception e) {
            data.success = false;
            data.list = null;
            HttpHelper.getInstance(this.messageController.application).reportParseError(callMessage, json);
        }
        EventBus.getDefault().post(data);
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        SysMsgListData data = this.messageController.sysMsgListData;
        data.success = false;
        data.list = null;
        EventBus.getDefault().post(data);
    }
}
