/*
 * Empty event posted by GiftManager.refreshGifts after both gift loads return.
 */
package com.bratetix.commonapp.module.gift;

import java.io.Serializable;

public class GiftNotifyData implements Serializable {
}
