/*
 * Serializable tag-list holder; hashCode here is a plain int field, not Object's method.
 */
package com.bratetix.commonapp.module.taglist.hottag;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.io.Serializable;
import java.util.ArrayList;

public class HotTagStatus implements Serializable {
    public ArrayList<TagItem> tags;
    public int hashCode;

}
