/*
 * Event payload for one loaded page: the frames, or null when there are none, plus the listHash
 * value the manager copied in when the request was made.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar;

import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;

import java.io.Serializable;
import java.util.ArrayList;

public class AvatarListData implements Serializable {
    public ArrayList<AvatarItem> list;
    public int hashCode;
}
