/*
 * A plain Serializable holder for a password lookup's answer, made of three public fields with no
 * logic. Being Serializable, it can travel inside an Intent or a Bundle.
 */
package com.bratetix.commonapp.module.room.pwdroom;

import java.io.Serializable;

/**
 * Result of looking up a password room: the room number the password opens.
 */
public class RequestRoomData implements Serializable {
    public boolean success;
    public String roomnumber;
    public String msg;
}
