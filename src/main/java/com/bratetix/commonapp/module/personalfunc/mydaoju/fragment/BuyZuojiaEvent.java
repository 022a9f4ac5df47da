package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import java.io.Serializable;

/**
 * Posted when the buy button of a mount row is tapped, so the props screen can open the mount
 * shop.
 */
public class BuyZuojiaEvent implements Serializable {
}
