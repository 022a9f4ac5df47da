/*
 * Pairs a clan id with its loaded JiaZuDetail, so subscribers can ignore the details of other
 * clans.
 */
package com.bratetix.commonapp.module.clan.detail;

import com.bratetix.commonapp.pojo.clan.JiaZuDetail;

import java.io.Serializable;

/**
 * Posted on EventBus when the detail of the clan clanid arrives.
 */
public class JiaZuDetailStatus implements Serializable {
    public String clanid;
    public JiaZuDetail detail;
}
