/*
 * Serializable status record that pairs a user id and a hashCode with slide info data.
 */
package com.bratetix.commonapp.module.oto.user;

import com.bratetix.commonapp.pojo.oto.OtoSlideInfo;

import java.io.Serializable;

public class SlideUserStatus implements Serializable {
    public int hashCode;
    public String userid;
    public OtoSlideInfo.Data data;
}
