/*
 * Grants chat to everyone: both overloads ignore their argument and return a result with canChat
 * true and no reason, hiding the parent's checks rather than overriding them.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.User;

public class AllowAllChatPermission extends ChatPermissionChecker {

    public static CheckResult checkCanChat(UserCache userCache) {
        CheckResult result = new CheckResult();
        result.canChat = true;
        return result;

    }

    public static CheckResult checkCanChat(User user) {
        CheckResult result = new CheckResult();
        result.canChat = true;
        return result;
    }
}
