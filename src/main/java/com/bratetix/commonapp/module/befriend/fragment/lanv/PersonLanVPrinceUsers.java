/*
 * Plain Serializable holder for one page of users, posted as an event; subscribers read list
 * directly.
 */
package com.bratetix.commonapp.module.befriend.fragment.lanv;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Event payload with one page of blue-V (verified) users; list is null when the request failed.
 */
public class PersonLanVPrinceUsers implements Serializable {

    public ArrayList<User> list;

}
