package com.bratetix.commonapp.module.setting.switchhelper;

import java.io.Serializable;

/**
 * EventBus payload holding the push switch state after a request.
 */
public class PushToggleData implements Serializable {
    public boolean isOn;
}
