/*
 * Gson type token for ArrayList of RoomAdv, used so a JSON array parses into a list of room
 * adverts.
 */
package com.bratetix.commonapp.module.room.controller;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.pojo.room.RoomAdv;

import java.util.ArrayList;

class RoomAdvListType extends TypeToken<ArrayList<RoomAdv>> {
    final RoomService service;

    RoomAdvListType(RoomService service) {
        this.service = service;
    }
}
