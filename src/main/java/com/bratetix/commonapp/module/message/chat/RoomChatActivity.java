package com.bratetix.commonapp.module.message.chat;

/**
 * The chat screen opened from inside a live room (ROOMCHATACTIVITY); it works like ChatActivity
 * and is declared translucent, so the room stays visible behind it.
 */
public class RoomChatActivity extends ChatActivity {
}
