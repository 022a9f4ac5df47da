/*
 * Pairs a mic seat position with its status, both kept as unparsed strings.
 */
package com.bratetix.commonapp.module.room.extra.likeyy;

import java.io.Serializable;

public class TeamPkMicStatusData implements Serializable{

    public String pos;//麦位
    public String status;//麦位状态
}
