/*
 * Serializable entry with an image, a title, a start and end time as strings, a url, and the
 * receiving User.
 */
package com.bratetix.commonapp.pojo.lequan_adv;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class LQAdvItem implements Serializable {
    public String id;
    public String img;
    public String title;
    public String topmsg;
    public String starttime;
    public String endtime;
    public String url;
    public User receiver;
}
