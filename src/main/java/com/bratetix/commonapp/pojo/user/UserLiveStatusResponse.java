/*
 * Reads a user's live status from one type code, "1" or "2", and any other value matches neither
 * check.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

public class UserLiveStatusResponse extends ResponseResult {
    public String type;// 状态 1播放中 2在麦位上
    public String roomnumber;// 用户所在房间的房间编号

    public boolean isOnMic() {
        return "2".equals(type);
    }

    public boolean isLiving() {
        return "1".equals(type);
    }
}
