package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's own server: the live room part (P07/P08). "v4/live/{room}"
 * answers the room's RoomInfo (flat: the anchor's user fields and the room's title, type, start
 * time, pull address); "v4/live/{room}/guard/list" the room's admins (the anchor names none, so
 * the list is empty); "v4/live/{room}/user/list" the viewers in the room (see P09Handler);
 * "v4/chatroom/onmic" whether nobody is in a chat room. Rooms are numbered by
 * the anchor's number. The room's messages go through {@link RoomRelay}.
 */
class P07Handler {

    static void register() {
        StubServer.route("v4/live/*", P07Handler::live);
        StubServer.route("v4/chatroom/onmic", P07Handler::onMic);
    }

    static Object live(Request request) {
        String[] parts = request.tail().split("/");
        Store.Account anchor = Store.get().byNumber(parts[0]);
        if (anchor == null) {
            return Reply.fail("404", "This room does not exist");
        }
        Store.Room room = Store.get().roomOf(anchor);
        if (parts.length == 1) {
            return roomInfo(room, request.me());
        }
        if (parts.length == 3 && "guard".equals(parts[1]) && "list".equals(parts[2])) {
            List<Map<String, Object>> admins = new ArrayList<>();
            return Reply.ok().with("data", admins);
        }
        if (parts.length == 3 && "user".equals(parts[1]) && "list".equals(parts[2])) {
            return P09Handler.roomUsers(room, request);
        }
        return Reply.fail("404", "No such path: " + request.path);
    }

    static Map<String, Object> roomInfo(Store.Room room, Store.Account viewer) {
        Map<String, Object> info = new LinkedHashMap<>(room.anchor.toUser(viewer));
        info.put("usernumber", room.anchor.haoma);
        info.put("roomnumber", room.number);
        info.put("showid", room.number + "-" + room.startTime);
        info.put("showtitle", room.title);
        info.put("room_title", room.title);
        info.put("room_type", room.type);
        info.put("isfav", info.get("is_follow"));
        info.put("starttime", String.valueOf(room.startTime));
        info.put("endtime", room.living ? "" : String.valueOf(room.startTime));
        info.put("people_num", String.valueOf(room.viewers.size()));
        info.put("download_video_add", "rtmp://live.example/live/" + room.number);
        info.put("isPayMode", "0");
        Reply reply = Reply.ok();
        reply.putAll(info);
        return reply;
    }

    /**
     * "empty" is "1" while no one but the anchor is in the chat room.
     */
    static Object onMic(Request request) {
        Store.Account anchor = Store.get().byNumber(request.param("roomnumber"));
        if (anchor == null) {
            return Reply.fail("404", "This room does not exist");
        }
        Store.Room room = Store.get().roomOf(anchor);
        return Reply.ok().with("empty", room.living && !room.viewers.isEmpty() ? "0" : "1");
    }
}
