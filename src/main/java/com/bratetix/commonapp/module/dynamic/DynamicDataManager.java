/*
 * Requests paged post lists, post details, likes, purchases, reports, collects and deletes from
 * the web API through HttpHelper, and publishes list and detail results by posting status objects
 * on the default EventBus. Each list loader lazily creates its status object, sets mode fields on
 * it, and builds page and num parameters plus optional filters. It then hands them to postRequest,
 * so every list response goes through one DynamicListCallback. updateDynamicList writes one list
 * into every status that exists and posts each one. The hashCode, totalNum and currentActivity
 * fields are shared state: one call sets them and later calls or callbacks read them.
 */
package com.bratetix.commonapp.module.dynamic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.search.SearchDynamicListData;
import com.bratetix.commonapp.module.dynamic.shoufei.BuyVideoResultDialog;
import com.bratetix.commonapp.module.lequan_adv.videotop.buy.VideoTopPayListStatus;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.dynamic.DynamicListResponse;
import com.bratetix.commonapp.pojo.dynamic.LikeItem;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class DynamicDataManager {

    /**
     * Shared by every "my" loader (all posts, videos, collected, pictures, little videos), which
     * only create it and set no mode on it.
     */
    private MyDyanmicListStatus myListStatus;  //我的动态列表
    private UserDyanmicListStatus userListStatus;//某人的动态列表
    private AllDyanmicListStatus allListStatus;// 全服动态列表
    private FollowDyanmicListStatus followListStatus; //关注的人的动态列表

    /**
     * Created by searchDynamics, which also stores the keyword it searched for.
     */
    private SearchDynamicListData searchListData;
    private DynamicDetailData detailData;
    CheckLikeData checkLikeData;
    LikersData likersData;
    /**
     * Used with HttpHelper.getInstance for every request except deleteDynamic, which takes the
     * application from its activity argument.
     */
    Application application;
    /**
     * Overwritten by each action that takes an activity (detail, like, unlike, top list, purchase,
     * report, collect, delete), so it always holds the activity of the most recent such call.
     */
    BaseActivity currentActivity;
    private FavVideoListStatus favVideoListStatus;
    private UserLittleVideoListStatus userLittleVideoListStatus;
    /**
     * Cached together with payDialogActivity; showPayDialog builds a new dialog only when the
     * activity changes.
     */
    private BuyVideoResultDialog payDialog;
    private Activity payDialogActivity;
    VideoTopPayListStatus topPayListStatus;
    /**
     * Set through setHashCode and copied at request time into allListStatus by loadHashedList and
     * into checkLikeData by checkLike.
     */
    private int hashCode;  //用于区分列表


    private LittleVideoListStatus littleVideoListStatus;// 小视频列表
    private LargeVideoListStatus largeVideoListStatus;// 大视频列表
    /**
     * Filled by parseDynamicList from total_num on a "200" response, set to null on any other code
     * or a parse failure, and copied only into userListStatus by updateDynamicList.
     */
    private String totalNum;

    public DynamicDataManager(Application application) {
        this.application = application;
    }

    ////////////////////////////////////// 我的动态列表
    public void loadMyList(int page, int num,String cateid) {
        // Created lazily so that updateDynamicList posts myListStatus only after a "my" list has
        // been requested at least once.
        if (myListStatus == null) {
            myListStatus = new MyDyanmicListStatus();
        }

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        // cateid is sent only when it is non-empty; the same rule holds in every loader that takes
        // a cateid.
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }
        // The "my" loaders all hit v4/post/mylist and differ only in the isvideo or playlet flag;
        // loadMyCollectedList is the exception and uses v4/post/list/0.
        postRequest(params, ApiUrl.webHost + "v4/post/mylist?");

    }

    ///////// 我的视频
    public void loadMyVideoList(int page, int num,String cateid) {
        if (myListStatus == null) {
            myListStatus = new MyDyanmicListStatus();
        }

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }
        params.put("isvideo", "1"); //只要视频
        postRequest(params, ApiUrl.webHost + "v4/post/mylist?");

    }
    public void loadMyCollectedList(int page, int num,String cateid) {
        if (myListStatus == null) {
            myListStatus = new MyDyanmicListStatus();
        }

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }
        // Sends both collect and zan, so the request asks for collected posts and liked posts at
        // once.
        params.put("collect", "1"); //收藏过的
        params.put("zan", "1"); //也拿赞过的
        postRequest(params, ApiUrl.webHost + "v4/post/list/0?");

    }

    ////////////////// 我的图集
    public void loadMyPicList(int page, int num,String cateid) {
        if (myListStatus == null) {
            myListStatus = new MyDyanmicListStatus();
        }

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }

        params.put("isvideo", "0"); //只要图片
        postRequest(params, ApiUrl.webHost + "v4/post/mylist?");

    }
    ///////////////////////////////////////// 我的小视频
    public void loadMyLittleVideoList(int page, int num,String cateid) {
        if (myListStatus == null) {
            myListStatus = new MyDyanmicListStatus();
        }

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }
        params.put("playlet", "1"); //只要小视频
        postRequest(params, ApiUrl.webHost + "v4/post/mylist?");

    }


    /**
     * Uses the per-user status with userid "0" and content_mode 0, overwriting any userid and mode
     * a user loader set before.
     */
    public void loadAllDynamics(int page, int num,String cateid) {
        if (userListStatus == null) {
            userListStatus = new UserDyanmicListStatus();
        }
        userListStatus.content_mode = 0; //全部
        userListStatus.userid = "0";

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }
        postRequest(params, ApiUrl.webHost + "v4/post/list/0?");
    }

    public void loadFollowVideoListDefault(int page, int num) {
        // An empty cateid means no cateid parameter is sent.
        loadFollowVideoList(page,num,"");
    }


    ////////////////////////////////////////////////////////// 热点视频列表

    public void loadHotVideoList(int page, int num,String cateid) {
        if (allListStatus == null) {
            allListStatus = new AllDyanmicListStatus();
        }
        // queryMode records which query filled allListStatus; in this class 0 is tag, 1 free
        // pictures, 2 hashed list, 3 nearby videos, 5 hot, 6 upset and 7 nearby posts.
        allListStatus.queryMode = 5;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }

        params.put("isvideo", "1");
        params.put("hot", "1"); // 热点列表
        params.put("onlyfree","1");

        postRequest(params, ApiUrl.webHost + "v4/post/list/0?");

    }


    /**
     * Same filters as the hot list minus hot=1, but sent to the v4/post/upset/0 endpoint instead
     * of v4/post/list/0.
     */
    public void loadUpsetVideoList(int page, int num,String cateid) {
        if (allListStatus == null) {
            allListStatus = new AllDyanmicListStatus();
        }
        allListStatus.queryMode = 6;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }

        params.put("isvideo", "1");
        params.put("onlyfree", "1");
        postRequest(params, ApiUrl.webHost + "v4/post/upset/0?");

    }

    ///////////////////////////////// 小视频
    public void loadLittleVideoList(int page, int num,String cateid) {
        if (littleVideoListStatus == null) {
            littleVideoListStatus = new LittleVideoListStatus();
        }

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }
        // playlet=1 selects little videos; loadLargeVideoList sends playlet=0 and, unlike this
        // method, no onlyfree.
        params.put("playlet", "1");

        params.put("onlyfree", "1");
        postRequest(params, ApiUrl.webHost + "v4/post/list/0?");

    }
    ///////////////////////////////////////////////////// 大视频
    public void loadLargeVideoList(int page, int num,String cateid) {
        if (largeVideoListStatus == null) {
            largeVideoListStatus = new LargeVideoListStatus();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }
        params.put("playlet", "0");
        postRequest(params, ApiUrl.webHost + "v4/post/list/0?");
    }
    /////////////////////////////// 免费图集
    public void loadFreePicList(int page, int num,String cateid) {
        if (allListStatus == null) {
            allListStatus = new AllDyanmicListStatus();
        }
        allListStatus.queryMode = 1;

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }

        params.put("isvideo", "0");
        params.put("onlyfree", "1");
        postRequest(params, ApiUrl.webHost + "v4/post/list/0?");

    }
    public void loadHashedList(int page, int num,String cateid) {
        if (allListStatus == null) {
            allListStatus = new AllDyanmicListStatus();
        }
        // hashCode is read at call time, so setHashCode must run before this loader for the status
        // to carry the intended value.
        allListStatus.mHashCode = hashCode;
        allListStatus.queryMode = 2;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }

        params.put("isvideo", "1");
        params.put("onlyfree", "1");
        postRequest(params, ApiUrl.webHost + "v4/post/list/0?");
    }


    /**
     * userid is placed in the URL path as given; isOther adds isshow=no, and content_mode 1 marks
     * a picture-only list.
     */
    public void loadUserPicsFiltered(int page, int num, String userid, boolean isOther) { //某人的照片列表
        if (userListStatus == null) {
            userListStatus = new UserDyanmicListStatus();
        }
        userListStatus.content_mode = 1; //仅图集
        userListStatus.userid = userid;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("isvideo", "0");
        if (isOther) {
            params.put("isshow", "no");
        }
        postRequest(params, ApiUrl.webHost + "v4/post/list/" + userid + "?");
    }
    public void loadUserPicList(int page, int num,String userId) {
        // Always passes isOther false, so no isshow parameter is sent.
        loadUserPicsFiltered(page,num,userId,false);
    }
    public void loadUserVideosFiltered(int page, int num, String userid, boolean isOther) { //某人的视频列表
        if (userListStatus == null) {
            userListStatus = new UserDyanmicListStatus();
        }
        // content_mode 2 marks a video-only list on the shared per-user status.
        userListStatus.content_mode = 2;  //只要视频
        userListStatus.userid = userid;

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("isvideo", "1");
        if (isOther) {
            params.put("isshow", "no");
        }
        postRequest(params, ApiUrl.webHost + "v4/post/list/" + userid + "?");
    }
    public void loadUserVideoList(int page, int num,String userId) {
        loadUserVideosFiltered(page,num,userId,false);
    }

    /**
     * Keeps its own status object and stores no userid on it, unlike the other per-user loaders.
     */
    public void loadUserLittleVideoList(int page, int num, String userid) { //某人的小视频
        if (userLittleVideoListStatus == null) {
            userLittleVideoListStatus = new UserLittleVideoListStatus();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("playlet", "1"); //小视频
        postRequest(params, ApiUrl.webHost + "v4/post/list/" + userid + "?");
    }

    /**
     * Shares the per-user status with loadAllDynamics, which uses path id 0 and sends cateid as a
     * parameter.
     */
    public void loadUserAllList(int page, int num, String userid, boolean isOther) { //某人的全部动态
        if (userListStatus == null) {
            userListStatus = new UserDyanmicListStatus();
        }
        // Resets the mode to 0 so a status last left in picture or video mode by another per-user
        // loader now describes the full list.
        userListStatus.content_mode = 0; //全部
        userListStatus.userid = userid;

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if (isOther) {
            params.put("isshow", "no");
        }
        postRequest(params, ApiUrl.webHost + "v4/post/list/" + userid + "?");
    }

    ///////////////////////////////////////////// 搜索到的动态列表
    public void searchDynamics(int page, int num,String key,String cateid) {
        if (searchListData == null) {
            searchListData = new SearchDynamicListData();
        }
        // The keyword is stored on the status before the request is sent, so subscribers can match
        // the result to the search term.
        searchListData.keyword = key;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }

        params.put("keyword", key);
        postRequest(params, ApiUrl.webHost + "v4/post/list/0?");

    }
    /**
     * The tag name is stored as tagid and sent to the server as cateid, and only when it is
     * non-empty.
     */
    public void loadTagList(int page, int num,String tagName) {
        if (allListStatus == null) {
            allListStatus = new AllDyanmicListStatus();
        }
        allListStatus.queryMode = 0;
        allListStatus.tagid = tagName;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(tagName)) {
            params.put("cateid",tagName);
        }

        params.put("onlyfree", "1");
        postRequest(params, ApiUrl.webHost + "v4/post/list/0?");

    }

    public void loadFollowList(int page, int num,String cateid) {
        if (followListStatus == null) {
            followListStatus = new FollowDyanmicListStatus();
        }
        // Sends isvideo=1 with content_mode 2, whereas loadFollowVideoList sends no isvideo
        // filter, uses content_mode 0 and adds onlyfree.
        followListStatus.content_mode = 2; //仅视频
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }

        params.put("follow", "1"); //表示获取关注者的动态

        params.put("isvideo", "1");
        postRequest(params, ApiUrl.webHost + "v4/post/list/0?");

    }
    public void loadFollowVideoList(int page, int num,String cateid) {
        if (followListStatus == null) {
            followListStatus = new FollowDyanmicListStatus();
        }
        followListStatus.content_mode = 0; //全部

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }

        params.put("follow", "1"); //表示获取关注者的动态
        params.put("onlyfree", "1");
        postRequest(params, ApiUrl.webHost + "v4/post/list/0?");

    }
    ///////////////////////////////////////////////// 赞过的视频列表
    public void loadFavZanList(int page, int num) {
        if (favVideoListStatus == null) {
            favVideoListStatus = new FavVideoListStatus();
        }


        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("isvideo", "1");
        params.put("zan", "1");
        postRequest(params, ApiUrl.webHost + "v4/post/list/0?");

    }
    /////////////////////////////////////////////// 某人喜欢的视频列表
    public void loadHeLikeList(int page, int num, String heid) {
        if (favVideoListStatus == null) {
            favVideoListStatus = new FavVideoListStatus();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("isvideo", "1");
        params.put("he_like", "1");

        // An empty or null heid falls back to path id "0", otherwise the given id goes into the
        // path alongside he_like=1.
        String userid = "0";
        if (!StringUtil.isEmptyOrNull(heid)) {
            userid = heid;
        }

        postRequest(params, ApiUrl.webHost + "v4/post/list/" + userid + "?");

    }

    ////////////////////////////////////////////////////////////// 附近的动态列表
    public void loadNearbyList(int page, int num,String cateid,String city) {

        if (allListStatus == null) {
            allListStatus = new AllDyanmicListStatus();
        }
        allListStatus.queryMode = 7;

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }
        if(!StringUtil.isEmptyOrNull(city)) {
            params.put("city",city);
        }
        postRequest(params, ApiUrl.webHost + "v4/post/list/0?");
    }
    //////////////////////////////////////////////////////////////  附近的视频列表  仅视频
    public void loadNearbyPics(int page, int num,String cateid,String city) {

        if (allListStatus == null) {
            allListStatus = new AllDyanmicListStatus();
        }
        allListStatus.queryMode = 3;

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if(!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid",cateid);
        }
        if(!StringUtil.isEmptyOrNull(city)) {
            params.put("city",city);
        }
        params.put("isvideo", "1");
        params.put("onlyfree", "1");
        postRequest(params, ApiUrl.webHost + "v4/post/list/0?");

    }

    ///////////////////////////////   点赞列表
    public void loadLikers(int page, int num, String did) {
        if (likersData == null) {
            likersData = new LikersData();
        }
        likersData.dynamicid = did;

        RequestParam param = new HttpHelper.RequestParams();
        param.put("page", String.valueOf(page));
        param.put("num", String.valueOf(num));
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/post/likelist/" + did + "?", param, new LikersCallback(this));
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void loadDynamicDetail(BaseActivity cactivity, String did) {
        loadDynamicDetail(cactivity, did, false);
    }

    /**
     * need_yinxiang is added only when requested; the id is stored on detailData before sending so
     * updateDynamicDetail can post it with the result.
     */
    public void loadDynamicDetail(BaseActivity cactivity, String did, boolean needYinxiang) {
        this.currentActivity = cactivity;
        if (detailData == null) {
            detailData = new DynamicDetailData();
        }

        detailData.dynamicid = did;
        RequestParam param = new HttpHelper.RequestParams();
        if (needYinxiang) {
            param.put("need_yinxiang", "1");
        }
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/post/detail/" + did + "?", param, new DynamicDetailCallback(this));
    }

    /**
     * checkLikeData is reused across calls, so its hashCode and dynamicid reflect only the latest
     * call.
     */
    public void checkLike(String did) {
        if (checkLikeData == null) {
            checkLikeData = new CheckLikeData();
        }
        checkLikeData.hashCode = hashCode; // hashcode用于区分列表
        checkLikeData.dynamicid = did;
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/post/isstar/" + did + "?", null, new CheckLikeCallback(this));
    }

    //点赞动态
    public void likeDynamic(BaseActivity cactivity, final String did) {
        this.currentActivity = cactivity;
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/post/star/" + did + "?", null, new LikeDynamicCallback(this, did));

    }

    public void unlikeDynamic(BaseActivity cactivity, final String did) {
        this.currentActivity = cactivity;
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/post/unstar/" + did + "?", null, new UnlikeDynamicCallback(this, did));
    }

    /**
     * Only ensures topPayListStatus exists; this class never posts it, so filling it is left to
     * VideoTopPayCallback.
     */
    public void loadTopPayList(BaseActivity cactivity) {
        this.currentActivity = cactivity;
        if (topPayListStatus == null) {
            topPayListStatus = new VideoTopPayListStatus();
        }

        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/post_top_list?", null, new VideoTopPayCallback(this));
    }

    //////////////////////////////////////// 购买图片
    public void buyPhoto(final BaseActivity activity, final String photoId, String price) {
        String myselfBalance = UserCache.getInstance().balance;
        int balance = Integer.valueOf(myselfBalance);
        int buyPrice = Integer.valueOf(price);
        if (balance < buyPrice) {
            showPayDialog(activity, false);
        } else {
            this.currentActivity = activity;
            RequestParam param = new HttpHelper.RequestParams();
            param.put("photoid", photoId);
            HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/buy/photo?", param, new BuyResultCallback(this, photoId, activity));
        }
    }

    /////////////////////////////////////////// 举报 ///////////////////////////////////
    public void reportDynamic(BaseActivity cactivity, final String did, String reason) {
        // Sends reason only when it is non-empty, so reportDynamicNoReason ends up posting with an
        // empty parameter set.
        this.currentActivity = cactivity;
        RequestParam param = new HttpHelper.RequestParams();
        if (!StringUtil.isEmptyOrNull(reason)) {
            param.put("reason", reason);
        }

        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/report/post/" + did + "?", param, new ShowMessageCallback(this));
    }

    public void reportDynamicNoReason(BaseActivity cactivity, final String did) {
        reportDynamic(cactivity, did, null);
    }

    /////////////////////////////////////////// 与收藏相关 ///////////////////////////////////
    public void collectDynamic(BaseActivity cactivity, final String did) {
        this.currentActivity = cactivity;
        // The post id travels under the key "photoid" for both collect and uncollect.
        RequestParam param = new HttpHelper.RequestParams();
        param.put("photoid", did);
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/post/collect?", param, new CollectDynamicCallback(this, did));

    }

    public void uncollectDynamic(BaseActivity cactivity, String did) {
        this.currentActivity = cactivity;
        RequestParam param = new HttpHelper.RequestParams();
        param.put("photoid", did);
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/post/uncollect?", param, new UncollectDynamicCallback(this, did));
    }

    /////////////////////////////////////////////// 与删除相关 ////////////////////////////////
    public void deleteDynamic(BaseActivity cactivity, String did) {
        this.currentActivity = cactivity;
        // Takes the Application from the given activity rather than the stored field, so cactivity
        // must not be null.
        HttpHelper.getInstance(cactivity.getApplication()).request(ApiUrl.webHost + "v4/post/delete/" + did + "?", null, new DeleteDynamicCallback(this, did));
    }

    /////////////////////////////////////////////////// 列表分页判断的工具方法 ///////////////////////////////////
    public static boolean isDynamicListPageFull(ArrayList<DynamicItem> list, int pageNum) {
        return isDynamicListPageFullWithOffset(list, pageNum, 0);
    }

    /**
     * pageNum must be non-zero or the modulo throws ArithmeticException; a zero total can still
     * occur when a negative offset cancels the size, e.g. 3 items with offset -3.
     */
    public static boolean isDynamicListPageFullWithOffset(ArrayList<DynamicItem> list, int pageNum, int offset) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        int total = list.size() + offset;
        if (total == 0) {
            return false;
        }
        return total % pageNum == 0;
    }

    public static int dynamicPageCount(ArrayList<DynamicItem> list, int pageNum) { //计算list 有多少整页
        return dynamicPageCountWithOffset(list, pageNum, 0);
    }

    /**
     * Integer division floors the count, e.g. 25 items with pageNum 10 gives 2 whole pages; an
     * empty or null list gives 0 without dividing.
     */
    public static int dynamicPageCountWithOffset(ArrayList<DynamicItem> list, int pageNum, int offset) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        int total = list.size() + offset;
        return total / pageNum;
    }

    public static int likeListPageCount(ArrayList<LikeItem> list, int pageNum) { //点赞列表
        return likeListPageCountWithOffset(list, pageNum, 0);
    }

    /**
     * Same flooring rule as the post list version, applied to like items.
     */
    public static int likeListPageCountWithOffset(ArrayList<LikeItem> list, int pageNum, int offset) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return (list.size() + offset) / pageNum;
    }

    /**
     * Checks run in order living, video, picture, so a living item never reaches the video branch
     * and an item matching none of them opens nothing.
     */
    public static void openDynamicItem(Activity activity, DynamicItem item) {
        if (item.isLiving()) {
            Intent intent = new Intent();
            // The live branch passes only the room number and viewer source; the video branch
            // instead passes MODE2 2, the post id, the vod_id as path and the same cover under two
            // keys.
            intent.putExtra("ROOMNUMBER", item.user.haoma);
            intent.putExtra("VIEWERSOURCE", item.viewer_source);
            WatchLiveActivity.start(activity, intent);
        } else if (item.isVideo()) {
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", item.user.haoma);
            intent.putExtra("MODE2", 2);
            intent.putExtra("DYNAMICID", item.id);

            intent.putExtra("VIDEOPATH", item.vod_id);
            intent.putExtra("VIDEOCOVER", item.getVideoCover());
            intent.putExtra("THISCOVER", item.getVideoCover());
            WatchLiveActivity.start(activity, intent);
        } else if (item.isPic()) {
            openDynamicDetail(activity, item);
        }
    }

    /**
     * Mirrors openDynamicItem for live list items, using isVideoLiving for the first branch.
     */
    public static void openLiveItem(Activity activity, LiveItem item) {
        if (item.isVideoLiving()) {
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", item.user.haoma);
            intent.putExtra("VIEWERSOURCE", item.viewer_source);
            WatchLiveActivity.start(activity, intent);
        } else if (item.isVideo()) {
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", item.user.haoma);
            intent.putExtra("MODE2", 2);
            intent.putExtra("DYNAMICID", item.id);

            intent.putExtra("VIDEOPATH", item.vod_id);
            intent.putExtra("VIDEOCOVER", item.getVideoCover());
            intent.putExtra("THISCOVER", item.getVideoCover());
            WatchLiveActivity.start(activity, intent);
        } else if (item.isPic()) {
            openLiveDetail(activity, item);
        }
    }

    private static void openDynamicDetail(Activity activity, DynamicItem dynamicItem) {
        Intent dintent = new Intent();
        dintent.putExtra("DYNAMICID", dynamicItem.id);
        try {
            // Any exception while comparing, such as a missing user or cache, leaves ISSELFDYNAMIC
            // unset and the detail screen still opens.
            dintent.putExtra("ISSELFDYNAMIC", dynamicItem.user.id.equals(UserCache.getInstance().getCache().userid));
        } catch (Exception e) {

        }
        ActivityRouter.getRoute("DYNAMICDETAILACTIVITY").startActivity(activity, dintent);
    }

    /**
     * Unlike openDynamicDetail, no ISSELFDYNAMIC extra is computed for live items.
     */
    private static void openLiveDetail(Activity activity, LiveItem liveItem) {
        Intent dintent = new Intent();
        dintent.putExtra("DYNAMICID", liveItem.id);
        ActivityRouter.getRoute("DYNAMICDETAILACTIVITY").startActivity(activity, dintent);
    }

    public static boolean isLikeListPageFull(ArrayList<LikeItem> list, int pageNum) { //点赞列表
        return isLikeListPageFullWithOffset(list, pageNum, 0);
    }

    /**
     * Same full-page rule as isDynamicListPageFullWithOffset: false for empty, null or zero total,
     * otherwise true when the total divides evenly by pageNum.
     */
    public static boolean isLikeListPageFullWithOffset(ArrayList<LikeItem> list, int pageNum, int offset) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        int total = list.size() + offset;

        if (total == 0) {
            return false;
        }
        return total % pageNum == 0;
    }

    /**
     * The same list object is assigned to every status that has been created and each is posted
     * separately, so every list screen whose status exists receives it regardless of which loader
     * asked. Statuses are never reset to null here, so once created they keep receiving later
     * lists.
     */
    public void updateDynamicList(ArrayList<DynamicItem> list) {

        if (allListStatus != null) {
            allListStatus.list = list;
            EventBus.getDefault().post(allListStatus);
        }

        if (userListStatus != null) {
            userListStatus.list = list;
            // Only the per-user status receives the total count from the last parse.
            userListStatus.dynamic_totalnum = totalNum;
            EventBus.getDefault().post(userListStatus);
        }

        if (myListStatus != null) {
            myListStatus.list = list;
            EventBus.getDefault().post(myListStatus);
        }

        if (followListStatus != null) {
            followListStatus.list = list;
            EventBus.getDefault().post(followListStatus);
        }
        if (largeVideoListStatus != null) {
            largeVideoListStatus.list = list;
            EventBus.getDefault().post(largeVideoListStatus);
        }
        if (littleVideoListStatus != null) {
            littleVideoListStatus.list = list;
            EventBus.getDefault().post(littleVideoListStatus);
        }
        if (userLittleVideoListStatus != null) {
            userLittleVideoListStatus.list = list;
            EventBus.getDefault().post(userLittleVideoListStatus);
        }

        if (favVideoListStatus != null) {
            favVideoListStatus.list = list;
            EventBus.getDefault().post(favVideoListStatus);
        }

        if (searchListData != null) {
            searchListData.list = list;
            EventBus.getDefault().post(searchListData);
        }

    }

    /**
     * Posts only after loadDynamicDetail has created detailData; earlier calls are dropped.
     */
    void updateDynamicDetail(DynamicItem dynamicItem) {
        if (detailData != null) {
            detailData.dynamic = dynamicItem;
            EventBus.getDefault().post(detailData);
        }
    }

    /**
     * list must be non-empty or get(0) throws IndexOutOfBoundsException; with 5 items and a living
     * first item, start is 1 and every swap index falls in 1 to 4, so the first item never moves.
     */
    private ArrayList<DynamicItem> randomizeList(ArrayList<DynamicItem> list) {  //打乱顺序，直播中的第一项保持在首位
        int start = 0;
        DynamicItem first = list.get(0);
        int size = list.size();
        if (first.isLiving()) {
            start++;
        }
        Random mRandom = new Random();
        // 交换位置
        for (int i = start; i < size; i++) {
            // nextInt(size - start) + start keeps each swap target inside the range [start, size).
            int index = mRandom.nextInt(size - start) + start;
            Collections.swap(list, i, index);
        }
        return list;
    }

    private void postRequest(HttpHelper.RequestParams params, String address) {
        // Every list loader shares this path, so all list responses reach a single
        // DynamicListCallback.
        HttpHelper.getInstance(application).request(address, params, new DynamicListCallback(this));
    }

    /**
     * Returns null on a non-"200" api code or on any exception from parsing or from reading the
     * code, and clears totalNum in both cases so a stale count is not carried forward.
     */
    ArrayList<DynamicItem> parseDynamicList(CallMessage call, String json) { //动态列表数据的处理
        ArrayList<DynamicItem> list = null;
        try {
            DynamicListResponse response = new Gson().fromJson(json, DynamicListResponse.class);
            if (response.getApi_code().equals("200")) {
                totalNum = response.total_num;//动态总数
                list = response.data;
            } else {
                totalNum = null;
            }
        } catch (Exception e) {
            totalNum = null;
            // Parse failures are reported with the original call and raw JSON before returning
            // null.
            HttpHelper.getInstance(application).reportParseError(call, json);
        }
        return list;
    }

    /**
     * The dialog is created for the activity passed in and reused while that activity stays the
     * same. Each call replaces its listener and success flag before showing it.
     */
    void showPayDialog(Activity activity, boolean isSuccess) {
        if (payDialog == null || payDialogActivity != activity) {
            payDialog = new BuyVideoResultDialog(activity);
            payDialogActivity = activity;
        }

        // The listener is rebuilt on each call so it carries the current success flag and activity
        // even when the dialog itself is reused.
        payDialog.setListener(new BalanceNavigateCallback(this, isSuccess, activity));
        payDialog.setSuccess(isSuccess);
        payDialog.show();
    }
}
