/*
 * Gson type token for ArrayList of String, for parsing JSON string arrays.
 */
package com.bratetix.commonapp.module.room.controller;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListType extends TypeToken<ArrayList<String>> {
    final RoomService service;

    StringListType(RoomService service) {
        this.service = service;
    }
}
