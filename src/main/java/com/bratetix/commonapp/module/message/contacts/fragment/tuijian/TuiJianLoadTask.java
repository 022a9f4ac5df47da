/*
 * Runnable executed on the recommendation fragment's pool thread. It loads ContactUser entries via
 * ContactsHelper.queryMobileUsers with the application context. It passes them on to displayUsers
 * while still off the main thread.
 */
package com.bratetix.commonapp.module.message.contacts.fragment.tuijian;

import com.bratetix.commonapp.application.App;

import java.util.ArrayList;

import lib.util.contacts.ContactsHelper;
import lib.util.contacts.entity.ContactUser;

class TuiJianLoadTask implements Runnable {

    final TuiJianListFragment fragment;

    TuiJianLoadTask(TuiJianListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<ContactUser> queryMobileUsers = ContactsHelper.queryMobileUsers(App.getApp());
        fragment.displayUsers(queryMobileUsers);
    }
}
