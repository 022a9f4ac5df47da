/*
 * Serializable payload holding a record string, two id and image pairs, and an associated User
 * object.
 */
package com.bratetix.commonapp.pojo.user.videovoice;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class VideoVoiceData implements Serializable {
    public String record;
    public String vod_id1;
    public String vod_img1;
    public String vod_id2;
    public String vod_img2;
    public User user;
}
