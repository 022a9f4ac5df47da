/*
 * Empty Serializable class with no fields or methods of its own.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class XiaMaiData implements Serializable {
}
