/*
 * Builds fixed, already successful tab lists for the dynamic feed and its extra tab bar, with
 * hardcoded labels instead of string resources.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;
import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopListResponse;
import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopItem;
import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopListResponse;

import java.util.ArrayList;

public class DynamicTopData2 {
    /**
     * Returns two tabs in order, follow then recommend, where the recommend tab (type "video") is
     * the default.
     */
    public static DynamicTopListResponse dynamicTopList() {
        DynamicTopListResponse list = new DynamicTopListResponse();
        // Code "200" lets callers treat this like a successful server response.
        list.setCode("200");

        ArrayList<DynamicTopItem> data = new ArrayList<>();
        DynamicTopItem item = new DynamicTopItem();
        item.name = "关注";
        item.type = "video_attention";

        DynamicTopItem item2 = new DynamicTopItem();
        item2.name = "推荐";
        item2.type = "video";
        item2.defaulton = "1";

        data.add(item);
        data.add(item2);

        list.data = data;
        return list;
    }

    /**
     * Returns a single default "video" tab, so the extra bar has exactly one entry.
     */
    public static DynamicExTopListResponse extraTopList() {
        DynamicExTopListResponse list = new DynamicExTopListResponse();
        list.setCode("200");

        ArrayList<DynamicExTopItem> data = new ArrayList<>();
        DynamicExTopItem item = new DynamicExTopItem();
        item.name = "视频";
        item.type = "video";
        item.defaulton = "1";

        data.add(item);

        list.data = data;
        return list;
    }
}
