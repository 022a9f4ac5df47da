/*
 * Routes each incoming one-to-one chat message by the local part of its sender address. Admin and
 * pubsub messages go to their own service handlers, and only while push is on; every other sender
 * goes to the chat handler. Nothing is handled while the service has no settings.
 */
package com.bratetix.smack;

import android.util.Log;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;

class XmppChatMessageListener implements ChatMessageListener {
    final XmppService service;

    XmppChatMessageListener(XmppService xmppService) {
        service = xmppService;
    }

    @Override
    public void processMessage(Chat chat, Message message) {
        if (service.settings == null) {
            return;
        }
        // Keeps the part before '@', e.g. "1234@host/res" gives "1234"; with no '@' the whole
        // sender string is kept.
        String fromid = message.getFrom().split("@")[0];
        Log.d("XMPPConnection", fromid);
        if (fromid.equals("admin")) {
            if (service.settings.isPushOn) {
                service.handleAdminMessage(message);
            }
        } else if (fromid.equals("pubsub")) {
            if (service.settings.isPushOn) {
                service.handlePubsubMessage(message);
            }
        } else {
            service.handleChatMessage(fromid, message);
        }
    }
}
