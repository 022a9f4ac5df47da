/*
 * Serializable pair of a user id and that user's gift list, both set directly by callers.
 */
package com.bratetix.commonapp.module.user.gift;

import com.bratetix.commonapp.pojo.gift.Gift;

import java.io.Serializable;
import java.util.ArrayList;

public class UserGiftPhotoData implements Serializable {
    public String userid;
    public ArrayList<Gift> gifts;
}
