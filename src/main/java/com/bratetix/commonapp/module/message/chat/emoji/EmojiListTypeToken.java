/*
 * Gson type token for an ArrayList of PlistQqEmojiInfo, so the cached emoji list deserializes into
 * typed entries.
 */
package com.bratetix.commonapp.module.message.chat.emoji;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class EmojiListTypeToken extends TypeToken<ArrayList<PlistQqEmojiInfo>> {
    final PlistQqEmojiInfo info;

    EmojiListTypeToken(PlistQqEmojiInfo info) {
        super();
        this.info = info;
    }
}
