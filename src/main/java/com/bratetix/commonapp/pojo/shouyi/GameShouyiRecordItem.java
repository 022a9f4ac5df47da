/*
 * One per-game record: gameid, name and money, all strings.
 */
package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

public class GameShouyiRecordItem implements Serializable {
    public String gameid;
    public String name;
    public String money;
}
