/*
 * Adapts the Java-WebSocket client so subclasses implement onOpen with the project's own handshake
 * type.
 */
package com.bratetix.websocket.client;

import com.bratetix.websocket.drafts.Draft;
import com.bratetix.websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * WebSocket client over the Java-WebSocket library: connect, send, close and the onMessage,
 * onClose and onError callbacks are the library's; onOpen hands subclasses the project's
 * ServerHandshake.
 */
public abstract class WebSocketClient extends org.java_websocket.client.WebSocketClient {

    public WebSocketClient(URI serverUri, Draft draft) {
        super(serverUri, draft);
    }

    public abstract void onOpen(ServerHandshake handshake);

    /**
     * Final, so the library's callback always reaches the subclass; the library's handshake data
     * is dropped and an empty project handshake is passed instead.
     */
    @Override
    public final void onOpen(org.java_websocket.handshake.ServerHandshake handshake) {
        onOpen(new ServerHandshake());
    }
}
