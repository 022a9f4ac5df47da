package com.bratetix.websocket.handshake;

/**
 * Marks that the server accepted the opening handshake; passed to WebSocketClient.onOpen. The
 * room code reads nothing from it.
 */
public class ServerHandshake {
}
