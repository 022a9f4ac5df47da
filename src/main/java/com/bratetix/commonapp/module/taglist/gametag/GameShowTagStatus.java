/*
 * Serializable holder for a list of tags, read and written through its public field.
 */
package com.bratetix.commonapp.module.taglist.gametag;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.io.Serializable;
import java.util.ArrayList;

public class GameShowTagStatus implements Serializable {
    public ArrayList<TagItem> tags;
}
