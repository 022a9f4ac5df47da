/*
 * EventBus payload holding the private toggle's state after a request.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import java.io.Serializable;

public class PrivateToggleData implements Serializable {
    public boolean isOn;
}
