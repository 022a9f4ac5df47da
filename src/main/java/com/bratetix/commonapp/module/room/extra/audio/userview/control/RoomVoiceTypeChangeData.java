/*
 * Declares no fields and is Serializable, so only its type conveys anything.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview.control;

import java.io.Serializable;

public class RoomVoiceTypeChangeData implements Serializable {
}
