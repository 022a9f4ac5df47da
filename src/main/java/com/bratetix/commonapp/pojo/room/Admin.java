/*
 * Pairs a guard user with an anchor user under one record id.
 */
package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

/**
 * 用户使用守护
 */
public class Admin implements Serializable {
    public String id;
    public User guard;//用户
    public User anchor;//主播

}
