/*
 * Serializable bundle of four string values and a RoomAdv list. A sender fills it in and then
 * publishes this same instance on the default EventBus through post.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.commonapp.pojo.room.RoomAdv;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomUIInfoChangeData implements Serializable {

    public String guizunum;
    public String shouhunum;
    public String roompoint;
    public String viewnum;
    public ArrayList<RoomAdv> roomadvs;

    public void post() {
        EventBus.getDefault().post(this);
    }
}
