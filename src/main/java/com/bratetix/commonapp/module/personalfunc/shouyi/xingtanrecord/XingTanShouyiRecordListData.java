/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import java.io.Serializable;

public class XingTanShouyiRecordListData implements Serializable {
}
