/*
 * Gson type token for HashMap<String, String>, keeping the generic types when the cached emoji map
 * is read back.
 */
package com.bratetix.commonapp.module.message.chat.emoji;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HashMapTypeToken extends TypeToken<HashMap<String, String>> {
    final PlistQqEmojiInfo info;

    HashMapTypeToken(PlistQqEmojiInfo info) {
        super();
        this.info = info;
    }
}
