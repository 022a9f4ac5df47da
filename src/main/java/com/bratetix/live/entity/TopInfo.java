/*
 * Public-field record of a top string and a message string.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TopInfo implements Serializable {
    public String top;
    public String msg;
}
