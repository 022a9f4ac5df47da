/*
 * Serializable carrier of a user's PK level info, tagged with a room number and user id.
 */
package com.bratetix.commonapp.module.room.extra.pk;

import com.bratetix.commonapp.pojo.user.pk.PKLevelInfo;

import java.io.Serializable;

public class PKLevelData implements Serializable {
    public String roomnumber;
    public String userid;
    public PKLevelInfo pkLevelInfo;
}
