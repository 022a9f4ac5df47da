/*
 * Handles URL messages from a web page that ask to open a room or close the screen. It reads a
 * game id, a password and a pay flag from the URL, stores them on the activity, and then calls
 * startLive. Markers are tested in a fixed order with contains, and the first match wins.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsCallUrlHandler;
import com.bratetix.commonbase.js.JsCallback;

class CreateRoomJsHandler extends JsCallUrlHandler {

    final StartShowActivity activity;


    CreateRoomJsHandler(StartShowActivity activity, Activity host, JsCallback jsCallback) {
        super(host, jsCallback);
        this.activity = activity;
    }

    @Override
    public boolean onMessage(String url) {

        // The text after the marker is split on underscores. The game id is the first piece and
        // the password is the second, so a password that contains an underscore is cut at it. The
        // payMode field is not changed in this branch.
        if (url.contains("jscall_createGameRoom_")) {
            String[] s = url.split("jscall_createGameRoom_");
            String[] ss = s[1].split("_");

            String gameid = ss[0];

            // Stays empty when no second piece follows the game id, because the index error is
            // swallowed.
            String roomPwd = "";
            try {
                roomPwd = ss[1];
            } catch (Exception e) {
            }
            activity.gameId = gameid;
            activity.roomPassword = roomPwd;
            activity.startLive();
            return true;
        } else if (url.contains("jscall_createLiveRoom_")) {
            String roomPwd = "";

            String[] s = url.split("jscall_createLiveRoom_");
            try {
                roomPwd = s[1];
            } catch (Exception e) {
            }

            activity.gameId = "";
            activity.roomPassword = roomPwd;
            activity.startLive();
            return true;
        } else if (url.contains("jscall_createLiveRoom")) {

            activity.gameId = "";
            activity.roomPassword = "";
            activity.startLive();
            return true;
        } else if (url.contains("jscall_createRoom_")) {
            String[] s = url.split("jscall_createRoom_");
            String[] ss = s[1].split("_");

            String gameid = ss[0];
            String roomPwd = ss.length > 1 ? ss[1] : "";

            // 是否是付费房间
            String isPayMode = ss.length > 2 ? ss[2] : "";

            activity.gameId = gameid;
            activity.roomPassword = roomPwd;

            // Only the exact string "1" turns pay mode on. A missing value or any other value
            // turns it off.
            if ("1".equals(isPayMode)) {
                activity.payMode = true;
            } else {
                activity.payMode = false;
            }
            activity.startLive();
            return true;
        } else if (url.contains("jscall_close")) {
            activity.finish();
            return true;
        }
        // False means no known marker was found, which leaves the URL unhandled by this handler.
        return false;
    }
}
