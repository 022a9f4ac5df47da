/*
 * Captures ArrayList<MusicPlayItem> so that Gson rebuilds the stored play list with its element
 * type.
 */
package com.bratetix.commonapp.cache.music;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;

import java.util.ArrayList;

final class MusicPlayListTypeToken extends TypeToken<ArrayList<MusicPlayItem>> {
}
