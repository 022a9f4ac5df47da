/*
 * balance and level are kept as strings, not numbers.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user's account was updated (level, balance).
 */
public class UAAInfo implements Serializable {
    public String userid;
    public String balance;
    public String level;
}
