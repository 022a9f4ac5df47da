/*
 * Event payload whose list RecUsersView.onListData shows only when hashCode matches its own.
 */
package com.bratetix.commonapp.module.hot.special.users;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;
import java.util.ArrayList;

public class RecUsersStatus implements Serializable {
    public int hashCode;
    public ArrayList<User> list;
}
