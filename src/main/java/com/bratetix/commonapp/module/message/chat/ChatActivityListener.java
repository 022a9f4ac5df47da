/*
 * Base listener with do-nothing defaults: onClose does nothing and onKeyDown reports every key as
 * unhandled.
 */
package com.bratetix.commonapp.module.message.chat;

public class ChatActivityListener {


    public ChatActivityListener() {

    }


    public void onClose() {

    }

    public boolean onKeyDown(int keyCode) {
        return false;
    }
}
