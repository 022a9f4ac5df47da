/*
 * Empty Serializable class; only its type carries meaning.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class ScreenBgBitmapData implements Serializable {
}
