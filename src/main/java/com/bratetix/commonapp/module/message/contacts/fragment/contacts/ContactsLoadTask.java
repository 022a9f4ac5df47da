/*
 * Runnable that runs on the fragment's executor thread. It fetches ContactUser entries through
 * ContactsHelper.queryMobileUsers using the application context. It then passes the list to the
 * fragment's displayUsers while still off the main thread.
 */
package com.bratetix.commonapp.module.message.contacts.fragment.contacts;

import com.bratetix.commonapp.application.App;

import java.util.ArrayList;

import lib.util.contacts.ContactsHelper;
import lib.util.contacts.entity.ContactUser;

class ContactsLoadTask implements Runnable {

    final ContactsListFragment fragment;

    ContactsLoadTask(ContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<ContactUser> queryMobileUsers = ContactsHelper.queryMobileUsers(App.getApp());
        fragment.displayUsers(queryMobileUsers);
    }
}
