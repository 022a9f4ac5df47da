/*
 * Sends the blacklist, kicked-list, unblacklist and unkick requests through HttpHelper and turns
 * the results into EventBus events. List replies go through BlackListLoadCallback, which passes
 * them to parseList and then publishList. Removal replies go to BlackRemoveCallback or
 * BlackKickCallback, which read removeData and activity from this controller. Both event objects
 * are single reused instances, so each post carries whatever values the latest call wrote into
 * them.
 */
package com.bratetix.commonapp.module.userlist.black;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.black.BlackListItem;
import com.bratetix.commonapp.pojo.user.black.BlackListResponse;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 黑名单
 */
public class BlackListController {
    public Application application;
    private BlackListData listData;
    /**
     * Filled by the removal methods right before their request, and posted by their callbacks on
     * success.
     */
    BlackUserRemoveData removeData;
    /**
     * Stored by the removal methods so the callbacks can show errors on it. It is null until one
     * of them runs.
     */
    BaseActivity activity;

    // pageIndex 是从0 开始的
    public static int pageCount(ArrayList<BlackUserItem> items, int pageSize) {
        if (ListUtil.isEmptyOrNull(items)) {
            return 0;
        }
        // Integer division gives the number of whole pages: 250 items with pageSize 100 gives 2.
        // pageSize must be nonzero here.
        return items.size() / pageSize;
    }

    public static boolean hasFullPage(ArrayList<BlackUserItem> items, int pageSize) {
        if (ListUtil.isEmptyOrNull(items)) {
            return false;
        }
        // True only for an exact multiple, for example 200 with pageSize 100 but not 150. An empty
        // list gives false.
        if (items.size() % pageSize == 0) {
            return true;
        }
        return false;
    }


    public BlackListController(Application application) {
        this.application = application;
    }

    public void requestBlackList(int pageIndex, int pageSize) {
        // Created on the first request. publishList posts nothing until this exists.
        if (listData == null) {
            listData = new BlackListData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(pageIndex));
        params.add("num", String.valueOf(pageSize));
        // page is the page index and num is the page size.
        post(ApiUrl.webHost + "v4/blacklist/list?", params);
    }

    public void requestKickedList(int pageIndex, int pageSize, String liveid) {
        if (listData == null) {
            listData = new BlackListData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(pageIndex));
        params.add("num", String.valueOf(pageSize));
        // liveid goes into the URL path rather than the parameters.
        post(ApiUrl.webHost + "v4/live/" + liveid + "/ban/kick/list?", params);
    }

    private void post(String url, HttpHelper.RequestParams params) {
        HttpHelper.getInstance(application).request(url, params, new BlackListLoadCallback(this));
    }

    void publishList(ArrayList<BlackUserItem> list) {
        if (listData != null) {
            // The same instance is posted every time, with list set to null after a failed
            // request.
            listData.list = list;
            EventBus.getDefault().post(listData);
        }
    }

    ArrayList<BlackUserItem> parseList(CallMessage callMessage, String result) {
        ArrayList<BlackUserItem> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            BlackListResponse response = gson.fromJson(result, BlackListResponse.class);
            // Any code other than "200" yields an empty list rather than an error.
            if (response.getApi_code().equals("200")) {
                ArrayList<BlackListItem> datas = response.data;
                ArrayList<User> bans = response.bans;
                ArrayList<User> kicks = response.kicks;
                // Items come out in this order: blacklist entries (type 3), then bans (type 0),
                // then kicks (type 1). These match the codes on BlackUserRemoveData.
                if (!ListUtil.isEmptyOrNull(datas)) {
                    for (BlackListItem temp : datas) {
                        BlackUserItem item = new BlackUserItem();
                        item.user = temp.target;
                        item.type = 3;
                        list.add(item);
                    }
                }
                if (!ListUtil.isEmptyOrNull(bans)) {
                    for (User temp : bans) {
                        BlackUserItem item = new BlackUserItem();
                        item.user = temp;
                        item.type = 0;
                        list.add(item);
                    }
                }
                if (!ListUtil.isEmptyOrNull(kicks)) {
                    for (User temp : kicks) {
                        BlackUserItem item = new BlackUserItem();
                        item.user = temp;
                        item.type = 1;
                        list.add(item);
                    }
                }
            }
        } catch (Exception e) {
            // The parse failure is reported, and any items added before it are still returned.
            HttpHelper.getInstance(application).reportParseError(callMessage, result);
        }
        return list;
    }

    public static void openUserInfo(Activity activity, User user) {
        Intent intent = new Intent();
        // The target screen gets the user's id under the USERID extra.
        intent.putExtra("USERID", user.id);
        ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(activity, intent);
    }

    /**
     * 取消黑名单
     */
    public void removeFromBlacklist(BaseActivity activity, String userid) {
        this.activity = activity;
        if (removeData == null) {
            removeData = new BlackUserRemoveData();
        }
        // Type 3 is the only removal type that BlackListActivity drops from its list.
        removeData.type = 3;
        removeData.userid = userid;
        String fullUrl = ApiUrl.webHost + "v4/blacklist/delete/" + userid + "?";
        // No extra parameters are sent; the user id travels in the URL path.
        HttpHelper.getInstance(application).request(fullUrl, null, new BlackRemoveCallback(this));
    }

    /**
     * 移除主播踢人
     */
    public void unkickUser(BaseActivity activity, String roomid, String userid) {
        this.activity = activity;
        if (removeData == null) {
            removeData = new BlackUserRemoveData();
        }
        // Type 1 events are posted on success, but BlackListActivity does not act on them.
        removeData.type = 1;
        removeData.userid = userid;
        String fullUrl = ApiUrl.webHost + "v4/live/unkickout/" + roomid + "/" + userid + "?";
        HttpHelper.getInstance(application).request(fullUrl, null, new BlackKickCallback(this));
    }

    public void publishRemove(String userid) {
        if (removeData == null) {
            removeData = new BlackUserRemoveData();
        }
        // Posts type 0 at once, without any request.
        removeData.type = 0;
        removeData.userid = userid;
        EventBus.getDefault().post(removeData);
    }
}
