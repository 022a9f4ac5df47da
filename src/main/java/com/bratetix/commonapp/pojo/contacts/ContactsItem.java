/*
 * Holds one contact entry as string fields, serializable so it can be passed whole; the follow
 * state is read from is_fav through a helper.
 */
package com.bratetix.commonapp.pojo.contacts;

import com.bratetix.commonapp.pojo.user.YingXiang;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactsItem implements Serializable {
    public String userid;
    public String usernumber;
    public String nickname;
    public String avatar;
    public String gender;
    public String localname;
    public String summary;
    public String is_fav;
    public ArrayList<YingXiang> yinxiang;
    public String fav_from;
    public String mobile;
    public String rank_id;


    /**
     * Only the exact string "1" counts as followed; null, "0" or any other value gives false.
     */
    public boolean isFollow() {
        return "1".equals(is_fav);
    }
}
