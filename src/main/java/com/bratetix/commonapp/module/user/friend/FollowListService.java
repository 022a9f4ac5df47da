/*
 * Builds paged requests for the fans, follows and friends endpoints and routes each reply through
 * one FollowListCallback that remembers the userid and a type code. onList turns that type into
 * the outcome: the three screen types always post their event, even with a null list, while the
 * two cache types act only on a non-null list. Those replace the follow or friend table in
 * MessageController, and the friend one also posts the friends as selectable users. A parse
 * failure is reported through HttpHelper and then follows the null path.
 */
package com.bratetix.commonapp.module.user.friend;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUserListData;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanListData;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListData;
import com.bratetix.commonapp.module.user.friend.friend.FriendListData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonapp.pojo.user.friend.FanFavListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads a user's fans, follows and friends (mutual follows) page by page. Each list is posted as
 * its own event carrying the userid asked for; a failed request posts a null list, so the screen
 * can end its pull.
 */
public class FollowListService {
    /**
     * Codes 0 to 2 each map to one screen event; 3 and 4 are used only by queryFollowList and
     * queryFriends.
     */
    private static final int TYPE_FAN = 0;
    private static final int TYPE_FAV = 1;
    private static final int TYPE_FRIEND = 2;
    private static final int TYPE_FOLLOW_CACHE = 3;
    private static final int TYPE_FRIEND_SELECT = 4;

    private final Application application;

    public FollowListService(Application application) {
        this.application = application;
    }

    /**
     * The page to ask for next: the number of whole pages already held (0 for an empty list).
     */
    public static int getNextPage(List<?> items, int pageSize) {
        // The pageSize check also keeps the division below from dividing by zero.
        if (ListUtil.isEmptyOrNull(items) || pageSize <= 0) {
            return 0;
        }
        // Integer division counts only full pages: 25 items with pageSize 10 gives 2, so page 2 is
        // asked for and its first five rows are ones already held.
        return items.size() / pageSize;
    }

    // 粉丝列表
    public void loadFanList(int page, int pageSize, String userid) {
        request("v4/user/fans?", page, pageSize, userid, TYPE_FAN);
    }

    // 关注列表
    public void loadFavList(int page, int pageSize, String userid) {
        request("v4/user/follows?", page, pageSize, userid, TYPE_FAV);
    }

    // 好友列表（互相关注）
    public void loadFriendList(int page, int pageSize, String userid) {
        request("v4/user/friends?", page, pageSize, userid, TYPE_FRIEND);
    }

    /**
     * Loads the follows and keeps them in the local follow table, replacing what it held.
     */
    public void queryFollowList(int page, int pageSize, String userid) {
        // The follows endpoint is shared with loadFavList; only the type decides that this answer
        // goes to the local table instead of a FavListData event.
        HttpHelper.getInstance(application).request(ApiUrl.apiHost + "v4/user/follows?",
                params(page, pageSize, userid), new FollowListCallback(userid, TYPE_FOLLOW_CACHE));
    }

    /**
     * Loads the friends as selectable users (SelectUserListData) and keeps them in the local
     * friend table.
     */
    public void queryFriends(int page, int pageSize, String userid) {
        HttpHelper.getInstance(application).request(ApiUrl.apiHost + "v4/user/friends?",
                params(page, pageSize, userid), new FollowListCallback(userid, TYPE_FRIEND_SELECT));
    }

    /**
     * The server takes the page number as page and the page size as num, all sent as strings.
     */
    private RequestParam params(int page, int pageSize, String userid) {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("userid", userid);
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(pageSize));
        return params;
    }

    private void request(String path, int page, int pageSize, String userid, int type) {
        HttpHelper.getInstance(application).request(ApiUrl.apiHost + path, params(page, pageSize, userid),
                new FollowListCallback(userid, type));
    }

    /**
     * Hands one answer to the event of its list type; null on any failure.
     */
    final void onList(String userid, int type, ArrayList<FanFavItem> list) {
        // The screen branches post even when list is null, which is how a screen learns that a
        // request failed.
        if (type == TYPE_FAN) {
            FanListData data = new FanListData();
            data.userid = userid;
            data.list = list;
            EventBus.getDefault().post(data);
        } else if (type == TYPE_FAV) {
            FavListData data = new FavListData();
            data.userid = userid;
            data.list = list;
            EventBus.getDefault().post(data);
        } else if (type == TYPE_FRIEND) {
            FriendListData data = new FriendListData();
            data.userid = userid;
            data.list = list;
            EventBus.getDefault().post(data);
        } else if (list != null && type == TYPE_FOLLOW_CACHE) {
            new MessageController(application).replaceFollows(list);
        } else if (list != null) {
            new MessageController(application).replaceFriends(list);
            SelectUserListData data = new SelectUserListData();
            data.userid = userid;
            // A new list is always made, so a "200" reply with no friends posts an empty list, not
            // null.
            data.list = new ArrayList<>();
            for (FanFavItem item : list) {
                // Each entry's user is copied field by field into a SelectUser, with haoma going
                // into usernumber.
                User user = item.getUser();
                SelectUser selectUser = new SelectUser();
                selectUser.userid = user.id;
                selectUser.nickname = user.nickname;
                selectUser.avatar = user.avatar;
                selectUser.usernumber = user.haoma;
                data.list.add(selectUser);
            }
            EventBus.getDefault().post(data);
        }
    }

    /**
     * An inner class so it can use the service's application and onList.
     */
    private class FollowListCallback extends HttpCallback {
        final String userid;
        final int type;

        FollowListCallback(String userid, int type) {
            this.userid = userid;
            this.type = type;
        }

        @Override
        public void onFailure(CallMessage call, Throwable e) {
            onList(userid, type, null);
        }

        @Override
        public void onSuccess(CallMessage call, String response) {
            ArrayList<FanFavItem> list = null;
            try {
                FanFavListResponse result = new Gson().fromJson(response, FanFavListResponse.class);
                // Any code other than "200" leaves list null, the same as a failure.
                if ("200".equals(result.getApi_code())) {
                    // A "200" reply with no data becomes an empty list, which tells "no rows"
                    // apart from the null of a failure.
                    list = result.data == null ? new ArrayList<>() : result.data;
                }
            } catch (Exception e) {
                // list stays null here, so the caller sees a failed request.
                HttpHelper.getInstance(application).reportParseError(call, response);
            }
            // Called exactly once per reply, whatever happened above.
            onList(userid, type, list);
        }
    }
}
