/*
 * A WebSocketClient using the Draft_17 handshake that passes its events to the XmppService that
 * owns it. On open and close it hands itself back, so the service can ignore events from a socket
 * it has already replaced. Every text frame goes to handleGroupFrame as the raw string, unparsed.
 */
package com.bratetix.smack;

import android.util.Log;

import com.bratetix.websocket.client.WebSocketClient;
import com.bratetix.websocket.drafts.Draft_17;
import com.bratetix.websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The group chat's websocket: what the app sends goes out through XmppDbManager.sendCompressed,
 * the frames the server sends (ChatReceiveJson) go to the XmppService.
 */
class GroupSocketClient extends WebSocketClient {
    /**
     * Fixed for the life of the socket; every callback reports to this service.
     */
    final XmppService service;

    GroupSocketClient(XmppService service, URI uri) {
        super(uri, new Draft_17());
        this.service = service;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        Log.d("GroupSocket", "onOpen");
        // The service compares this reference with its current socket before it loads the group
        // list.
        service.onGroupSocketOpen(this);
    }

    @Override
    public void onMessage(String message) {
        service.handleGroupFrame(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.d("GroupSocket", "onClose--->" + code + "|" + remote + "|" + reason);
        service.onGroupSocketClosed(this);
    }

    @Override
    public void onError(Exception ex) {
        // Only logged; onClose follows.
        Log.d("GroupSocket", "onError");
    }
}
