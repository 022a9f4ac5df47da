/*
 * Serializable holder for a tag list; the public field stays null until something assigns it.
 */
package com.bratetix.commonapp.module.taglist.dynamictag;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.io.Serializable;
import java.util.ArrayList;

public class PublishTagStatus implements Serializable {
    public ArrayList<TagItem> tags;
}
