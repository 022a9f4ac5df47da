/*
 * Serializable set of four per-team values, kept as strings and never parsed here.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class MarryLoverValueInfo implements Serializable {

    public String team1value;
    public String team2value;
    public String team3value;
    public String team4value;
}
