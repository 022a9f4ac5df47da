/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.bratetix.commonapp.module.room.extra.pk;

import java.io.Serializable;

public class PkExtraBmData implements Serializable {
}
