/*
 * Smack connection listener that logs each connection state change under the XMPPConnection tag.
 * On connect and on successful reconnect it empties the service's chat cache, and after a
 * reconnect it also calls back into the service; the other callbacks only log.
 */
package com.bratetix.smack;

import android.util.Log;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

class XmppConnectionListener implements ConnectionListener {
    final XmppService service;

    XmppConnectionListener(XmppService xmppService) {
        service = xmppService;
    }

    @Override
    public void connected(XMPPConnection connection) {
        Log.d("XMPPConnection", "connected");
        // Cached chats are dropped on each fresh connection; the null check skips this while the
        // service has no cache.
        if (service.chatCache != null) {
            service.chatCache.clear();
        }
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        Log.d("XMPPConnection", "authenticated");
    }

    @Override
    public void connectionClosed() {
        Log.d("XMPPConnection", "connectionClosed");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.d("XMPPConnection", "connectionClosedOnError");
    }

    @Override
    public void reconnectionSuccessful() {//重新连接成功
        Log.d("XMPPConnection", "reconnectionSuccessful");
        if (service.chatCache != null) {
            service.chatCache.clear();
        }
        // Runs after the cache is cleared, so the service's reconnect handling starts with no
        // chats cached from the old connection.
        service.onReconnected();
    }

    @Override
    public void reconnectingIn(int seconds) {
        Log.d("XMPPConnection", "reconnectingIn");
    }

    @Override
    public void reconnectionFailed(Exception e) {
        Log.d("XMPPConnection", "reconnectionFailed");
    }


}
