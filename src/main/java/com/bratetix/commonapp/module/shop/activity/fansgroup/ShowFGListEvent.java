/*
 * Empty marker event posted when the fan-list button is tapped, just before the panel closes.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import java.io.Serializable;

public class ShowFGListEvent implements Serializable {
}
