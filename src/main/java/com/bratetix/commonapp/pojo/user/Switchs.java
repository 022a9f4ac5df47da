/*
 * Holds a user's on/off switches, each as a text code.
 */
package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

public class Switchs implements Serializable {
    public String im_public_letter_on;
    public String push_on;
    public String push_live_on;

}
