/*
 * Event from CommentManager with one dynamic's comments. The list is null whenever loading failed.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import com.bratetix.commonapp.pojo.dynamic.CommentItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @see  CommentManager#loadComments(int, int, String) 的回调
 */
public class CommentsResultData implements Serializable {

    public String dynamicid;
    public ArrayList<CommentItem> list;

}
