/*
 * Serializable request between two sides with nicknames, a time string and pk_type, compared
 * against PK_TYPE_NORMAL or PK_TYPE_LUANDOU; pk_type reads as 0 when unset.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class PKApplyInfo implements Serializable {

    public static final int PK_TYPE_NORMAL = 0;
    public static final int PK_TYPE_LUANDOU = 1;

    public String from;
    public String to;

    public String from_nickname;
    public String to_nickname;

    public String time;
    public int pk_type;

}
