/*
 * Serializable holder for a list of tags exposed as a public, unchecked field.
 */
package com.bratetix.commonapp.module.taglist.rank;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.io.Serializable;
import java.util.ArrayList;

public class RankGiftsStatus implements Serializable {

    public ArrayList<TagItem> tags;

}
