/*
 * Event payload carrying the user page that OnlineFragment.onSearchResult passes to applyPage.
 */
package com.bratetix.commonapp.module.befriend.fragment.online;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonOnlineUsers implements Serializable {

    public ArrayList<User> list;

}
