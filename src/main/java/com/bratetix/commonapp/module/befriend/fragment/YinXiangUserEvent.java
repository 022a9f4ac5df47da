/*
 * Serializable payload carrying a list of User objects together with an int hashCode field.
 */
package com.bratetix.commonapp.module.befriend.fragment;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;
import java.util.ArrayList;

public class YinXiangUserEvent implements Serializable {
    public int hashCode;
    public ArrayList<User> list;
}
