/*
 * Serializable type with no fields, so an instance carries only its type.
 */
package com.bratetix.commonapp.module.room.extra.likeyy;

import java.io.Serializable;

public class MarryOverData implements Serializable {
}
