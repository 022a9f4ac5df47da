/*
 * Event payload carrying the user page that NewFaceFragment.onSearchResult passes to applyPage.
 */
package com.bratetix.commonapp.module.befriend.fragment.newface;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonNewUsers implements Serializable {

    public ArrayList<User> list;

}
