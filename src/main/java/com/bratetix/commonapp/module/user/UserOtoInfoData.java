/*
 * Serializable holder for a userid, an int hashCode field and an OtoInfoResponse.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.user.OtoInfoResponse;

import java.io.Serializable;

public class UserOtoInfoData implements Serializable {
    public String userid;
    public int hashCode;
    public OtoInfoResponse info;
}
