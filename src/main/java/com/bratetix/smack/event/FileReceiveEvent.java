/*
 * Serializable event object whose only content is a user id string.
 */
package com.bratetix.smack.event;

import java.io.Serializable;

public class FileReceiveEvent implements Serializable {
    public String userid;

}
