/*
 * Show and hide hooks that AudioRoomManager calls on the float view.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

public interface FloatController {
    void show();

    void hide();
}
