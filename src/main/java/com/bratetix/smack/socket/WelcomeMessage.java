/*
 * A ChatMessage flagged with isWelcome "1" whose body text welcomes the given user by nickname;
 * the constructor sets no recipient or action.
 */
package com.bratetix.smack.socket;

import com.bratetix.commonapp.cache.user.UserCache;

public class WelcomeMessage extends ChatMessage {

    public WelcomeMessage(UserCache userCache) {
        this.isWelcome = "1";
        ChatBody body = new ChatBody();
        body.content = "欢迎" + userCache.nickname + "加入";
        this.body = body;
    }
}
