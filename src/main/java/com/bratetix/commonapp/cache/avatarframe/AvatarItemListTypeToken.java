/*
 * Captures ArrayList<AvatarItem> as a TypeToken so Gson can parse the avatar frame list, and keeps
 * the AvatarFrameCache passed to it.
 */
package com.bratetix.commonapp.cache.avatarframe;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;

import java.util.ArrayList;

class AvatarItemListTypeToken extends TypeToken<ArrayList<AvatarItem>> {

    final AvatarFrameCache cache;

    AvatarItemListTypeToken(AvatarFrameCache cache) {
        this.cache = cache;
    }
}
