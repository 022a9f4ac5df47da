/*
 * Gives Gson the HashMap<String, UserLevel> type needed to parse the stored level maps.
 */
package com.bratetix.commonapp.cache.level;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class LevelMapTypeToken extends TypeToken<HashMap<String, UserLevel>> {
    final LevelCache levelCache;

    LevelMapTypeToken(LevelCache levelCache) {
        this.levelCache = levelCache;
    }
}
