package com.bratetix.commonapp.module.setting.switchhelper;

import java.io.Serializable;

/**
 * EventBus payload holding the rank total switch state after a request.
 */
public class RankTotalToggleData implements Serializable {
    public boolean isOn;
}
