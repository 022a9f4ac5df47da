/*
 * Carries one page of JiaZuItem to JiaZuListActivity.onClanList, which appends a non-null list and
 * otherwise only ends the pull.
 */
package com.bratetix.commonapp.module.clan.list;

import com.bratetix.commonapp.pojo.clan.JiaZuItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Posted on EventBus when a clan list page arrives; a null list means the request failed.
 */
public class JiaZuListStatus implements Serializable {
    public ArrayList<JiaZuItem> list;
}
