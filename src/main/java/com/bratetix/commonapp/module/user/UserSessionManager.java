/*
 * Starts loading the current user's data by building a fresh UserInfoManager on the application
 * object and calling loadUsers.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.application.App;

/**
 * 登录后的会话：登录结果存入缓存后，载入当前用户的资料；载入完成时发出 NotifyUserData
 */
public class UserSessionManager {

    /**
     * Reads the token the login just saved, so it must run after the cache is saved.
     */
    public static void onLogin() {
        new UserInfoManager(App.getApp()).loadUsers();
    }
}
