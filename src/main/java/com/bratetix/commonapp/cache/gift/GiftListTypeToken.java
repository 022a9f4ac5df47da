/*
 * Captures ArrayList<Gift> as a TypeToken for GiftCache's gift list parsing.
 */
package com.bratetix.commonapp.cache.gift;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.pojo.gift.Gift;

import java.util.ArrayList;

final class GiftListTypeToken extends TypeToken<ArrayList<Gift>> {

}
