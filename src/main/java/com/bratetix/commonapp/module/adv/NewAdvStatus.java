/*
 * EventBus event holding the requestNewAdv result; a null advResponse means failure.
 */
package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

import java.io.Serializable;

public class NewAdvStatus implements Serializable {
    public AdvResponse advResponse;
}
