/*
 * Gson TypeToken subclass whose getType() yields ResponseResult, used by WanEditCallback to parse
 * its reply; the callback passed in is only stored.
 */
package com.bratetix.commonapp.module.room.extra.wan;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.pojo.ResponseResult;

class WanEditTypeToken extends TypeToken<ResponseResult> {
    final WanEditCallback controller;

    WanEditTypeToken(WanEditCallback controller) {
        this.controller = controller;
    }
}
