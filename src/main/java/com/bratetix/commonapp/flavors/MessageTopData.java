/*
 * Builds the fixed, already successful message tab list with hardcoded labels.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.pojo.message.top.MessageTopItem;
import com.bratetix.commonapp.pojo.message.top.MessageTopListResponse;

import java.util.ArrayList;

public class MessageTopData {

    public static MessageTopListResponse messageTopList() {
        MessageTopListResponse list = new MessageTopListResponse();
        list.setCode("200");

        ArrayList<MessageTopItem> data = new ArrayList<>();
        MessageTopItem item = new MessageTopItem();
        item.name = "消息";
        item.type = "conversation";

        MessageTopItem item2 = new MessageTopItem();
        item2.name = "好友";
        item2.type = "friend";

        MessageTopItem item3 = new MessageTopItem();
        item3.name = "关注";
        item3.type = "focus";

        item.defaulton="1";

        data.add(item);
        data.add(item2);

        list.data = data;
        return list;
    }
}
