/*
 * Callback base class with an empty hook; SelectUserAdapter calls it after each tap toggles a
 * user's selection.
 */
package com.bratetix.commonapp.module.message.activity.group.a;

import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;

import java.util.ArrayList;

public class OnSelectedListener {

    public void onSelectedChanged(ArrayList<SelectUser> users,int selectedCount){

    }
}
