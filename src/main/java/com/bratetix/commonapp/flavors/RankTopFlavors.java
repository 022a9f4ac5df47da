/*
 * Builds tab lists for the ranking screens locally, shaped like a server reply: each method makes
 * a new RankTopListResponse with code "200" and fills its data list with RankTopItem tabs. Each
 * tab pairs a localized title from Resources with a type string, and one tab gets defaulton "1".
 * The order of the add calls is the tab order. The methods share no state, so every call returns
 * fresh objects.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopListResponse;

import java.util.ArrayList;

public class RankTopFlavors {

    /**
     * The returned data holds exactly two items, zhubo at index 0 and tuhao at index 1, with zhubo
     * flagged as default.
     */
    public static RankTopListResponse buildRankTopList(Resources resources) {
        RankTopListResponse response = new RankTopListResponse();
        // The code is set as the string "200", not a number, matching what the response setter
        // takes.
        response.setCode("200");

        ArrayList<RankTopItem> data = new ArrayList<>();
        RankTopItem rankTopItem = null;
        rankTopItem = new RankTopItem();
        rankTopItem.name = resources.getString(R.string.rank_top_day);
        rankTopItem.type = "day";
        rankTopItem = new RankTopItem();
        rankTopItem.name = resources.getString(R.string.rank_top_week);
        rankTopItem.type = "week";
        rankTopItem = new RankTopItem();
        rankTopItem.name = resources.getString(R.string.rank_top_month);
        rankTopItem.type = "month";
        rankTopItem = new RankTopItem();
        rankTopItem.name = resources.getString(R.string.rank_top_total);
        rankTopItem.type = "tatal";
        RankTopItem zhuboItem = new RankTopItem();
        zhuboItem.name = resources.getString(R.string.rank_top_zhubo);
        zhuboItem.type = "zhubo";
        RankTopItem tuhaoItem = new RankTopItem();
        tuhaoItem.name = resources.getString(R.string.rank_top_tuhao);
        tuhaoItem.type = "tuhao";
        rankTopItem = new RankTopItem();
        rankTopItem.name = resources.getString(R.string.rank_top_game);
        rankTopItem.type = "game";
        rankTopItem = new RankTopItem();
        rankTopItem.name = resources.getString(R.string.rank_top_gift);
        rankTopItem.type = "gift";
        // Only zhubo gets the flag, and it is also the first item added, so the flagged tab sits
        // at index 0 of data.
        zhuboItem.defaulton = "1";//让第一个成为默认页签
        // These add calls fix the tab order: index 0 is zhubo, index 1 is tuhao.
        data.add(zhuboItem);
        data.add(tuhaoItem);
        response.data = data;

        return response;
    }


    /**
     * Gives the same two-tab shape as buildRankTopList, but the titles come from the _jiazu
     * strings. The types stay "zhubo" and "tuhao", so code keyed on type handles both lists alike.
     */
    public static RankTopListResponse buildFamilyRankTopList(Resources resources) {
        RankTopListResponse response = new RankTopListResponse();
        response.setCode("200");

        ArrayList<RankTopItem> data = new ArrayList<>();
        RankTopItem rankTopItem = null;
        rankTopItem = new RankTopItem();
        rankTopItem.name = resources.getString(R.string.rank_top_day);
        rankTopItem.type = "day";
        rankTopItem = new RankTopItem();
        rankTopItem.name = resources.getString(R.string.rank_top_week);
        rankTopItem.type = "week";
        rankTopItem = new RankTopItem();
        rankTopItem.name = resources.getString(R.string.rank_top_month);
        rankTopItem.type = "month";
        rankTopItem = new RankTopItem();
        rankTopItem.name = resources.getString(R.string.rank_top_total);
        rankTopItem.type = "tatal";
        RankTopItem zhuboItem = new RankTopItem();
        zhuboItem.name = resources.getString(R.string.rank_top_zhubo_jiazu);
        zhuboItem.type = "zhubo";
        RankTopItem tuhaoItem = new RankTopItem();
        tuhaoItem.name = resources.getString(R.string.rank_top_tuhao_jiazu);
        tuhaoItem.type = "tuhao";
        // As in buildRankTopList, the first tab added is the one flagged default.
        zhuboItem.defaulton = "1";//让第一个成为默认页签
        data.add(zhuboItem);
        data.add(tuhaoItem);
        response.data = data;

        return response;
    }

    /**
     * 构建直播间排行榜的榜单类型
     */
    public static RankTopListResponse buildRoomRankList(Resources resources, boolean showMeili) {
        // The returned data holds one item, type "room_co", titled from room_rank_contribute_title
        // and flagged as default.
        RankTopListResponse response = new RankTopListResponse();
        response.setCode("200");

        ArrayList<RankTopItem> data = new ArrayList<>();
        RankTopItem rankTopItem = null;
        rankTopItem = new RankTopItem();
        rankTopItem.name = resources.getString(R.string.room_rank_contribute_title);
        rankTopItem.type = "room_co";
        RankTopItem meiliItem = new RankTopItem();
        meiliItem.name = resources.getString(R.string.room_rank_meili_title);
        meiliItem.type = "room_meili";

        // Setting the flag before the add is harmless, because the list keeps a reference to the
        // same object.
        rankTopItem.defaulton = "1";//让第一个成为默认页签
        data.add(rankTopItem);
        response.data = data;

        return response;
    }
}
