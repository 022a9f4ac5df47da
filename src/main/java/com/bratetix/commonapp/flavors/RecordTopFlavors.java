/*
 * Builds the tab list for the record screen locally as a RecordTopListResponse with code "200".
 * Three tabs are added in the order chongzhi, send, receive, with types "attention", "hot" and
 * "near", and chongzhi is flagged as the default tab.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.record.RecordTopItem;
import com.bratetix.commonapp.pojo.record.RecordTopListResponse;

import java.util.ArrayList;

public class RecordTopFlavors {

    public static RecordTopListResponse buildRecordTopList(Resources resources) {
        RecordTopListResponse response = new RecordTopListResponse();
        response.setCode("200");

        ArrayList<RecordTopItem> data = new ArrayList<>();
        RecordTopItem chongzhiItem = new RecordTopItem();
        chongzhiItem.name = resources.getString(R.string.Record_subtitle_chongzhi);
        chongzhiItem.type = "attention";
        RecordTopItem sendItem = new RecordTopItem();
        sendItem.name = resources.getString(R.string.Record_subtitle_send);
        sendItem.type = "hot";
        RecordTopItem receiveItem = new RecordTopItem();
        receiveItem.name = resources.getString(R.string.Record_subtitle_receive);
        receiveItem.type = "near";
        RecordTopItem gameItem = new RecordTopItem();
        gameItem.name = resources.getString(R.string.Record_subtitle_game);
        gameItem.type = "webview";
        // The URL is plain string concatenation onto ApiUrl.webHost, ending in "?" so that query
        // parameters can follow directly.
        gameItem.url = ApiUrl.webHost + "iumobile/h5/game_bet.php?";
        chongzhiItem.defaulton = "1";//让第一个成为默认页签
        // The add order is the tab order: index 0 chongzhi, 1 send, 2 receive.
        data.add(chongzhiItem);
        data.add(sendItem);
        data.add(receiveItem);

        response.data = data;

        return response;
    }
}
