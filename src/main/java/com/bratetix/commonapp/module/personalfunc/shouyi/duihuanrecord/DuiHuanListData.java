/*
 * Empty serializable payload posted on EventBus to make the record list redraw.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord;

import java.io.Serializable;

public class DuiHuanListData implements Serializable {
}
