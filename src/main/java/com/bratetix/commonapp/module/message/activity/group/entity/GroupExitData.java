/*
 * Serializable carrier of a single group id.
 */
package com.bratetix.commonapp.module.message.activity.group.entity;

import java.io.Serializable;

public class GroupExitData implements Serializable {

    public String groupid;
}
