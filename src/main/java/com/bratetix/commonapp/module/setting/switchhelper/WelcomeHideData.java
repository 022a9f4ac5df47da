package com.bratetix.commonapp.module.setting.switchhelper;

import java.io.Serializable;

/**
 * EventBus payload holding the welcome hide switch state after a request.
 */
public class WelcomeHideData implements Serializable {
    public boolean isOn;
}
