/*
 * Captures ArrayList<LaBaItemData> so that Gson can deserialize the list's element type.
 */
package com.bratetix.commonapp.cache.laba;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;

import java.util.ArrayList;

final class LaBaListTypeToken extends TypeToken<ArrayList<LaBaItemData>> {
}
