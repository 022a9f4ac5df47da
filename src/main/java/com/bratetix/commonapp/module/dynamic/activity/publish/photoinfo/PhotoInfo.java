/*
 * Both sizes are held as strings rather than numbers, in the form they take in that JSON.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish.photoinfo;

import java.io.Serializable;

/**
 * Size of one published picture, sent with the post as JSON ("photoinfos") so lists can lay it
 * out before it loads.
 */
public class PhotoInfo implements Serializable {
    public String width;
    public String height;
}
