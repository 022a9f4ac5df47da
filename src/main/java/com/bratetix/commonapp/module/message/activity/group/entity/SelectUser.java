/*
 * One pickable user; new instances start unselected and changeable, and SelectUserAdapter reads
 * and flips these flags.
 */
package com.bratetix.commonapp.module.message.activity.group.entity;

import java.io.Serializable;

public class SelectUser implements Serializable {


    public String userid;
    public String nickname;
    public String avatar;
    public String usernumber;

    public boolean isgroup = false;
    public boolean selected = false;
    public boolean canchange = true;//有的不可以选中
}
