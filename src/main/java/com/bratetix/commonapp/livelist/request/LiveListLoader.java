/*
 * Builds paged live-list requests against the server's list endpoints and posts the parsed results
 * over EventBus. Each load method lazily creates the status object for its list, often stamps it
 * with the value set through setRequestHashCode, adds page and num query parameters and sends the
 * request through HttpHelper, mostly via requestList. The package-level parse methods turn
 * response JSON into LiveItem lists, and distributeLiveList posts one list to every status object
 * created so far, since none is ever reset to null. Static helpers count pages and open a room or
 * a profile for a tapped item.
 */
package com.bratetix.commonapp.livelist.request;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.livelist.request.follow.FollowLiveList;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.module.hot.recommendview.GuiZuRecListData;
import com.bratetix.commonapp.module.hot.special.oto.SimpleOtoStatus;
import com.bratetix.commonapp.module.hot.special.rec.SpecLiveStatus;
import com.bratetix.commonapp.module.hot.special.simple.SimpleLiveStatus;
import com.bratetix.commonapp.module.hot.spectag.SpecTagLiveListData;
import com.bratetix.commonapp.module.livelist.city.CityLiveStatus;
import com.bratetix.commonapp.module.livelist.city.NearLiveStatus;
import com.bratetix.commonapp.module.livelist.clan.ClanListStatus;
import com.bratetix.commonapp.module.livelist.gameshow.GameShowListStatus;
import com.bratetix.commonapp.module.livelist.hot.HotLiveStatus;
import com.bratetix.commonapp.module.livelist.hot.HotRecStatus;
import com.bratetix.commonapp.module.livelist.near.NewLiveListStatus;
import com.bratetix.commonapp.module.livelist.oto.OtoListStatus;
import com.bratetix.commonapp.module.livelist.tag.TagListStatus;
import com.bratetix.commonapp.module.oto.hot.OtoHotStatus;
import com.bratetix.commonapp.module.oto.otonew.OtoNewStatus;
import com.bratetix.commonapp.module.room.RoomController;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.search.activity.SearchHotListStatus;
import com.bratetix.commonapp.pojo.livelist.GameShowListCate;
import com.bratetix.commonapp.pojo.livelist.GameShowListResponse;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.livelist.LiveListResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class LiveListLoader {
    /**
     * Used only to get the HttpHelper instance for each request and for parse-error reports.
     */
    Application app;

    public LiveListLoader(Application application) {
        app = application;
    }

    /**
     * Created by loadCateList but never handed to distributeLiveList, so list results are not
     * posted through it.
     */
    SpecTagLiveListData catList;

    /**
     * Read at call time by the load methods that stamp it, so it must be set before calling them.
     * A status object keeps the last value stamped until its next load.
     */
    private int requestHashCode;
    /**
     * Status objects, one per list kind. Each stays null until a load method first creates it and
     * is never cleared afterwards, so that is what decides which ones distributeLiveList posts.
     * Several loads share one object; hotLiveStatus, for example, serves the live, voice, video,
     * tag, follow and one-to-one hot-page loads.
     */
    private SpecLiveStatus specLiveStatus;
    private HotLiveStatus hotLiveStatus;
    private SimpleLiveStatus simpleLiveStatus;
    private OtoHotStatus otoHotStatus;
    private OtoNewStatus otoNewStatus;
    private GuiZuRecListData guizhuRecStatus;
    private HotRecStatus recStatus;
    private NewLiveListStatus newLiveStatus;
    private FollowLiveList followLiveList;
    private NearLiveStatus nearLiveStatus;
    private ClanListStatus clanListStatus;
    private CityLiveStatus cityLiveStatus;
    private TagListStatus tagListStatus;
    private SimpleOtoStatus simpleOtoStatus;
    private SearchHotListStatus searchHotStatus;
    private GameShowListStatus gameShowStatus;
    private OtoListStatus otoListStatus;

    public void setRequestHashCode(int requestHashCode) {
        // Affects only load calls made after this one.
        this.requestHashCode = requestHashCode;
    }

    public void loadToutiaoTop() {
        // Fetches the first three headline items, page 0 with num 3. recStatus is created here but
        // gets no hashCode stamp.
        if (recStatus == null) {
            recStatus = new HotRecStatus();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        int page = 0;
        int num = 3;
        params.add("page",String.valueOf(page));
        params.add("num",String.valueOf(num));
        String api = ApiUrl.apiHost + "v4/live/list/toutiao?";
        requestList(api, params);
    }

    public void loadCateList() {
        if (catList == null) {
            catList = new SpecTagLiveListData();
        }
        // Sends null parameters and uses LiveCateCallback rather than the FollowCallback in
        // requestList.
        String api = ApiUrl.apiHost + "v4/live/catelist?";
        HttpHelper.getInstance(app).request(api, null, new LiveCateCallback(this));
    }

    public void loadSpecToutiao() {
        // Same headline endpoint as loadToutiaoTop, but ten items on page 0, and the posted object
        // is specLiveStatus.
        if (specLiveStatus == null) {
            specLiveStatus = new SpecLiveStatus();
        }
        specLiveStatus.hashCode = requestHashCode;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        int page = 0;
        int num = 10;
        params.add("page", page + "");
        params.add("num", num + "");
        String api = ApiUrl.apiHost + "v4/live/list/toutiao?";
        requestList(api, params);
    }

    public void loadHotList() {
        // Sends the same request as loadLiveHot(0, 10). Only the status object that gets created
        // and stamped is different.
        if (simpleLiveStatus == null) {
            simpleLiveStatus = new SimpleLiveStatus();
        }
        simpleLiveStatus.hashCode = requestHashCode;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        int page = 0;
        int num = 10;
        params.add("page", page + "");
        params.add("num", num + "");
        String api = ApiUrl.apiHost + "v4/live/list/hot?";
        requestList(api, params);
    }

    //直播 热门
    public void loadLiveHot(int page, int num) {
        // Page and num are passed through unchecked, so page numbering is whatever the caller and
        // server agree on.
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        hotLiveStatus.hashCode = requestHashCode;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");

        String api = ApiUrl.apiHost + "v4/live/list/hot?";
        requestList(api, params);
    }

    public void loadSimpleOtoHot() {
        // Fixed first page of ten items from the one-to-one hot endpoint, also used by loadOtoHot
        // and loadOtoNewHot.
        if (simpleOtoStatus == null) {
            simpleOtoStatus = new SimpleOtoStatus();
        }
        simpleOtoStatus.hashCode = requestHashCode;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        int page = 0;
        int num = 10;
        params.add("page", page + "");
        params.add("num", num + "");

        String api = ApiUrl.apiHost + "v4/onetoone/list/hot?";
        requestList(api, params);
    }

    public void loadSearchHot(int page, int num) {
        // searchHotStatus gets no hashCode stamp here, while loadLiveHot stamps hotLiveStatus for
        // the same endpoint.
        if (searchHotStatus == null) {
            searchHotStatus = new SearchHotListStatus();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");

        String api = ApiUrl.apiHost + "v4/live/list/hot?";
        requestList(api, params);
    }

    //语音 热门
    public void loadVoiceHot(int page, int num) {
        // Shares hotLiveStatus with loadLiveHot, so a listener cannot tell voice results from live
        // results by event type alone.
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        hotLiveStatus.hashCode = requestHashCode;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");

        String api = ApiUrl.apiHost + "v4/live/list/voicehot?";
        requestList(api, params);
    }

    //视频热门
    public void loadVideoHot(int page, int num) {
        // hotLiveStatus is created if needed but not stamped, so it keeps whatever hashCode an
        // earlier load gave it.
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");

        String api = ApiUrl.apiHost + "v4/live/list/videohot?";
        requestList(api, params);
    }

    public void loadOtoHot(int page, int num) {
        // Same endpoint as loadSimpleOtoHot and loadOtoNewHot. The posted object is otoHotStatus,
        // which loadOtoAnchorTag reuses.
        if (otoHotStatus == null) {
            otoHotStatus = new OtoHotStatus();
        }
        otoHotStatus.hashCode = requestHashCode;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");

        String api = ApiUrl.apiHost + "v4/onetoone/list/hot?";
        requestList(api, params);
    }

    //一对一收藏
    public void loadOtoFavorite(int page, int num) {
        // Sends fav=1 and no score parameter, because the empty score string is skipped in
        // loadOtoFiltered.
        loadOtoFiltered(page, num, "1", "");
    }

    //评分
    public void loadOtoScore5(int page, int num) {
        // The score filters pass their value as a string with fav left empty. The low-score
        // variant sends score=0.
        loadOtoFiltered(page, num, "", "5");
    }

    public void loadOtoScore4(int page, int num) {
        loadOtoFiltered(page, num, "", "4");
    }

    public void loadOtoScore3(int page, int num) {
        loadOtoFiltered(page, num, "", "3");
    }

    public void loadOtoLowScore(int page, int num) {
        loadOtoFiltered(page, num, "", "0");
    }

    private void loadOtoFiltered(int page, int num, String fav, String score) {
        // An empty or null filter drops its key entirely instead of sending an empty value. For
        // example, loadOtoScore4(2, 20) sends page=2, num=20 and score=4 with no fav key, and
        // loadOtoFavorite(0, 10) sends page=0, num=10 and fav=1 with no score key. otoListStatus
        // is not stamped.
        if (otoListStatus == null) {
            otoListStatus = new OtoListStatus();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");
        if (!StringUtil.isEmptyOrNull(fav)) {
            params.add("fav", fav);
        }
        if (!StringUtil.isEmptyOrNull(score)) {
            params.add("score", score);
        }

        String api = ApiUrl.apiHost + "v4/live/list/onetoone?";
        requestList(api, params);
    }


    //一对一最新
    public void loadOtoNewHot(int page, int num) {
        // Same endpoint and parameters as loadOtoHot. Only the posted object, otoNewStatus,
        // differs.
        if (this.otoNewStatus == null) {
            this.otoNewStatus = new OtoNewStatus();
        }

        this.otoNewStatus.hashCode = requestHashCode;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");

        String api = ApiUrl.apiHost + "v4/onetoone/list/hot?";
        requestList(api, params);
    }

    public void loadOtoHotListPage(int page, int num) {
        // par1=hot selects the list on the one-to-one list endpoint. Results go out through the
        // shared hotLiveStatus without a stamp.
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("par1", "hot");
        params.add("page", page + "");
        params.add("num", num + "");

        String api = ApiUrl.apiHost + "v4/onetoone_list?";
        requestList(api, params);
    }

    public void loadOtoNewListPage(int page, int num) {
        // par1=new on the one-to-one list endpoint. newLiveStatus is the same object loadLiveNew
        // stamps, so both loads post the same event type.
        if (newLiveStatus == null) {
            newLiveStatus = new NewLiveListStatus();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("par1", "new");
        params.add("page", page + "");
        params.add("num", num + "");

        String api = ApiUrl.apiHost + "v4/onetoone_list?";
        requestList(api, params);
    }

    //直播 最新
    public void loadLiveNew(int page, int num) {
        // Creates and stamps newLiveStatus, the object also used by loadOtoNewListPage.
        if (newLiveStatus == null) {
            newLiveStatus = new NewLiveListStatus();
        }
        newLiveStatus.hashCode = requestHashCode;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");
        String api = ApiUrl.apiHost + "v4/live/list/new?";
        requestList(api, params);
    }


    public void loadFollow(int page, int num) {
        // Same follow endpoint as loadFollowList, but it creates hotLiveStatus rather than
        // followLiveList and stamps nothing.
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");

        String api = ApiUrl.apiHost + "v4/live/list/follow?";
        requestList(api, params);
    }

    public void loadFollowOto(int page, int num) {
        // par1=follow on the one-to-one list endpoint. It shares followLiveList with
        // loadFollowList but does not stamp it.
        if (followLiveList == null) {
            followLiveList = new FollowLiveList();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("par1", "follow");
        params.add("page", page + "");
        params.add("num", num + "");

        String api = ApiUrl.apiHost + "v4/onetoone_list?";
        requestList(api, params);
    }

    public void loadFollowList(int page, int num) {
        // Unlike loadFollow, this creates and stamps followLiveList for the same endpoint.
        if (followLiveList == null) {
            followLiveList = new FollowLiveList();
        }
        followLiveList.hashCode = requestHashCode;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");

        String api = ApiUrl.apiHost + "v4/live/list/follow?";
        requestList(api, params);
    }

    //主播标签
    public void loadTagLive(int page, int num, String tag) {
        // The tag is placed into the URL path as given, followed by the query separator.
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        hotLiveStatus.hashCode = requestHashCode;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");
        String api = ApiUrl.apiHost + "v4/live/list/anchor-tag/" + tag + "?";
        requestList(api, params);
    }

    public void loadAnchorTag(int page, int num, String tag) {
        // The tag is stored on tagListStatus so the posted event carries it. loadVoiceTag writes
        // the same field, so the tag from the latest call of either method is the one posted.
        if (tagListStatus == null) {
            tagListStatus = new TagListStatus();
        }
        tagListStatus.tag = tag;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");
        String api = ApiUrl.apiHost + "v4/live/list/anchor-tag/" + tag + "?";
        requestList(api, params);
    }

    //加载一对一标签
    public void loadOtoAnchorTag(int page, int num, String tag) {
        // Reuses otoHotStatus, the same object loadOtoHot posts, and stamps it.
        if (otoHotStatus == null) {
            otoHotStatus = new OtoHotStatus();
        }
        otoHotStatus.hashCode = requestHashCode;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");

        String url = ApiUrl.apiHost + "v4/onetoone/list/anchor-tag/" + tag;
        requestList(url, params);
    }

    /**
     * 加载语音标签
     *
     * @param page
     * @param num
     * @param tag
     */
    public void loadVoiceTagLive(int page, int num, String tag) {
        // Voice-tag results go out through hotLiveStatus here, while loadVoiceTag uses
        // tagListStatus for the same endpoint.
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        hotLiveStatus.hashCode = requestHashCode;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");

        String url = ApiUrl.apiHost + "v4/live/list/voice-tag/" + tag + "?";
        requestList(url, params);
    }

    public void loadVoiceTag(int page, int num, String tag) {
        // Same endpoint as loadVoiceTagLive, but posts through tagListStatus with the tag recorded
        // and no hashCode stamp.
        if (tagListStatus == null) {
            tagListStatus = new TagListStatus();
        }
        tagListStatus.tag = tag;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");
        String api = ApiUrl.apiHost + "v4/live/list/voice-tag/" + tag + "?";
        requestList(api, params);
    }

    public void loadClanLive(int page, int num, String clanId) {
        // The clan id is sent as the clanid query parameter exactly as passed, unlike the tag and
        // area loads, which put their value into the path.
        if (clanListStatus == null) {
            clanListStatus = new ClanListStatus();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");
        params.add("clanid", clanId);
        String api = ApiUrl.apiHost + "v4/live/list/clan?";
        requestList(api, params);
    }

    public void loadNearby(int page, int num, String area) {
        // The area string becomes a path segment. cityLiveStatus is created but not stamped.
        if (cityLiveStatus == null) {
            cityLiveStatus = new CityLiveStatus();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");
        String api = ApiUrl.apiHost + "v4/live/list/nearby/" + area + "?";
        requestList(api, params);
    }

    public void loadNearbyLocation(int page, int num, String area, String lat, String lng) {
        // Same nearby endpoint as loadNearby, but lat and lng are added only when non-empty. The
        // request uses NearbyCallback instead of the shared list callback.
        if (nearLiveStatus == null) {
            nearLiveStatus = new NearLiveStatus();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");
        if (!StringUtil.isEmptyOrNull(lat)) {
            params.add("lat", lat);
        }
        if (!StringUtil.isEmptyOrNull(lng)) {
            params.add("lng", lng);
        }
        String api = ApiUrl.apiHost + "v4/live/list/nearby/" + area + "?";
        HttpHelper.getInstance(app).request(api, params, new NearbyCallback(this));
    }

    public void loadGuizhuRecommend(int page, int num) {
        if (guizhuRecStatus == null) {
            guizhuRecStatus = new GuiZuRecListData();
        }
        guizhuRecStatus.hashCode = requestHashCode;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");
        String api = ApiUrl.apiHost + "v4/guizhu/recommendList?";
        requestList(api, params);
    }

    //游戏秀
    public void loadGameShow(int page, int num) {
        // HttpHelper.RequestParams is assigned to a RequestParam variable, so it is usable as that
        // type. datatype=game asks the category endpoint for game shows, and GameShowCallback
        // handles the reply.
        if (gameShowStatus == null) {
            gameShowStatus = new GameShowListStatus();
        }
        RequestParam params = new HttpHelper.RequestParams();
        params.add("page", page + "");
        params.add("num", num + "");
        params.add("datatype", "game");
        String api = ApiUrl.apiHost + "v4/show_list_cate?";
        HttpHelper.getInstance(app).request(api, params, new GameShowCallback(this));
    }

    private void requestList(String api, HttpHelper.RequestParams params) {
        // Every load routed through here shares one FollowCallback type whatever the list kind.
        // Only the status fields created beforehand tell the lists apart.
        HttpHelper.getInstance(app).request(api, params, new FollowCallback(this));
    }

    /**
     * Returns null when api_code is not "200" or when parsing throws. Only the exception path
     * reports through reportParseError; a non-200 code returns null without reporting.
     */
    ArrayList<LiveItem> parseLiveList(CallMessage callMessage, String json) {
        ArrayList<LiveItem> livelist = null;
        try {
            Gson gson = new Gson();
            LiveListResponse liveListResponse = gson.fromJson(json, LiveListResponse.class);
            // A null response or a null api_code throws inside the try block, so it is reported
            // through reportParseError as well.
            if (liveListResponse.getApi_code().equals("200")) {
                livelist = liveListResponse.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(app).reportParseError(callMessage, json);
        }
        return livelist;
    }

    //每个分类前插入一个分类头
    ArrayList<LiveItem> parseGameShowList(CallMessage callMessage, String json) {
        // Every item from every category is flattened into one list, and each category is preceded
        // by a synthetic header item. For example, categories A with two items, B with none and C
        // with one give five entries: head A, a1, a2, head C, c1. An empty category adds no header
        // because its loop never runs.
        ArrayList<LiveItem> livelist = new ArrayList<>();
        try {
            Gson gson = new Gson();
            GameShowListResponse gameShowListResponse = gson.fromJson(json, GameShowListResponse.class);
            if (gameShowListResponse.getApi_code().equals("200")) {
                ArrayList<GameShowListCate> cates = gameShowListResponse.data;
                // A null data array or a null category list throws here and is caught, so the
                // method reports the error and returns null.
                for (GameShowListCate cate : cates) {
                    ArrayList<LiveItem> temp = cate.data;
                    int len = temp.size();
                    for (int i = 0; i < len; i++) {
                        // The header is a fresh LiveItem carrying only the category and the head
                        // flag. It is added just before the first real item, so a category's items
                        // always directly follow their header.
                        if (i == 0) {
                            LiveItem item = new LiveItem();
                            item.native_cate = cate;
                            item.native_isHead = true;
                            livelist.add(item);
                        }
                        LiveItem item = temp.get(i);
                        // Real items are tagged with their category and the head flag is cleared,
                        // so the list's consumers can tell headers from entries.
                        item.native_cate = cate;
                        item.native_isHead = false;
                        livelist.add(item);
                    }
                }
                // An empty category array reaches this line and yields an empty, non-null list. A
                // non-200 code skips it and falls through to return null without reporting.
                return livelist;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(app).reportParseError(callMessage, json);
        }
        return null;
    }


    void distributeLiveList(ArrayList<LiveItem> livelist) {
        // Posts the same list reference, possibly null, to every status object created so far, in
        // this fixed order. For example, after loadLiveHot and then loadAnchorTag on one loader, a
        // single response is posted to both hotLiveStatus and tagListStatus.
        if (recStatus != null) {
            recStatus.livelist = livelist;
            EventBus.getDefault().post(recStatus);
        }
        if (hotLiveStatus != null) {
            hotLiveStatus.livelist = livelist;
            EventBus.getDefault().post(hotLiveStatus);
        }
        if (tagListStatus != null) {
            tagListStatus.livelist = livelist;
            EventBus.getDefault().post(tagListStatus);
        }
        if (followLiveList != null) {
            followLiveList.livelist = livelist;
            EventBus.getDefault().post(followLiveList);
        }
        if (newLiveStatus != null) {
            newLiveStatus.livelist = livelist;
            EventBus.getDefault().post(newLiveStatus);
        }
        if (cityLiveStatus != null) {
            cityLiveStatus.livelist = livelist;
            EventBus.getDefault().post(cityLiveStatus);
        }
        if (gameShowStatus != null) {
            gameShowStatus.livelist = livelist;
            EventBus.getDefault().post(gameShowStatus);
        }
        if (otoListStatus != null) {
            otoListStatus.livelist = livelist;
            EventBus.getDefault().post(otoListStatus);
        }
        if (nearLiveStatus != null) {
            nearLiveStatus.livelist = livelist;
            EventBus.getDefault().post(nearLiveStatus);
        }
        if (clanListStatus != null) {
            clanListStatus.livelist = livelist;
            EventBus.getDefault().post(clanListStatus);
        }
        if (searchHotStatus != null) {
            searchHotStatus.livelist = livelist;
            EventBus.getDefault().post(searchHotStatus);
        }
        if (specLiveStatus != null) {
            specLiveStatus.livelist = livelist;
            EventBus.getDefault().post(specLiveStatus);
        }
        if (simpleLiveStatus != null) {
            simpleLiveStatus.livelist = livelist;
            EventBus.getDefault().post(simpleLiveStatus);
        }
        if (simpleOtoStatus != null) {
            simpleOtoStatus.livelist = livelist;
            EventBus.getDefault().post(simpleOtoStatus);
        }
        if (otoHotStatus != null) {
            otoHotStatus.livelist = livelist;
            EventBus.getDefault().post(otoHotStatus);
        }
        if (otoNewStatus != null) {
            otoNewStatus.livelist = livelist;
            EventBus.getDefault().post(otoNewStatus);
        }
        if (guizhuRecStatus != null) {
            guizhuRecStatus.livelist = livelist;
            EventBus.getDefault().post(guizhuRecStatus);
        }
    }


    public static int countPages(ArrayList<LiveItem> list, int pagenum) {
        // Counts only whole pages, with no ad slots.
        return countPages(list, pagenum, 0);
    }

    public static int countPages(ArrayList<LiveItem> list, int pagenum, int adNum) {
        // Integer division rounds down, so a partly filled last page is not counted. For example,
        // 25 items with pagenum 10 give 2, and with adNum 5 give 30 / 10 = 3. An empty or null
        // list returns 0 before dividing, but a non-empty list with pagenum 0 throws
        // ArithmeticException.
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        int listNum = list.size();
        return (listNum + adNum) / pagenum;
    }

    public static boolean isFullPage(ArrayList<LiveItem> list, int pagenum) {
        // Checks whether the size is an exact multiple of the page size, with no offset.
        return isFullPageWithOffset(list, pagenum, 0);
    }

    public static boolean isFullPageWithOffset(ArrayList<LiveItem> list, int pagenum, int offset) {
        // An empty or null list is never full. Otherwise the offset is added before the modulo: 20
        // items with pagenum 10 give true, 25 give false, and 25 with offset 5 give 30 % 10 == 0,
        // so true.
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        int listNum = list.size();
        return (listNum + offset) % pagenum == 0;
    }

    /**
     * Static and created only once, with the first activity that reaches the voice-room branch.
     * Later calls reuse it even when they come from a different activity.
     */
    private static RoomController roomController;

    public static void enterLiveRoom(Activity activity, LiveItem liveItem) {
        // The voice check comes first, so an item that is both a voice room and live takes the
        // voice path. Items that are neither open the anchor's profile instead.
        if (liveItem.isAudioItem()) {//语音房
            Intent roomInfoData = new Intent();
            roomInfoData.putExtra("ROOMNUMBER", liveItem.anchor.haoma);
            roomInfoData.putExtra("THISCOVER", liveItem.anchor.live_banner);
            roomInfoData.putExtra("ROOMQUICKSKIP", false);
            roomInfoData.putExtra("VIEWERSOURCE", liveItem.viewer_source);

            if (roomController == null) {
                // The activity is cast to BaseActivity, so this branch throws ClassCastException
                // for any other Activity subclass.
                roomController = new RoomController((BaseActivity) activity);
            }
            // The anchor id travels in a separate intent from the room data, and both go to
            // enterRoomOnMic.
            Intent intent = new Intent();
            intent.putExtra("USERID", liveItem.anchor.id);
            roomController.enterRoomOnMic((BaseActivity) activity, liveItem.anchor.haoma, intent, roomInfoData);
        } else if (liveItem.isLiving()) {
            // Carries the same four room extras as the voice branch, but starts WatchLiveActivity
            // directly instead of going through RoomController.
            Intent roomInfoData = new Intent();
            roomInfoData.putExtra("ROOMNUMBER", liveItem.anchor.haoma);
            roomInfoData.putExtra("THISCOVER", liveItem.anchor.live_banner);
            roomInfoData.putExtra("ROOMQUICKSKIP", false);
            roomInfoData.putExtra("VIEWERSOURCE", liveItem.viewer_source);
            WatchLiveActivity.start(activity, roomInfoData);

        } else {
            openUserInfo(activity, liveItem.anchor);
        }

    }

    public static void openUserInfo(Activity activity, User user) {
        // Passes the user's id and live banner as extras and starts whatever activity the router
        // has registered under USERINFOACTIVITY.
        Intent intent = new Intent();
        intent.putExtra("USERID", user.id);
        intent.putExtra("THISCOVER",user.live_banner);
        ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(activity, intent);
    }
}
