/*
 * Event payload carrying room admins; AdminUserRL's subscriber copies them into its displayed
 * list.
 */
package com.bratetix.commonapp.widget.view.roomuser.adminuser;

import com.bratetix.commonapp.pojo.room.Admin;

import java.io.Serializable;
import java.util.ArrayList;

public class AdminListData implements Serializable {

    public ArrayList<Admin> admins;

}
