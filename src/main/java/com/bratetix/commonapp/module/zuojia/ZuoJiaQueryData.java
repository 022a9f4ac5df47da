/*
 * Empty event that ZuoJiaManager.postQueryData posts, one new instance per call.
 */
package com.bratetix.commonapp.module.zuojia;

import java.io.Serializable;

public class ZuoJiaQueryData implements Serializable {
}
