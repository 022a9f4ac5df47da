/*
 * Carries no data; an instance is posted only to signal that a record request has finished.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord;

import java.io.Serializable;

public class TuiGuangShouYiData implements Serializable {
}
