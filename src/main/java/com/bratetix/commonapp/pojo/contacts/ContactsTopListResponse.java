/*
 * Adds the list of contacts tab entries to the shared response result.
 */
package com.bratetix.commonapp.pojo.contacts;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ContactsTopListResponse extends ResponseResult {
    public ArrayList<ContactsTopItem> data;
}
