/*
 * Serializable holder pairing a userid with its VideoVoiceData.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceData;

import java.io.Serializable;

public class UserVideoVoiceData implements Serializable {

    public VideoVoiceData data;

    public String userid;

}
