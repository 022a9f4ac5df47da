/*
 * Serializable holder of one int mic_no, which reads as 0 when never set.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class MarryLoverInfo implements Serializable {

    public int mic_no;//云麦编号	
}
