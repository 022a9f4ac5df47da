/*
 * Event payload whose list the contacts fragment merges into its adapter through updateItems.
 */
package com.bratetix.commonapp.module.message.contacts.fragment.contacts;

import com.bratetix.commonapp.pojo.contacts.ContactsItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactsListData implements Serializable {
    public ArrayList<ContactsItem> list;
}
