/*
 * Type token Gson uses to parse the stored play mode object.
 */
package com.bratetix.commonapp.cache.music;

import com.google.gson.reflect.TypeToken;

final class MusicPlayCacheTypeToken extends TypeToken<MusicPlayCache> {
}
