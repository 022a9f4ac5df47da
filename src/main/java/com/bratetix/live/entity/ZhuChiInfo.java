/*
 * Serializable holder of the seat holder's userid, nickname and avatar as public fields.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The room's host (zhuchi) seat holder.
 */
public class ZhuChiInfo implements Serializable {
    public String userid;
    public String nickname;
    public String avatar;
}
