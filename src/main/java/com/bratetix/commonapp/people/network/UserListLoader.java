/*
 * Sends the app's people-list HTTP requests and turns their replies into EventBus events. It also
 * has static helpers for page counts and for opening a user's profile screen. Each load method
 * lazily creates the event object it owns, stamps some of them with ownerHash, and builds request
 * parameters, optionally from a SearchParams filter through applyFilter. It then sends the request
 * with a callback built around a loader: usually a fresh instance carrying only that one event,
 * while the recommended-anchor request uses this loader itself. The event objects live on across
 * calls and get a new list assigned before each post.
 */
package com.bratetix.commonapp.people.network;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.befriend.fragment.YinXiangUserEvent;
import com.bratetix.commonapp.module.befriend.fragment.lanv.PersonLanVPrinceUsers;
import com.bratetix.commonapp.module.befriend.fragment.near.PersonNearUsers;
import com.bratetix.commonapp.module.befriend.fragment.newface.PersonNewUsers;
import com.bratetix.commonapp.module.befriend.fragment.online.PersonOnlineUsers;
import com.bratetix.commonapp.module.befriend.fragment.recent.PersonRecentUsers;
import com.bratetix.commonapp.module.befriend.fragment.recent.PersonVisitedUsers;
import com.bratetix.commonapp.module.hot.special.users.RecUsersStatus;
import com.bratetix.commonapp.module.oto.recommend.RecommendAnchorEvent;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.userlist.search.KeySearchUsers;
import com.bratetix.commonapp.module.userlist.search.ParamSearchUsers;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.pojo.user.AnchorListResponse;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.UserListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpHelper.RequestParams;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Comparator;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class UserListLoader {

    private static final Comparator<User> userComparator = new UserComparator();
    /**
     * Each event field is created on first use by its load method and then reused, so every later
     * request of that kind posts the same object again. On a target loader made by a load method,
     * only one of these fields is non-null.
     */
    private RecUsersStatus recUsersStatus;
    private KeySearchUsers keySearchUsers;
    private YinXiangUserEvent yinXiangUserEvent;
    private ParamSearchUsers paramSearchUsers;
    private PersonOnlineUsers personOnlineUsers;
    private PersonNearUsers personNearUsers;
    private PersonNewUsers personNewUsers;
    private PersonLanVPrinceUsers personLanVPrinceUsers;
    private PersonRecentUsers personRecentUsers;
    private PersonVisitedUsers personVisitedUsers;
    private RecommendAnchorEvent recommendAnchorEvent;


    /**
     * Copied into the hashCode of yinXiangUserEvent, recUsersStatus and recommendAnchorEvent when
     * their requests start, so setOwnerHash must be called before those loads for the events to
     * carry it; it stays 0 otherwise.
     */
    private int ownerHash;
    /**
     * Used to reach the HttpHelper instance and passed on to every target loader so that it can
     * report parse errors.
     */
    public Application application;

    /**
     * Every event field starts null, so a new loader's dispatch methods post nothing until a load
     * method or the code that builds a target sets one.
     */
    public UserListLoader(Application application) {
        this.application = application;
    }

    public void setOwnerHash(int ownerHash) {
        this.ownerHash = ownerHash;
    }


    /**
     * Keyword search sends type=person to v4/search. It shares keySearchUsers with searchFriends,
     * so subscribers get the same event type from either search.
     */
    public void searchKeyUsers(int page, int num, String key) {
        if (keySearchUsers == null) {
            keySearchUsers = new KeySearchUsers();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("type", "person");
        params.add("condition", key);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiUrl.webHost + "v4/search?";
        // The fresh target holds only keySearchUsers, so dispatchUserList on it posts just that
        // event and not every other event this loader has already created.
        UserListLoader target = new UserListLoader(application);
        target.keySearchUsers = keySearchUsers;
        postUserListRequest(url, params, target);
    }

    //搜索好友
    public void searchFriends(int page, int num, String key) {
        // Unlike searchKeyUsers, no type parameter is sent here and the request goes to
        // v4/search-friend, but the result still goes out as keySearchUsers.
        if (keySearchUsers == null) {
            keySearchUsers = new KeySearchUsers();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("condition", key);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiUrl.webHost + "v4/search-friend?";
        UserListLoader target = new UserListLoader(application);
        target.keySearchUsers = keySearchUsers;
        postUserListRequest(url, params, target);
    }

    //取关注用户
    public void loadFollowUsers(int page, int num) {
        // The follow list and loadCategoryUsers share this one yinXiangUserEvent object, so both
        // post the same event type.
        if (yinXiangUserEvent == null) {
            yinXiangUserEvent = new YinXiangUserEvent();
        }
        // The owner hash is written onto the shared event before it is handed to the target, so
        // the target needs no ownerHash of its own.
        yinXiangUserEvent.hashCode = ownerHash;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiUrl.webHost + "v4/person/follow?";
        UserListLoader target = new UserListLoader(application);
        target.yinXiangUserEvent = yinXiangUserEvent;
        postUserListRequest(url, params, target);
    }

    //近期来访
    public void loadRecentUsers(int page, int num, SearchParams filter, String gender) {
        // The gender argument is sent as the type parameter. If a filter is on, applyFilter may
        // also add a separate gender parameter.
        if (personRecentUsers == null) {
            personRecentUsers = new PersonRecentUsers();
        }
        RequestParams params = new RequestParams();
        params = applyFilter(params, filter);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("type", gender);
        // Recent and visited requests differ only in type ("who" or "mine") and in which event
        // gets created; both go to visitlog with time=today.
        params.add("time", "today");
        String url = ApiUrl.webHost + "v4/person/visitlog?";
        UserListLoader target = new UserListLoader(application);
        target.personRecentUsers = personRecentUsers;
        // Visit-log replies go through VisitLogCallback rather than UserListCallback, and their
        // results reach dispatchRecentUsers, the only dispatch method that posts personRecentUsers
        // or personVisitedUsers.
        postRecentListRequest(url, params, target);
    }

    //最近逛过
    public void loadVisitedUsers(int page, int num, SearchParams filter, String gender) {
        if (personVisitedUsers == null) {
            personVisitedUsers = new PersonVisitedUsers();
        }
        RequestParams params = new RequestParams();
        params = applyFilter(params, filter);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("type", gender);
        params.add("time", "today");
        String url = ApiUrl.webHost + "v4/person/visitlog?";
        // Only personVisitedUsers is set on this target, so a dispatch through it posts the
        // visited event and not the recent one, even though both requests are identical.
        UserListLoader target = new UserListLoader(application);
        target.personVisitedUsers = personVisitedUsers;
        postRecentListRequest(url, params, target);
    }

    /**
     * action serves both as the cate_id value and as the selector for the endpoint. For example,
     * "person/online?" goes to v4/person/online with cate_id "person/online?", "5" goes to
     * v4/person/yinxiangcate with cate_id 5, and an empty or null action goes to yinxiangcate with
     * no cate_id.
     */
    public void loadCategoryUsers(int page, int num, SearchParams filter, String action) {
        if (yinXiangUserEvent == null) {
            yinXiangUserEvent = new YinXiangUserEvent();
        }
        yinXiangUserEvent.hashCode = ownerHash;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params = applyFilter(params, filter);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(action)) {
            params.add("cate_id", action);
        }
        String url;
        // Only exact matches, including the trailing "?", pick the online or nearby endpoints; any
        // other value falls through to yinxiangcate.
        if ("person/online?".equals(action)) {
            url = ApiUrl.webHost + "v4/person/online?";
        } else if ("person/nearperson?".equals(action)) {
            url = ApiUrl.webHost + "v4/person/nearperson?";
        } else {//其余都使用 person/yinxiangcate
            url = ApiUrl.webHost + "v4/person/yinxiangcate?";
        }
        UserListLoader target = new UserListLoader(application);
        target.yinXiangUserEvent = yinXiangUserEvent;
        postUserListRequest(url, params, target);
    }

    //在线用户加载
    public void loadOnlineUsers(int page, int num, SearchParams filter) {
        // The online, nearby, new-people and blue-V loaders below all follow the same pattern:
        // create the event once, apply the filter, add page and num, and send through a target
        // that carries only that event.
        if (personOnlineUsers == null) {
            personOnlineUsers = new PersonOnlineUsers();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params = applyFilter(params, filter);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiUrl.webHost + "v4/person/online?";
        UserListLoader target = new UserListLoader(application);
        target.personOnlineUsers = personOnlineUsers;
        postUserListRequest(url, params, target);
    }

    //附近用户
    public void loadNearUsers(int page, int num, SearchParams filter) {
        if (personNearUsers == null) {
            personNearUsers = new PersonNearUsers();
        }
        RequestParams params = new RequestParams();
        params = applyFilter(params, filter);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiUrl.webHost + "v4/person/nearperson?";
        UserListLoader target = new UserListLoader(application);
        target.personNearUsers = personNearUsers;
        postUserListRequest(url, params, target);
    }

    //新人用户
    public void loadNewUsers(int page, int num, SearchParams filter) {
        if (personNewUsers == null) {
            personNewUsers = new PersonNewUsers();
        }
        RequestParams params = new RequestParams();
        params = applyFilter(params, filter);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiUrl.webHost + "v4/person/newpeople?";
        UserListLoader target = new UserListLoader(application);
        target.personNewUsers = personNewUsers;
        postUserListRequest(url, params, target);
    }

    //蓝V男神
    public void loadLanVPrinceUsers(int page, int num, SearchParams filter) {
        if (personLanVPrinceUsers == null) {
            personLanVPrinceUsers = new PersonLanVPrinceUsers();
        }
        RequestParams params = new RequestParams();
        params = applyFilter(params, filter);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiUrl.webHost + "v4/person/blueperson?";
        UserListLoader target = new UserListLoader(application);
        target.personLanVPrinceUsers = personLanVPrinceUsers;
        postUserListRequest(url, params, target);
    }

    /**
     * search_mode chooses the endpoint, v4/person/filter when it is 1 and v4/filter otherwise. The
     * same mode inside applyFilter also decides whether is_online and have_avatar are sent.
     */
    public void loadFilteredUsers(int page, int num, SearchParams filter) {
        if (paramSearchUsers == null) {
            paramSearchUsers = new ParamSearchUsers();
        }
        // A null filter is replaced so that search_mode can be read below. What applyFilter adds
        // for it then depends on SearchParams defaults, since nothing is added unless isFilterOn
        // is true.
        if (filter == null) {
            filter = new SearchParams();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params = applyFilter(params, filter);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (filter.search_mode == 1) {
            String url = ApiUrl.webHost + "v4/person/filter?";
            UserListLoader target = new UserListLoader(application);
            target.paramSearchUsers = paramSearchUsers;
            postUserListRequest(url, params, target);
        } else {
            String url = ApiUrl.webHost + "v4/filter?";
            UserListLoader target = new UserListLoader(application);
            target.paramSearchUsers = paramSearchUsers;
            postUserListRequest(url, params, target);
        }

    }

    //获取推荐的用户列表
    public void loadRecommendUsers() {
        // No page or num is sent for recommendations; the params object stays empty.
        if (recUsersStatus == null) {
            recUsersStatus = new RecUsersStatus();
        }
        recUsersStatus.hashCode = ownerHash;
        RequestParams params = new RequestParams();
        String url = ApiUrl.webHost + "v4/show/recommend?";
        UserListLoader target = new UserListLoader(application);
        target.recUsersStatus = recUsersStatus;
        postUserListRequest(url, params, target);
    }

    /**
     * Adds fields to the given params object and returns that same object, so callers may use the
     * return value or ignore it. A null filter, or one with isFilterOn false, adds nothing.
     */
    private RequestParams applyFilter(RequestParams params, SearchParams filter) {
        if (filter != null && filter.isFilterOn) {
            if (!StringUtil.isEmptyOrNull(filter.time)) {
                params.add("time_type", filter.time);
            }
            // gender is skipped only for the exact string "-1"; any other value, an empty one
            // included, is added.
            if (!"-1".equals(filter.gender)) {
                params.add("gender", filter.gender);
            }
            if (!StringUtil.isEmptyOrNull(filter.age)) {
                params.add("age_type", filter.age);
            }
            if (!StringUtil.isEmptyOrNull(filter.star)) {
                params.add("constellation", filter.star);
            }
            if (!StringUtil.isEmptyOrNull(filter.city)) {
                params.add("city_id", filter.city);
            }
            // These two fields are always sent in mode 1, as "1" or "0", so turning the checkboxes
            // off still sends explicit zeros. In other modes both are omitted.
            if (filter.search_mode == 1) {
                params.add("is_online", filter.isonline ? "1" : "0");
                params.add("have_avatar", filter.hasavatar ? "1" : "0");
            }
            if (!StringUtil.isEmptyOrNull(filter.role)) {
                params.add("find_role", filter.role);
            }
            if (!StringUtil.isEmptyOrNull(filter.heis)) {
                params.add("he_is", filter.heis);
            }
            if (!StringUtil.isEmptyOrNull(filter.helook)) {
                params.add("he_find", filter.helook);
            }
            if (!StringUtil.isEmptyOrNull(filter.emotion)) {
                params.add("emotion", filter.emotion);
            }
            if (!StringUtil.isEmptyOrNull(filter.age_min)) {
                params.add("age_min", filter.age_min);
            }
            if (!StringUtil.isEmptyOrNull(filter.age_max)) {
                params.add("age_max", filter.age_max);
            }

            if (!StringUtil.isEmptyOrNull(filter.shengao_max)) {
                params.add("shengao_max", filter.shengao_max);
            }

            if (!StringUtil.isEmptyOrNull(filter.shengao_min)) {
                params.add("shengao_min", filter.shengao_min);
            }

            if (!StringUtil.isEmptyOrNull(filter.tizhong_max)) {
                params.add("tizhong_max", filter.tizhong_max);
            }

            if (!StringUtil.isEmptyOrNull(filter.tizhong_min)) {
                params.add("tizhong_min", filter.tizhong_min);
            }
        }
        return params;
    }


    private void postUserListRequest(String url, HttpHelper.RequestParams params) {
        HttpHelper.getInstance(application).request(url, params, new UserListCallback(this));
    }

    /**
     * The callback gets target, not this, so the reply is handled on the loader that carries only
     * the event for this request.
     */
    private void postUserListRequest(String url, HttpHelper.RequestParams params, UserListLoader target) {
        HttpHelper.getInstance(application).request(url, params, new UserListCallback(target));
    }


    //把结果分发给所有已创建的事件
    final void dispatchUserList(ArrayList<User> list) {
        // Posts every non-null event with the same list. The list may be null, given
        // parseUserList's contract, so subscribers must accept a null list. Recent, visited and
        // anchor events are never posted here.
        if (keySearchUsers != null) {
            keySearchUsers.list = list;
            EventBus.getDefault().post(keySearchUsers);
        }
        if (paramSearchUsers != null) {
            paramSearchUsers.list = list;
            EventBus.getDefault().post(paramSearchUsers);
        }
        if (yinXiangUserEvent != null) {
            yinXiangUserEvent.list = list;
            EventBus.getDefault().post(yinXiangUserEvent);
        }
        if (personOnlineUsers != null) {
            personOnlineUsers.list = list;
            EventBus.getDefault().post(personOnlineUsers);
        }
        if (personNearUsers != null) {
            personNearUsers.list = list;
            EventBus.getDefault().post(personNearUsers);
        }
        if (personNewUsers != null) {
            personNewUsers.list = list;
            EventBus.getDefault().post(personNewUsers);
        }
        if (personLanVPrinceUsers != null) {
            personLanVPrinceUsers.list = list;
            EventBus.getDefault().post(personLanVPrinceUsers);
        }
        if (recUsersStatus != null) {
            recUsersStatus.list = list;
            EventBus.getDefault().post(recUsersStatus);
        }
    }

    //组装数据
    ArrayList<User> parseUserList(CallMessage callMessage, String response) {
        // Returns null when api_code is not "200", and also after a parse failure once
        // reportParseError has been called; callers must accept null.
        ArrayList<User> list = null;
        UserListResponse obj = null;
        try {
            // A new Gson is made on each call. Any exception, malformed JSON included, ends in
            // reportParseError and a null return, while a well-formed reply such as api_code "500"
            // returns null without any report.
            Gson gson = new Gson();
            obj = gson.fromJson(response, UserListResponse.class);
            // Throws inside the try when the body parses to null or api_code is missing, which
            // routes to reportParseError instead of crashing.
            if (obj.getApi_code().equals("200")) {
                list = obj.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).reportParseError(callMessage, response);
            return null;
        }
        return list;
    }

    /**
     * Counts only full pages, because integer division drops the remainder. For example, 25 users
     * with perPage 10 gives 2, and 20 also gives 2. An empty or null list gives 0.
     */
    public static int countPages(ArrayList<User> list, int perPage) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        // perPage must be non-zero for a non-empty list, or the division throws
        // ArithmeticException.
        return list.size() / perPage;
    }

    /**
     * Pairs with countPages to tell whether the last page is full: 20 users with perPage 10 gives
     * true, and 25 gives false because 5 are left over. An empty or null list gives false rather
     * than true.
     */
    public static boolean isWholePageCount(ArrayList<User> list, int perPage) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return list.size() % perPage == 0;
    }

    /**
     * Same floor division as countPages, applied to anchor lists, with the same need for a
     * non-zero perPage.
     */
    public static int countAnchorPages(ArrayList<AnchorResponse> list, int perPage) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return list.size() / perPage;
    }

    //获取推荐主播用户列表
    public void loadRecommendAnchors(String roomnumber) {
        // The anchor request is sent with this loader, not a target, so dispatchRecommendAnchors
        // runs against this loader's recommendAnchorEvent, which is created here first.
        if (recommendAnchorEvent == null) {
            recommendAnchorEvent = new RecommendAnchorEvent();
        }
        recommendAnchorEvent.hashCode = ownerHash;
        RequestParams params = new RequestParams();
        // Always asks for the first page of exactly 3 anchors; the caller can only choose the room
        // number.
        params.add("page", "0");
        params.add("num", "3");
        params.add("roomnumber", roomnumber);
        String url = ApiUrl.webHost + "v4/onetoone/list/recommend?";
        postRecommendRequest(url, params);
    }

    /**
     * Anchor version of isWholePageCount: 30 anchors with perPage 10 gives true, 31 gives false,
     * and an empty list gives false.
     */
    public static boolean isWholeAnchorPageCount(ArrayList<AnchorResponse> list, int perPage) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return list.size() % perPage == 0;
    }

    private void postRecommendRequest(String url, HttpHelper.RequestParams params) {
        HttpHelper.getInstance(application).request(url, params, new RecommendAnchorCallback(this));
    }

    /**
     * Has no null check, unlike the other dispatch methods, so it relies on loadRecommendAnchors
     * having created recommendAnchorEvent on this same loader first.
     */
    final void dispatchRecommendAnchors(ArrayList<AnchorResponse> list) {
        recommendAnchorEvent.data = list;
        EventBus.getDefault().post(recommendAnchorEvent);
    }

    private void postRecentListRequest(String url, HttpHelper.RequestParams params) {
        HttpHelper.getInstance(application).request(url, params, new VisitLogCallback(this));
    }

    /**
     * The target overload used by the recent and visited loaders. VisitLogCallback gets the
     * target, so only that request's event is posted.
     */
    private void postRecentListRequest(String url, HttpHelper.RequestParams params, UserListLoader target) {
        HttpHelper.getInstance(application).request(url, params, new VisitLogCallback(target));
    }

    /**
     * Posts whichever of the two visit-log events the loader holds. On a target built by
     * loadRecentUsers or loadVisitedUsers, that is exactly one of them.
     */
    void dispatchRecentUsers(ArrayList<AnchorResponse> list) {
        if (personRecentUsers != null) {
            personRecentUsers.list = list;
            EventBus.getDefault().post(personRecentUsers);
        }
        if (personVisitedUsers != null) {
            personVisitedUsers.list = list;
            EventBus.getDefault().post(personVisitedUsers);
        }
    }


    /**
     * Same contract as parseUserList: null on a non-200 code or after reportParseError on a parse
     * error.
     */
    ArrayList<AnchorResponse> parseAnchorList(CallMessage callMessage, String response) {
        ArrayList<AnchorResponse> list = null;
        AnchorListResponse obj = null;
        try {
            Gson gson = new Gson();
            // The same flow as parseUserList, but it reads AnchorListResponse, whose data holds
            // AnchorResponse entries.
            obj = gson.fromJson(response, AnchorListResponse.class);
            if (obj.getApi_code().equals("200")) {
                list = obj.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).reportParseError(callMessage, response);
            return null;
        }
        return list;
    }

    /**
     * Every overload ends up here. The user id and follow source go in as the USERID and
     * FOLLOWSOURCE extras, and the screen opens through the router entry USERINFOACTIVITY.
     */
    public static void openUserInfo(Activity activity, String userid, String followsource) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userid);
        intent.putExtra("FOLLOWSOURCE", followsource);
        ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(activity, intent);
    }

    /**
     * A null followsource is still put as an extra. The user must not be null, since getUserId is
     * called on it.
     */
    public static void openUserInfo(Activity activity, User user) {
        openUserInfo(activity, user.getUserId(), null);
    }

    public static void openUserInfo(Activity activity, String userid) {
        openUserInfo(activity, userid, null);
    }

    public static void openUserInfo(Activity activity, User user, String followsource) {
        openUserInfo(activity, user.getUserId(), followsource);
    }

    /**
     * Opens the anchor's profile using response.anchor.id, so both response and its anchor must be
     * non-null.
     */
    public static void openUserInfo(Activity activity, AnchorResponse response) {
        openUserInfo(activity, response.anchor.id, null);
    }


}
