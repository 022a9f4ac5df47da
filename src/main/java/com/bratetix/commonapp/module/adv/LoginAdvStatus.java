/*
 * EventBus event holding the requestLoginAdv result; a null advResponse means failure.
 */
package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

import java.io.Serializable;

public class LoginAdvStatus implements Serializable {
    public AdvResponse advResponse;
}
