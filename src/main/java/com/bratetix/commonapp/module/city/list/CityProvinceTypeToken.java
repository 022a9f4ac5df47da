package com.bratetix.commonapp.module.city.list;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.module.city.cityjson.ProvinceJson;

import java.util.ArrayList;

/**
 * Keeps the generic type ArrayList<ProvinceJson> at runtime so Gson can use it.
 */
class CityProvinceTypeToken extends TypeToken<ArrayList<ProvinceJson>> {
}
