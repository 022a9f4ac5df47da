/*
 * Serializable wrapper that carries a list of User objects as one value.
 */
package com.bratetix.commonapp.module.userlist.search;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;
import java.util.ArrayList;

public class KeySearchUsers implements Serializable {
    public ArrayList<User> list;
}
