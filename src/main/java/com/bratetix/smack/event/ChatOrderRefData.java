/*
 * Serializable carrier for a single remote user id, with no behaviour.
 */
package com.bratetix.smack.event;

import java.io.Serializable;

public class ChatOrderRefData implements Serializable {
    public String remoteuserid;//点击接单的人
}
