/*
 * Gson type token for WelcomInfo, for parsing a welcome-info JSON object.
 */
package com.bratetix.commonapp.module.room.controller;

import com.google.gson.reflect.TypeToken;
import com.bratetix.live.entity.WelcomInfo;

class WelcomInfoType extends TypeToken<WelcomInfo> {
    final RoomService service;

    WelcomInfoType(RoomService service) {
        this.service = service;
    }
}
