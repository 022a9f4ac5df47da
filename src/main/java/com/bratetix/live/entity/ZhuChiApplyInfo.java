/*
 * Serializable record with public fields for the applicant's userid, nickname and avatar, and no
 * behaviour.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user asks to take the host (zhuchi) seat.
 */
public class ZhuChiApplyInfo implements Serializable {
    public String userid;
    public String nickname;
    public String avatar;
}
