/*
 * Invite-info fetch result, tagged with the requesting screen's hashCode so only that screen
 * handles it.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import com.bratetix.commonapp.pojo.iden.InviteInfo;

import java.io.Serializable;

public class GetInviteInfoEvent implements Serializable {
    public InviteInfo data;
    public int hashCode;
}
