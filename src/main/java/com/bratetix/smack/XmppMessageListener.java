/*
 * Smack message listener that forwards each incoming message to the service's general handler, but
 * drops messages that arrive while the service has no settings.
 */
package com.bratetix.smack;

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

class XmppMessageListener implements MessageListener {
    final XmppService service;

    XmppMessageListener(XmppService xmppService) {
        service = xmppService;
    }

    @Override
    public void processMessage(Message message) {
        if (service.settings == null) {
            return;
        }
        service.handleMessage(message);
    }
}
