package com.bratetix.commonapp.module.room.dialog.paymode;

import java.io.Serializable;

/**
 * The pay show ended: the room tells the viewer. It has no fields.
 */
public class PayEndTipShowData implements Serializable {
}
