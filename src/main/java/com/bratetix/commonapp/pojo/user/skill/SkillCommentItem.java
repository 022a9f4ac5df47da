/*
 * Serializable skill comment whose starttime and point strings are parsed into milliseconds and a
 * halved score.
 */
package com.bratetix.commonapp.pojo.user.skill;

import java.io.Serializable;

public class SkillCommentItem implements Serializable {


    public String starttime;
    public String avatar;
    public String point;
    public String userid;
    public String comment;
    public String nickname;
    public String update_avatar_time;


    /**
     * Treats starttime as seconds; null or unparsable input gives 0.
     */
    public long getTimeMS() {
        long time = 0;
        try {
            time = Long.valueOf(starttime);
        } catch (Exception e) {

        }
        return time * 1000;
    }


    /**
     * Halves point, so "9" gives 4.5; null or unparsable input gives 0.
     */
    public float getShowPingFenF() {
        float v = 0;
        try {
            v = Float.valueOf(point);
        } catch (Exception e) {
            return 0;
        }
        return v / 2;
    }
}
