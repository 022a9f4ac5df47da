/*
 * Serializable follow-state record whose fields default to empty strings, so both check methods
 * call equals on the stored value without a null check; a null argument simply yields false.
 */
package com.bratetix.commonapp.module.user;

import java.io.Serializable;

public class FollowUserData implements Serializable {
    public String isfollow = "";
    public String userid = "";
    @Deprecated
    public String usernumber = "";

    public boolean checkUserid(String originUserid) {
        if (userid.equals(originUserid)) {
            return true;
        }
        return false;
    }

    public boolean checkUsernumber(String originUsernumber) {
        if (usernumber.equals(originUsernumber)) {
            return true;
        }
        return false;
    }

}
