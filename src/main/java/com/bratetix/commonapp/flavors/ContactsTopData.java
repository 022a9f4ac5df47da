/*
 * Builds a fixed, already successful contacts tab list from string resources, with no network
 * call, so the tab bar can render offline.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;
import com.bratetix.commonapp.pojo.contacts.ContactsTopListResponse;

import java.util.ArrayList;

public class ContactsTopData {
    public static ContactsTopListResponse contactsTopList(Resources resources) {
        ContactsTopListResponse r = new ContactsTopListResponse();
        // Code "200" marks the built response as successful, just like a server reply.
        r.setCode("200");

        ArrayList<ContactsTopItem> list = new ArrayList<>();

        ContactsTopItem item = new ContactsTopItem();
        item.name = resources.getString(R.string.contacts_title_tuijian);
        item.type = "tuijian";
        ContactsTopItem item2 = new ContactsTopItem();
        item2.name = resources.getString(R.string.contacts_title_contacts);
        item2.type = "contacts";
        // Only the contacts tab carries the default flag, so it is the one selected first,
        // although the recommend tab comes before it in the list.
        item2.defaulton = "1";

        list.add(item);
        list.add(item2);

        r.data = list;
        return r;
    }
}
