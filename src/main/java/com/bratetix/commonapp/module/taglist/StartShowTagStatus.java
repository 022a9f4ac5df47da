/*
 * Event object that TagListLoader fills with loaded tags and posts on EventBus for start-show
 * loads.
 */
package com.bratetix.commonapp.module.taglist;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.io.Serializable;
import java.util.ArrayList;

public class StartShowTagStatus implements Serializable {
    public ArrayList<TagItem> tags;
}
