/*
 * WebSocket client for the room connection that writes connection state into RoomService and its
 * connect helper. Opening records the connect time and starts the heartbeat, each message
 * refreshes the last-active time, and closing stops the heartbeat. A close either goes to the
 * service's close handler or marks the connection for reconnect.
 */
package com.bratetix.commonapp.module.room.controller;

import android.util.Log;

import com.bratetix.websocket.client.WebSocketClient;
import com.bratetix.websocket.drafts.Draft;
import com.bratetix.websocket.handshake.ServerHandshake;

import java.net.URI;

import lib.util.DateUtil;

class RoomSocketClient extends WebSocketClient {
    final RoomService service;

    RoomSocketClient(RoomService service, URI uri, Draft draft) {
        super(uri, draft);
        this.service = service;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        Log.d("RoomConnectHelper", "onOpen");
        // If the service was released while the connection was opening, the new socket is closed
        // at once and no state is updated.
        if (service.released) {
            service.closeSocket();
            return;
        }
        long currentMS = DateUtil.getCurrentMS();
        service.connectTime = DateUtil.formatDate(currentMS, "yyyy-MM-dd HH:mm:ss");
        // Clearing the reconnect flag and setting connected and last-active before the heartbeat
        // starts lets the heartbeat see a fresh, live connection.
        service.getConnectHelper().setNeedReconnect(false);
        service.getConnectHelper().setLastActiveTime(currentMS);
        service.getConnectHelper().setConnected(true);
        service.startHeartBeat();
        service.onSocketConnected();
    }

    @Override
    public void onMessage(String message) {
        // The timestamp is refreshed before dispatch, so any inbound message counts as activity
        // even if handling it fails.
        service.getConnectHelper().setLastActiveTime(DateUtil.getCurrentMS());
        service.handleSocketMessage(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.d("RoomConnectHelper", "onClose--->" + code + "|" + remote + "|" + reason);
        if (service.released) {
            return;
        }
        service.stopHeartBeat();
        long currentMS = DateUtil.getCurrentMS();
        service.disconnectTime = DateUtil.formatDate(currentMS, "yyyy-MM-dd HH:mm:ss");
        service.getConnectHelper().setLastActiveTime(currentMS);
        service.getConnectHelper().setConnected(false);
        // Only a close the service asked for reaches onSocketClosed. Any other close records the
        // disconnect time and sets needReconnect for the connect helper.
        if (service.closeRequested) {
            service.onSocketClosed(code, reason, remote);
        } else {
            service.getConnectHelper().setDisconnectTime(currentMS);
            service.getConnectHelper().setNeedReconnect(true);
        }
    }

    @Override
    public void onError(Exception ex) {
        Log.d("RoomConnectHelper", "onError");
    }
}
