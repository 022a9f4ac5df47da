/*
 * Holds review codes for avatar and cover uploads and decides whether a new upload is allowed or
 * one is under review. For each field, "0", "2" and "3" allow an upload, while "1" blocks it and
 * is the only code the review checks accept; null or unknown codes give false everywhere.
 */
package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

public class AvatarCoverStatus implements Serializable {
    public String avatar_pass,cover_pass;

    public boolean canUpAvatar(){
        if ("0".equals(avatar_pass)) {
            return true;
        }else if ("3".equals(avatar_pass)) {
            return true;
        }else if ("2".equals(avatar_pass)) {
            return true;
        }
        return false;
    }

    public boolean canUpCover(){
        if ("0".equals(cover_pass)) {
            return true;
        }else if ("3".equals(cover_pass)) {
            return true;
        }else if ("2".equals(cover_pass)) {
            return true;
        }
        return false;
    }

    public boolean isAvatar(){
        if ("1".equals(avatar_pass)) {
            return true;
        }
        return false;
    }

    public boolean isAuditCover(){
        if ("1".equals(cover_pass)) {
            return true;
        }
        return false;
    }
}
