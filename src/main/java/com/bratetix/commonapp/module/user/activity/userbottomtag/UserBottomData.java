/*
 * Wraps the item list that UserBottomListHelper posts on EventBus after a successful load.
 */
package com.bratetix.commonapp.module.user.activity.userbottomtag;

import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;

import java.io.Serializable;
import java.util.ArrayList;

public class UserBottomData implements Serializable {
    public ArrayList<UserBottomItem> items;
}
