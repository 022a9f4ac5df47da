/*
 * Groups Vip packages in data under one id with its own intr text.
 */
package com.bratetix.commonapp.pojo.shop.vip;

import java.io.Serializable;
import java.util.ArrayList;

public class VipType implements Serializable {
    public String id;
    public String intr;

    public ArrayList<Vip> data;
}
