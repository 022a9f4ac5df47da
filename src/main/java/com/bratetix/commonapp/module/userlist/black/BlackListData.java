/*
 * EventBus event carrying one parsed page of blacklist items, or null after a failed request.
 */
package com.bratetix.commonapp.module.userlist.black;

import com.bratetix.commonapp.pojo.user.black.BlackUserItem;

import java.io.Serializable;
import java.util.ArrayList;

public class BlackListData implements Serializable {
    public ArrayList<BlackUserItem> list;
}
