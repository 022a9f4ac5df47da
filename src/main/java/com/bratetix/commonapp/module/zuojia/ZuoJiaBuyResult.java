/*
 * Empty marker event posted on EventBus after a successful horse purchase.
 */
package com.bratetix.commonapp.module.zuojia;

import java.io.Serializable;

public class ZuoJiaBuyResult implements Serializable {//购买坐骑结果

}
