/*
 * Fieldless serializable class; instances hold no state beyond their type.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import java.io.Serializable;

public class RoomSettingChangedData implements Serializable {
}
