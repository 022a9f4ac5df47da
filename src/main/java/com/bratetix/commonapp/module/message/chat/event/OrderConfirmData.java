/*
 * Serializable outcome of an order step: success flag, order id, and step (STEP_JIE or STEP_DONE).
 */
package com.bratetix.commonapp.module.message.chat.event;

import java.io.Serializable;

public class OrderConfirmData implements Serializable {

    public static final int STEP_JIE = 0;
    public static final int STEP_DONE = 1;
    public boolean success;
    public String orderid;
    public int step;
}
