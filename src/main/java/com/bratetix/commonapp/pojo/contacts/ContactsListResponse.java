/*
 * Adds a list of contact entries to the shared response result.
 */
package com.bratetix.commonapp.pojo.contacts;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ContactsListResponse extends ResponseResult {
    public ArrayList<ContactsItem> data;
}
