/*
 * Keeps the ArrayList<HorseGroup> type available at runtime for Gson's fromJson.
 */
package com.bratetix.commonapp.cache.zuojia;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.pojo.zuojia.HorseGroup;

import java.util.ArrayList;

final class ZuoJiaListToken extends TypeToken<ArrayList<HorseGroup>> {
}
