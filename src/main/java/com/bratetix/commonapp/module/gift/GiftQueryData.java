/*
 * Empty event posted by GiftManager.postGiftQuery as a query signal.
 */
package com.bratetix.commonapp.module.gift;

import java.io.Serializable;

public class GiftQueryData implements Serializable {
}
