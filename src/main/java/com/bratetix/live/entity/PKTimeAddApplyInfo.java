/*
 * Serializable request carrying a time string, a pk_id and a nickname.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class PKTimeAddApplyInfo implements Serializable {

    public String time;
    public String pk_id;
    public String nickname;

}
