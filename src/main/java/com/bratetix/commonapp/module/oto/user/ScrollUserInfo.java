/*
 * Serializable holder with four public strings: top and bottom text, each with an image string.
 */
package com.bratetix.commonapp.module.oto.user;

import java.io.Serializable;

public class ScrollUserInfo implements Serializable {
    public String user_top_img;
    public String user_top;
    public String user_bottom_img;
    public String user_bottom;
}
