/*
 * Serializable holder pairing one music item with its index.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog;

import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;

import java.io.Serializable;

public class MusicLocalShowMore implements Serializable {
    public MusicPlayItem item;
    public int index;
}
