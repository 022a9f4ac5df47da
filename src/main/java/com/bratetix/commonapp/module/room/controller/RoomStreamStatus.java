/*
 * Empty serializable class, used only as a type.
 */
package com.bratetix.commonapp.module.room.controller;

import java.io.Serializable;

public class RoomStreamStatus implements Serializable {
}
