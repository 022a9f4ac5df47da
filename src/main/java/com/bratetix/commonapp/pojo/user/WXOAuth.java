/*
 * Holds an account nickname and whether it may be changed.
 */
package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

public class WXOAuth implements Serializable {
    public String nick;// 用户昵称
    public boolean canChange;// 是否可修改
}
