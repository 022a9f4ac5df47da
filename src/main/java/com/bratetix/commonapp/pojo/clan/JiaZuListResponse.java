/*
 * Clan list reply whose data holds the JiaZuItem entries.
 */
package com.bratetix.commonapp.pojo.clan;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class JiaZuListResponse extends ResponseResult {
    public ArrayList<JiaZuItem> data;
}
