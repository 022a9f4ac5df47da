/*
 * Serializable type with no fields, so an instance carries only its type.
 */
package com.bratetix.commonapp.module.room.extra.lianmai;

import java.io.Serializable;

public class LianMaiExtraBmData implements Serializable {
}
