/*
 * Empty interface with no methods, so implementers take on no obligations.
 */
package com.bratetix.commonapp.module.befriend;

public interface PoiPickerCallback {
}
