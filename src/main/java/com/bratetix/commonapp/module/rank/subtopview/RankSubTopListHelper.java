/*
 * Builds a sub-tab list from local RankTopData2 resources, serializes it to JSON with Gson, parses
 * it back into a RankTopListResponse, marks each item selected from isDefaultOn and posts it
 * through EventBus. Callers pick the list with setType and then call a load method, which lazily
 * creates that method's payload. Which list is built depends on rankType alone, not on which load
 * method ran. Payloads are never cleared, so every payload created so far receives each later
 * list. A failed or empty parse falls back to loadRankLocal.
 */
package com.bratetix.commonapp.module.rank.subtopview;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetix.commonapp.flavors.RankTopData2;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopListResponse;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class RankSubTopListHelper {

    private Activity activity;
    /**
     * Values compared with rankType; rankType starts at 0, so before any setType call it equals
     * TYPE_TUHAO.
     */
    public static int TYPE_ZHUBO = 1;
    public static int TYPE_MEILI = 2;
    public static int TYPE_TUHAO = 0;
    public static int TYPE_MONTH = 3;
    public static int TYPE_ONLINE = 4;
    public static int TYPE_ROOM_CO = 5;
    public static int TYPE_TOTAL = 6;
    private int rankType;

    private Application application;

    /**
     * Event payloads, each null until its load method creates it; dispatchItems posts to every
     * non-null one, so once created a payload receives all later lists.
     */
    private DaySubTopData dayTopData;
    private WeekSubTopData weekTopData;
    private MonthSubTopData monthTopData;
    private TotalSubTopData totalTopData;
    private ZhuBoSubTopData zhuBoTopData;
    private TuHaoSubTopData tuHaoTopData;
    private OnlineSubTopData onlineTopData;
    private UserContributionSubTopData userContributionTopData;
    private RoomCoSubTopData roomCoTopData;
    private MeiLiSubTopData meiLiTopData;

    public RankSubTopListHelper(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    /**
     * Maps rankType to a RankTopData2 list and serializes it. TYPE_MONTH, TYPE_ONLINE and
     * TYPE_MEILI share rankTopListNoMonth; any value without a branch returns null.
     */
    private String buildRankJson() {
        Gson gson = new Gson();
        if (rankType == TYPE_TUHAO) {
            return gson.toJson(RankTopData2.zhuboTopList(activity.getResources()));
        } else if (rankType == TYPE_ZHUBO) {
            return gson.toJson(RankTopData2.rankTopListAll(activity.getResources()));
        } else if (rankType == TYPE_ROOM_CO) {
            return gson.toJson(RankTopData2.rankTopListFallback(activity.getResources()));
        } else if (rankType == TYPE_TOTAL) {
            return gson.toJson(RankTopData2.rankTopListDefault(activity.getResources()));
        } else if (rankType == TYPE_MONTH) {
            return gson.toJson(RankTopData2.rankTopListNoMonth(activity.getResources()));
        } else if (rankType == TYPE_ONLINE) {
            return gson.toJson(RankTopData2.rankTopListNoMonth(activity.getResources()));
        } else if (rankType == TYPE_MEILI) {
            return gson.toJson(RankTopData2.rankTopListNoMonth(activity.getResources()));
        }
        return null;
    }

    /**
     * Only TYPE_TUHAO and TYPE_ZHUBO have a list here, and any other rankType returns null. These
     * lists differ from buildRankJson's for the same type, so loadTuHao and loadTuHaoFromRank (and
     * the two ZhuBo loaders) build different lists.
     */
    private String buildTuHaoZhuBoJson() {
        Gson gson = new Gson();
        if (rankType == TYPE_TUHAO) {
            return gson.toJson(RankTopData2.zhuboFamilyTopList(activity.getResources()));
        } else if (rankType == TYPE_ZHUBO) {
            return gson.toJson(RankTopData2.rankTopListNoTotal(activity.getResources()));
        }
        return null;
    }

    /**
     * Every parse failure ends here and retries with the buildRankJson list for the current
     * rankType.
     */
    private void onRankLoadFailed() {
        loadRankLocal();
    }

    private void loadTuHaoZhuBoLocal() {
        parseResponse(buildTuHaoZhuBoJson());
    }

    private void loadRankLocal() {
        parseResponse(buildRankJson());
    }
    public static final String TAG = "RankSubTopListHelper";


    /**
     * Must be called before a load method, because the build methods read rankType when the load
     * runs and no load method sets it.
     */
    public void setType(int i) {
        this.rankType = i;
    }

    /**
     * Creates the payload only on first use, then builds from buildTuHaoZhuBoJson rather than
     * buildRankJson.
     */
    public void loadTuHao() {
        if (tuHaoTopData == null) {
            tuHaoTopData = new TuHaoSubTopData();
        }
        loadTuHaoZhuBoLocal();
    }

    public void loadZhuBo() {
        if (zhuBoTopData == null) {
            zhuBoTopData = new ZhuBoSubTopData();
        }
        loadTuHaoZhuBoLocal();
    }

    public void loadMeiLi() {
        if (meiLiTopData == null) {
            meiLiTopData = new MeiLiSubTopData();
        }
        loadRankLocal();
    }

    public void loadMonth() {
        if (monthTopData == null) {
            monthTopData = new MonthSubTopData();
        }
        loadRankLocal();
    }

    public void loadOnline() {
        if (onlineTopData == null) {
            onlineTopData = new OnlineSubTopData();
        }
        loadRankLocal();
    }

    public void loadRoomCo() {
        if (roomCoTopData == null) {
            roomCoTopData = new RoomCoSubTopData();
        }
        loadRankLocal();
    }

    public void loadTotal() {
        if (totalTopData == null) {
            totalTopData = new TotalSubTopData();
        }
        loadRankLocal();
    }

    /**
     * Fills the same payload as loadTuHao, but from the buildRankJson list.
     */
    public void loadTuHaoFromRank() {
        if (tuHaoTopData == null) {
            tuHaoTopData = new TuHaoSubTopData();
        }
        loadRankLocal();
    }

    public void loadUserContribution() {
        if (userContributionTopData == null) {
            userContributionTopData = new UserContributionSubTopData();
        }
        loadRankLocal();
    }

    public void loadWeek() {
        if (weekTopData == null) {
            weekTopData = new WeekSubTopData();
        }
        loadRankLocal();
    }

    /**
     * Fills the same payload as loadZhuBo, but from the buildRankJson list.
     */
    public void loadZhuBoFromRank() {
        if (zhuBoTopData == null) {
            zhuBoTopData = new ZhuBoSubTopData();
        }
        loadRankLocal();
    }

    public void loadDay() {
        if (dayTopData == null) {
            dayTopData = new DaySubTopData();
        }
        loadRankLocal();
    }

    /**
     * An api_code other than "200", a null or empty data list, or any exception goes to
     * onRankLoadFailed; a null json also ends there, since Gson returns null and getApi_code then
     * throws. On success each item's selected flag is reset from isDefaultOn, so several items or
     * none may start selected, and then the list is dispatched.
     */
    private void parseResponse(String json) {
        try {
            Log.d(TAG, json);

            Gson gson = new Gson();
            RankTopListResponse top_response = gson.fromJson(json, RankTopListResponse.class);
            if (top_response.getApi_code().equals("200")) {
                ArrayList<RankTopItem> itemArrayList = top_response.data;
                if (!ListUtil.isEmptyOrNull(itemArrayList)) {
                    for (RankTopItem item : itemArrayList) {
                        if (item.isDefaultOn()) {
                            item.selected = true;
                        } else {
                            item.selected = false;
                        }
                    }
                    dispatchItems(itemArrayList);
                } else {
                    onRankLoadFailed();
                }
            } else {
                onRankLoadFailed();
            }
        } catch (Exception e) {
            onRankLoadFailed();
        }
    }

    /**
     * Assigns one list instance to every payload created so far and posts them in a fixed order,
     * day through roomCo. Because the instance is shared, a subscriber that edits the list changes
     * what every other payload holds.
     */
    private void dispatchItems(ArrayList<RankTopItem> itemArrayList) {
        if (dayTopData != null) {
            dayTopData.items = itemArrayList;
            EventBus.getDefault().post(dayTopData);
        }
        if (weekTopData != null) {
            weekTopData.items = itemArrayList;
            EventBus.getDefault().post(weekTopData);
        }
        if (monthTopData != null) {
            monthTopData.items = itemArrayList;
            EventBus.getDefault().post(monthTopData);
        }
        if (totalTopData != null) {
            totalTopData.items = itemArrayList;
            EventBus.getDefault().post(totalTopData);
        }
        if (zhuBoTopData != null) {
            zhuBoTopData.items = itemArrayList;
            EventBus.getDefault().post(zhuBoTopData);
        }
        if (tuHaoTopData != null) {
            tuHaoTopData.items = itemArrayList;
            EventBus.getDefault().post(tuHaoTopData);
        }
        if (userContributionTopData != null) {
            userContributionTopData.items = itemArrayList;
            EventBus.getDefault().post(userContributionTopData);
        }
        if (onlineTopData != null) {
            onlineTopData.items = itemArrayList;
            EventBus.getDefault().post(onlineTopData);
        }
        if (meiLiTopData != null) {
            meiLiTopData.items = itemArrayList;
            EventBus.getDefault().post(meiLiTopData);
        }
        if (roomCoTopData != null) {
            roomCoTopData.items = itemArrayList;
            EventBus.getDefault().post(roomCoTopData);
        }
    }
}
