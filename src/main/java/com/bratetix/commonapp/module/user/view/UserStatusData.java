/*
 * Serializable pairing of a user id with that user's live-status response object.
 */
package com.bratetix.commonapp.module.user.view;

import com.bratetix.commonapp.pojo.user.UserLiveStatusResponse;

import java.io.Serializable;

public class UserStatusData implements Serializable {
    public String userid;
    public UserLiveStatusResponse status;
}
