package com.bratetix.websocket.drafts;

import org.java_websocket.drafts.Draft_6455;

/**
 * Protocol draft handed to the room socket. The project's drafts speak RFC 6455 through the
 * Java-WebSocket library, so each one is that library's Draft_6455.
 */
public abstract class Draft extends Draft_6455 {
}
