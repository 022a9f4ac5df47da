/*
 * Both fields are carried as raw strings; nothing here parses price or checks mode.
 */
package com.bratetix.commonapp.module.room.dialog.paymode;

import java.io.Serializable;

/**
 * The anchor started a pay show: the room asks the viewer to pay price per period. mode "2" is the
 * pay show that also hides the picture until paid.
 */
public class PayBeginTipShowData implements Serializable {
    public String price;
    public String mode;
}
