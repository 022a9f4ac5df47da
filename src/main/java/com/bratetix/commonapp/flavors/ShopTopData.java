/*
 * Assembles a shop tab list in memory, shaped like a server response with code "200". It holds
 * five ShopTopItem entries whose names are read from string resources through the caller's
 * Resources, and whose type strings identify each tab. Every call builds new objects.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonapp.pojo.shop.top.ShopTopListResponse;

import java.util.ArrayList;

public class ShopTopData {

    public static ShopTopListResponse createShopTopResponse(Resources resources) {
        ShopTopListResponse response = new ShopTopListResponse();
        response.setCode("200");
        ArrayList<ShopTopItem> items = new ArrayList<>();
        ShopTopItem item_zj = new ShopTopItem();
        item_zj.name = resources.getString(R.string.shop_subtitle_zuojia);
        item_zj.type = "zuojia";

        ShopTopItem item_lh = new ShopTopItem();
        item_lh.name = resources.getString(R.string.shop_subtitle_lianghao);
        item_lh.type = "lianghao";


        ShopTopItem item_cw = new ShopTopItem();
        item_cw.name = resources.getString(R.string.shop_subtitle_chengwei);
        item_cw.type = "chegnwei";

        ShopTopItem item_gz = new ShopTopItem();
        item_gz.name = resources.getString(R.string.shop_subtitle_guizu);
        item_gz.type = "guizu";

        ShopTopItem item_av = new ShopTopItem();
        item_av.name = resources.getString(R.string.shop_subtitle_avatar);
        item_av.type = "avatar";

        // Only the guizu entry has defaulton set, and it is also added first. The resulting order
        // is guizu, zuojia, lianghao, chegnwei, avatar, which differs from the order the items
        // were created in.
        item_gz.defaulton = "1";//默认值，所以传1
        items.add(item_gz);
        items.add(item_zj);
        items.add(item_lh);
        items.add(item_cw);
        items.add(item_av);

        response.data = items;
        return response;
    }

}
