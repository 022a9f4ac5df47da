/*
 * Serializable wrapper carrying a single UserCache reference.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.cache.user.UserCache;

import java.io.Serializable;

public class NotifyUserData implements Serializable {
    public UserCache userCache;
}
