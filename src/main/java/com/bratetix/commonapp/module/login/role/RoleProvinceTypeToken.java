/*
 * Gson TypeToken subclass whose generic supertype captures ArrayList<ProvinceJson>, so its type
 * can describe a JSON array of provinces; it also keeps an activity reference.
 */
package com.bratetix.commonapp.module.login.role;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.module.city.cityjson.ProvinceJson;

import java.util.ArrayList;

class RoleProvinceTypeToken extends TypeToken<ArrayList<ProvinceJson>> {
    private final RoleYuShangNextActivity activity;

    RoleProvinceTypeToken(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }
}
