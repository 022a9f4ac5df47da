package com.bratetix.commonapp.module.setting.switchhelper;

import java.io.Serializable;

/**
 * EventBus payload holding the protect switch state after a request.
 */
public class ProtectToggleData implements Serializable {
    public boolean isOn;
}
