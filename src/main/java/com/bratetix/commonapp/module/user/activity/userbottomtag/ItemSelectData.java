/*
 * Holds a tapped tag item and its list index, which the tag views post on EventBus.
 */
package com.bratetix.commonapp.module.user.activity.userbottomtag;

import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;

import java.io.Serializable;

public class ItemSelectData implements Serializable {
    public UserBottomItem item;
    public int position;
}
