/*
 * One banner page of two user and message pairs; the second pair stays null when absent.
 */
package com.bratetix.commonapp.widget.view.live.vbanner;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class VBannerItem implements Serializable {
    public User user1;
    public String content1;

    public User user2;
    public String content2;
}
