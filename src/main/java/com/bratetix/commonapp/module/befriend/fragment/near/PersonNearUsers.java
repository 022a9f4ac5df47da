/*
 * Plain Serializable holder for one page of users, posted as an event; subscribers read list
 * directly.
 */
package com.bratetix.commonapp.module.befriend.fragment.near;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Event payload with one page of users near the caller; list is null when the request failed.
 */
public class PersonNearUsers implements Serializable {

    public ArrayList<User> list;

}
