/*
 * EventBus event for requestLiveAdv; tag repeats the showercate value that was sent.
 */
package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

import java.io.Serializable;

public class LiveAdvStatus implements Serializable {
    public AdvResponse advResponse;
    public String tag;
}
