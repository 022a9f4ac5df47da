/*
 * Gson TypeToken subclass whose getType() yields ResponseResult, used by WanDeleteCallback to
 * parse its reply; the callback passed in is only stored.
 */
package com.bratetix.commonapp.module.room.extra.wan;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.pojo.ResponseResult;

class WanDeleteTypeToken extends TypeToken<ResponseResult> {
    final WanDeleteCallback controller;

    WanDeleteTypeToken(WanDeleteCallback controller) {
        this.controller = controller;
    }
}
