/*
 * EventBus payload holding the submitted charging mode and price, and whether the save succeeded.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import java.io.Serializable;

public class ShouFeiData implements Serializable {
    public boolean success;
    public String mode;
    public String price;
}
