/*
 * Event payload whose list the recommendation fragment merges into its adapter via updateItems.
 */
package com.bratetix.commonapp.module.message.contacts.fragment.tuijian;

import com.bratetix.commonapp.pojo.contacts.ContactsItem;

import java.io.Serializable;
import java.util.ArrayList;

public class TuiJianListData implements Serializable {
    public ArrayList<ContactsItem> list;
}
