/*
 * Serializable pairing of a user id with that user's mic info from UserOnMicResponse.
 */
package com.bratetix.commonapp.module.user.view;

import com.bratetix.commonapp.pojo.user.UserOnMicResponse;

import java.io.Serializable;

public class UserOnMicData implements Serializable {
    public String userid;
    public UserOnMicResponse.UserMicInfo info;
}
