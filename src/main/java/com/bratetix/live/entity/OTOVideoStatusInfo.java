/*
 * Serializable video on/off state for one user id; videoOn defaults to false.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class OTOVideoStatusInfo implements Serializable {

    public String userid;
    public boolean videoOn;
}
