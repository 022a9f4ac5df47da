/*
 * A serializable carrier pairing a message string with an int hashCode field.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import java.io.Serializable;

public class PostInviteInfoEvent implements Serializable {
    public int hashCode;
    public String msg;
}
