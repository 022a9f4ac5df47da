/*
 * Event carrying a list size and its type string. The static helper builds a new instance on each
 * call and posts it on the default EventBus.
 */
package com.bratetix.commonapp.module.user;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

public class UserBottomListSizeEvent implements Serializable {
    public String type;
    public int listSize;

    public static void setListSizeEvent(int size, String type) {
        UserBottomListSizeEvent event = new UserBottomListSizeEvent();
        event.type = type;
        event.listSize = size;
        EventBus.getDefault().post(event);
    }
}
