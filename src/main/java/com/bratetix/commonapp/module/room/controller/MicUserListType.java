/*
 * Gson type token that carries the generic type ArrayList of MicStatusInfo.User, so JSON arrays
 * parse into that list type.
 */
package com.bratetix.commonapp.module.room.controller;

import com.google.gson.reflect.TypeToken;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;

class MicUserListType extends TypeToken<ArrayList<MicStatusInfo.User>> {
    final RoomService service;

    MicUserListType(RoomService service) {
        this.service = service;
    }
}
