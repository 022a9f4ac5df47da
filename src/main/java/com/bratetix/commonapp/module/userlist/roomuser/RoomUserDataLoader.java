/*
 * Sends the room user requests through HttpHelper with the given Application, and turns every
 * reply into an event rather than a return value. Each callback builds a fresh data object and
 * sets roomnumber. On success it fills list through parse; on failure it leaves list null. It then
 * posts the object on the default EventBus. The static paging helpers derive the next page, and
 * whether more exists, from how many users a caller already holds, so callers keep no page
 * counter. The guard callback also scans its list for the cached current user to set isGuard.
 */
package com.bratetix.commonapp.module.userlist.roomuser;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUserList;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间用户列表的数据
 * Loads a room's users page by page (v4/live/{room}/user/list, pages from 1), its nobles (the same
 * list with type=guizu) and its guards (v4/live/{room}/guard/list); each result is posted on the
 * EventBus as RoomOnlineListData, GuiZuListData or GuardListData, with a null list after a
 * failure.
 */
public class RoomUserDataLoader {
    private final Application application;

    public RoomUserDataLoader(Application application) {
        this.application = application;
    }

    /**
     * The page after the users already held: 50 users in pages of 50 give page 2.
     */
    public static int getNextPage(ArrayList<RoomUser> users, int pageSize) {
        // For example, 45 users in pages of 20 give 45/20 = 2, so page 3 is next. A null or empty
        // list gives page 1, and a pageSize of 0 throws ArithmeticException.
        int size = users == null ? 0 : users.size();
        return size / pageSize + 1;
    }

    /**
     * Only full pages can have more after them.
     */
    public static boolean canLoadMore(ArrayList<RoomUser> users, int pageSize) {
        // For example, 40 users in pages of 20 can load more, but 45 cannot. A null or empty list
        // never can.
        return users != null && users.size() > 0 && users.size() % pageSize == 0;
    }

    /**
     * Gives the same answer as canLoadMore.
     */
    public static boolean hasMorePage(ArrayList<RoomUser> users, int pageSize) {
        return canLoadMore(users, pageSize);
    }

    /**
     * Sends page and num as params, with the room number in the path.
     */
    public void requestRoomUsers(int page, int pageSize, final String roomnumber) {
        RequestParam params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        HttpHelper.getInstance(application).request(ApiUrl.apiHost + "v4/live/" + roomnumber + "/user/list?", params,
                new HttpCallback() {
                    @Override
                    public void onSuccess(CallMessage call, String result) {
                        RoomOnlineListData data = new RoomOnlineListData();
                        data.roomnumber = roomnumber;
                        // A parse failure also gives a null list, so subscribers see it the same
                        // way as a network failure.
                        data.list = parse(call, result);
                        EventBus.getDefault().post(data);
                    }

                    @Override
                    public void onFailure(CallMessage call, Throwable e) {
                        RoomOnlineListData data = new RoomOnlineListData();
                        data.roomnumber = roomnumber;
                        // Posted on failure too, with roomnumber set and list null, so a
                        // subscriber always gets an answer for the room.
                        EventBus.getDefault().post(data);
                    }
                });
    }

    public void requestOnlineList(int page, int pageSize, String roomnumber) {
        requestRoomUsers(page, pageSize, roomnumber);
    }

    public void requestGuiZuList(final String roomnumber) {
        RequestParam params = new HttpHelper.RequestParams();
        // Only type=guizu is sent, with no page or num.
        params.add("type", "guizu");
        HttpHelper.getInstance(application).request(ApiUrl.apiHost + "v4/live/" + roomnumber + "/user/list?", params,
                new HttpCallback() {
                    @Override
                    public void onSuccess(CallMessage call, String result) {
                        GuiZuListData data = new GuiZuListData();
                        data.roomnumber = roomnumber;
                        data.list = parse(call, result);
                        EventBus.getDefault().post(data);
                    }

                    @Override
                    public void onFailure(CallMessage call, Throwable e) {
                        GuiZuListData data = new GuiZuListData();
                        data.roomnumber = roomnumber;
                        EventBus.getDefault().post(data);
                    }
                });
    }

    public void loadGuardList(final String roomnumber) {
        // Sends no params, so the room number in the path is the only input.
        HttpHelper.getInstance(application).request(ApiUrl.apiHost + "v4/live/" + roomnumber + "/guard/list?", null,
                new HttpCallback() {
                    @Override
                    public void onSuccess(CallMessage call, String result) {
                        GuardListData data = new GuardListData();
                        data.roomnumber = roomnumber;
                        data.list = parse(call, result);
                        // The loop does not stop at the first match. If the cached id is null,
                        // equals never matches and isGuard stays false.
                        String myId = UserCache.getInstance().getCache().userid;
                        if (data.list != null) {
                            for (RoomUser user : data.list) {
                                if (user.userid != null && user.userid.equals(myId)) {
                                    data.isGuard = true;
                                }
                            }
                        }
                        EventBus.getDefault().post(data);
                    }

                    @Override
                    public void onFailure(CallMessage call, Throwable e) {
                        GuardListData data = new GuardListData();
                        data.roomnumber = roomnumber;
                        EventBus.getDefault().post(data);
                    }
                });
    }

    private ArrayList<RoomUser> parse(CallMessage call, String result) {
        try {
            // Any exception, including getData on a null parse result (Gson returns null for an
            // empty body), is reported with the call and raw result and becomes a null list.
            return new Gson().fromJson(result, RoomUserList.class).getData();
        } catch (Exception e) {
            HttpHelper.getInstance(application).reportParseError(call, result);
            return null;
        }
    }
}
