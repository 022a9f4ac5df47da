/*
 * Concrete RFC 6455 draft whose copyInstance yields a fresh Draft_17 rather than the library's
 * base type.
 */
package com.bratetix.websocket.drafts;

/**
 * Draft 17, the final hybi draft that became RFC 6455; this is the draft the room socket connects
 * with.
 */
public class Draft_17 extends Draft {

    /**
     * Every connection works on its own copy, so one draft instance can serve reconnects.
     */
    @Override
    public org.java_websocket.drafts.Draft copyInstance() {
        return new Draft_17();
    }
}
