/*
 * Event that carries a cover status and the hash code of the screen that asked for it.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.pojo.user.AvatarCoverStatus;

import java.io.Serializable;

public class AvatarCoverStatusData implements Serializable {
    public AvatarCoverStatus status;
    public int hashCode;
}
