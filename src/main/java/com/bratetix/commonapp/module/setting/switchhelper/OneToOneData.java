/*
 * EventBus payload holding the one-to-one switch state and its price.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import java.io.Serializable;

public class OneToOneData implements Serializable {
    public boolean isOn;
    public String price;
}
