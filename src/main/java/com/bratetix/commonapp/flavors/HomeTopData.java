/*
 * Builds the fixed, already successful home tab list with hardcoded labels.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.home.top.HomeTopListResponse;

import java.util.ArrayList;

public class HomeTopData {
    /**
     * Nine items are built, but only item, item9, item2 and item3 are added, which gives the tabs
     * attention, guizu_tuijian, hot and near in that order; the hot tab carries the default flag,
     * so the third tab opens first.
     */
    public static HomeTopListResponse homeTopList() {
        HomeTopListResponse list = new HomeTopListResponse();
        list.setCode("200");

        ArrayList<HomeTopItem> data = new ArrayList<>();
        HomeTopItem item = new HomeTopItem();
        item.name = "关注";
        item.type = "attention";

        HomeTopItem item2 = new HomeTopItem();
        item2.name = "热门";
        item2.defaulton="1";
        item2.type = "hot";

        HomeTopItem item3 = new HomeTopItem();
        item3.name = "最新";
        item3.type = "near";

        HomeTopItem item4 = new HomeTopItem();
        item4.name = "动态";
        item4.type = "dynamic";

        HomeTopItem item5 = new HomeTopItem();
        item5.name = "游戏";
        item5.type = "gameshow";

        HomeTopItem item6 = new HomeTopItem();
        item6.name = "抓娃娃";
        item6.url="https://m.baidu.com";
        item6.type = "webview";

        HomeTopItem item7 = new HomeTopItem();
        item7.name = "排行榜";
        item7.type = "rank";

        HomeTopItem item8 = new HomeTopItem();
        item8.name = "微视频";
        item8.type = "dynamic_video";

        HomeTopItem item9 = new HomeTopItem();
        item9.name = "推荐";
        item9.type = "guizu_tuijian";

        data.add(item);
        data.add(item9);
        data.add(item2);
        data.add(item3);

        list.data = data;
        return list;
    }
}
