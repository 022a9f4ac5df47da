/*
 * Member list payload whose entries may arrive in either data or user. getData returns data, or
 * user when data is null.
 */
package com.bratetix.commonapp.pojo.user.roomuser;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomUserList implements Serializable {
    public ArrayList<RoomUser> user;

    public ArrayList<RoomUser> data;
    public String num;
    public String am_guard;
    public String guard_num;
    public String guizhu_num;

    public ArrayList<RoomUser> getData() {
        if (data == null) {
            return user;
        }
        return data;
    }
}
