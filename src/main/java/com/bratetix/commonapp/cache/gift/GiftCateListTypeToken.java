/*
 * Captures ArrayList<GiftCateItem> as a TypeToken, so GiftCache can give Gson the full generic
 * type.
 */
package com.bratetix.commonapp.cache.gift;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.pojo.gift.GiftCateItem;

import java.util.ArrayList;

final class GiftCateListTypeToken extends TypeToken<ArrayList<GiftCateItem>> {

}
