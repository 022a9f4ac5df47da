/*
 * Builds fixed, already successful tab lists for the rank pages from string resources. Each method
 * makes new item objects on every call, so a caller may change the returned list without affecting
 * later calls. The time-period lists share the types day, week, month and the type tatal as
 * spelled, and day is always first and default. The two anchor lists share the types zhubo and
 * tuhao and differ only in their labels.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopListResponse;

import java.util.ArrayList;

public class RankTopData2 {

    /**
     * Delegates to rankTopListAll, so the default view shows all four periods.
     */
    public static RankTopListResponse rankTopListDefault(Resources resources) {
        return rankTopListAll(resources);
    }

    /**
     * Also delegates to rankTopListAll, so the fallback looks exactly like the default.
     */
    public static RankTopListResponse rankTopListFallback(Resources resources) {
        return rankTopListAll(resources);
    }

    /**
     * The total item is built but never added, so the result is day, week, month, with day
     * default.
     */
    public static RankTopListResponse rankTopListNoTotal(Resources resources) {
        RankTopListResponse response = new RankTopListResponse();
        // Code "200" makes the built response look like a successful server reply.
        response.setCode("200");

        ArrayList<RankTopItem> list = new ArrayList<>();

        RankTopItem day = new RankTopItem();
        day.name = resources.getString(R.string.rank_top_day);
        day.defaulton = "1";
        day.type = "day";
        RankTopItem week = new RankTopItem();
        week.name = resources.getString(R.string.rank_top_week);
        week.type = "week";
        RankTopItem month = new RankTopItem();
        month.name = resources.getString(R.string.rank_top_month);
        month.type = "month";
        RankTopItem tatal = new RankTopItem();
        tatal.name = resources.getString(R.string.rank_top_total);
        tatal.type = "tatal";

        list.add(day);
        list.add(week);
        list.add(month);

        response.data = list;
        return response;
    }

    /**
     * The month item is built but never added, so the result is day, week, tatal.
     */
    public static RankTopListResponse rankTopListNoMonth(Resources resources) {
        RankTopListResponse response = new RankTopListResponse();
        response.setCode("200");

        ArrayList<RankTopItem> list = new ArrayList<>();

        RankTopItem day = new RankTopItem();
        day.name = resources.getString(R.string.rank_top_day);
        day.defaulton = "1";
        day.type = "day";
        RankTopItem week = new RankTopItem();
        week.name = resources.getString(R.string.rank_top_week);
        week.type = "week";
        RankTopItem month = new RankTopItem();
        month.name = resources.getString(R.string.rank_top_month);
        month.type = "month";
        RankTopItem tatal = new RankTopItem();
        tatal.name = resources.getString(R.string.rank_top_total);
        tatal.type = "tatal";

        list.add(day);
        list.add(week);
        list.add(tatal);

        response.data = list;
        return response;
    }

    /**
     * Full list of day, week, month and tatal in that order, with day as the default tab.
     */
    public static RankTopListResponse rankTopListAll(Resources resources) {
        RankTopListResponse response = new RankTopListResponse();
        response.setCode("200");

        ArrayList<RankTopItem> list = new ArrayList<>();

        RankTopItem day = new RankTopItem();
        day.name = resources.getString(R.string.rank_top_day);
        day.defaulton = "1";
        day.type = "day";
        RankTopItem week = new RankTopItem();
        week.name = resources.getString(R.string.rank_top_week);
        week.type = "week";
        RankTopItem month = new RankTopItem();
        month.name = resources.getString(R.string.rank_top_month);
        month.type = "month";
        RankTopItem tatal = new RankTopItem();
        tatal.name = resources.getString(R.string.rank_top_total);
        tatal.type = "tatal";

        list.add(day);
        list.add(week);
        list.add(month);
        list.add(tatal);

        response.data = list;
        return response;
    }

    /**
     * Two tabs, zhubo (default) then tuhao, with their plain labels.
     */
    public static RankTopListResponse zhuboTopList(Resources resources) {
        RankTopListResponse response = new RankTopListResponse();
        response.setCode("200");

        ArrayList<RankTopItem> list = new ArrayList<>();

        RankTopItem zhubo = new RankTopItem();
        zhubo.defaulton = "1";
        zhubo.name = resources.getString(R.string.rank_top_zhubo);
        zhubo.type = "zhubo";
        RankTopItem tuhao = new RankTopItem();
        tuhao.name = resources.getString(R.string.rank_top_tuhao);
        tuhao.type = "tuhao";

        list.add(zhubo);
        list.add(tuhao);

        response.data = list;
        return response;
    }

    /**
     * Same types and order as zhuboTopList but with the family labels, so code that switches on
     * type treats both lists alike.
     */
    public static RankTopListResponse zhuboFamilyTopList(Resources resources) {
        RankTopListResponse response = new RankTopListResponse();
        response.setCode("200");

        ArrayList<RankTopItem> list = new ArrayList<>();

        RankTopItem zhubo = new RankTopItem();
        zhubo.defaulton = "1";
        zhubo.name = resources.getString(R.string.rank_top_zhubo_jiazu);
        zhubo.type = "zhubo";
        RankTopItem tuhao = new RankTopItem();
        tuhao.name = resources.getString(R.string.rank_top_tuhao_jiazu);
        tuhao.type = "tuhao";

        list.add(zhubo);
        list.add(tuhao);

        response.data = list;
        return response;
    }
}
