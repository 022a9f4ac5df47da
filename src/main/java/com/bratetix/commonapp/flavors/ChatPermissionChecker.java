/*
 * Decides whether a user may chat from the imstatus text on either a cached or a full user record,
 * returning a fresh result each call.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.User;

import lib.util.StringUtil;

public class ChatPermissionChecker {

    /**
     * A null or empty imstatus allows chat; any other value blocks chat and is copied into reason
     * as the text to show.
     */
    public static CheckResult checkCanChat(UserCache userCache) {
        CheckResult result = new CheckResult();
        if (StringUtil.isEmptyOrNull(userCache.imstatus)) {
            result.canChat = true;
        } else {
            result.reason = userCache.imstatus;
            result.canChat = false;
        }
        return result;
    }

    public static CheckResult checkCanChat(User user) {
        CheckResult result = new CheckResult();
        if (StringUtil.isEmptyOrNull(user.imstatus)) {
            result.canChat = true;
        } else {
            result.reason = user.imstatus;
            result.canChat = false;
        }
        return result;
    }
}
