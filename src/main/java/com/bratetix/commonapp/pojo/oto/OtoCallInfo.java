/*
 * Holds a one-to-one call's ticket, room, mode and caller as public fields on top of the common
 * response result.
 */
package com.bratetix.commonapp.pojo.oto;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.User;

/**
 * A one-to-one call: the server's reply to placing it, and the extra of the "1v1" push that
 * rings the callee. The call's room is the callee's room; mode "1" is a voice call; user is the
 * caller (in the push only).
 */
public class OtoCallInfo extends ResponseResult {
    public String ticketid;
    public String roomnumber;
    public String mode;
    public User user;

    public boolean isVoice() {
        // Any other mode, null included, counts as not voice. Calling equals on the literal means
        // a null mode needs no separate check.
        return "1".equals(mode);
    }
}
