/*
 * Carries the clan id and whether the server accepted the join or quit request.
 */
package com.bratetix.commonapp.module.clan.detail;

import java.io.Serializable;

/**
 * Posted on EventBus when the server took an application to join or quit the clan clanid.
 */
public class JoinExitStatus implements Serializable {
    public String clanid;
    public boolean success;
}
