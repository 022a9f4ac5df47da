/*
 * Only public string fields; time is kept as text and is not parsed here.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The anchor invites a viewer to join the mic (lianmai).
 */
public class LianMaiRequestInfo implements Serializable {
    public String from;
    public String nickname;
    public String time;
}
