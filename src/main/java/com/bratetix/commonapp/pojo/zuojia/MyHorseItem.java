/*
 * Serializable entry that wraps a HorseItem with an id, an integer active value and expiration
 * text.
 */
package com.bratetix.commonapp.pojo.zuojia;

import java.io.Serializable;

public class MyHorseItem implements Serializable {
    public String id;
    public int active;
    public String expiration;
    public HorseItem horse;
}
