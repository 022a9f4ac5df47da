/*
 * Event posted when a top-row item is clicked, carrying that item and its position.
 */
package com.bratetix.commonapp.module.message.contacts.topview;

import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;

import java.io.Serializable;

public class ItemSelectData implements Serializable {
    public int position;
    public ContactsTopItem item;
}
