/*
 * Event posted after the server accepts a check-in. SignActivity.onSign reads its isSignToday
 * flag.
 */
package com.bratetix.commonapp.module.sign.newsign;

import java.io.Serializable;

public class SignData implements Serializable {

    public boolean isSignToday;
}
