/*
 * Event payload carrying the top-row items; ContactsTopHelper fills one instance and posts it on
 * EventBus.
 */
package com.bratetix.commonapp.module.message.contacts.topview;

import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 头部功能
 */

public class ContactsTopData implements Serializable {
    public ArrayList<ContactsTopItem> items;
}
