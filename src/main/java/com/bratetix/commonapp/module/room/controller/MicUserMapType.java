/*
 * Gson type token for a HashMap from String keys to lists of MicStatusInfo.User, so nested JSON
 * parses with full generic types.
 */
package com.bratetix.commonapp.module.room.controller;

import com.google.gson.reflect.TypeToken;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;
import java.util.HashMap;

class MicUserMapType extends TypeToken<HashMap<String, ArrayList<MicStatusInfo.User>>> {
    final RoomService service;

    MicUserMapType(RoomService service) {
        this.service = service;
    }
}
