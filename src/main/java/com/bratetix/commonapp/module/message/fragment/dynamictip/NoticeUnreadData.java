/*
 * A Serializable holder that pairs an unread notice count with the list mode it counts.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip;

import java.io.Serializable;

/**
 * Unread notice count; numMode is 0 for all, 1 for fav, 2 for post.
 */
public class NoticeUnreadData implements Serializable {
    public int numMode;
    public int num;
}
