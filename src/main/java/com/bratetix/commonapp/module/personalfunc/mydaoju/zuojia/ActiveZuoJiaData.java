/*
 * Event naming a horse and whether it was just activated or cancelled.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import java.io.Serializable;

public class ActiveZuoJiaData implements Serializable {
    public String zuojiaid;
    public boolean isCancel=false;
}
