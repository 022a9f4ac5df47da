/*
 * Single-field event carrying a ConfigStatusEvent status; WelcomeManager posts one for each image
 * request.
 */
package com.bratetix.commonapp.module.launcher.welcome;

import java.io.Serializable;

/**
 * Posted when the welcome step is done; status takes ConfigStatusEvent's codes.
 */
public class WelcomeStatusEvent implements Serializable {
    public int status;

    public WelcomeStatusEvent(int status) {
        this.status = status;
    }
}
