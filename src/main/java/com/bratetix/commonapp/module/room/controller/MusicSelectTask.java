/*
 * Runnable that hands a chosen local music selection to RoomService.playLocalMusic when it runs,
 * so the call can be posted to another thread or handler.
 */
package com.bratetix.commonapp.module.room.controller;

import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicLocalSelectData;

class MusicSelectTask implements Runnable {
    final RoomService service;
    final MusicLocalSelectData data;

    MusicSelectTask(RoomService service, MusicLocalSelectData data) {
        this.service = service;
        this.data = data;
    }

    @Override
    public void run() {
        service.playLocalMusic(data);
    }
}
