/*
 * Serializable group with id, name, type and images strings, and a frame list holding the
 * AvatarItem entries that belong to the group.
 */
package com.bratetix.commonapp.pojo.shop.avatar;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 头像框的分类
 */
public class AvatarGroup implements Serializable {
    public String id;
    public String name;
    public String type;
    public String images;
    public ArrayList<AvatarItem> frame;


}
