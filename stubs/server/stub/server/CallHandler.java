package stub.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's own server: one-to-one calls. "v4/onetoone/call"
 * {touserid, is_voice} places a call from the logged-in user: the call's room is the callee's
 * room, and the callee is sent a push of type "1v1" whose extra names the room, the ticket, the
 * mode and the caller. "v4/onetoone/answer" {roomnumber} (the callee) connects the call and
 * tells the call's room how long the caller's balance lasts at the callee's price per minute
 * ({"type":"ototimetip"}, when the callee has a price);
 * "v4/onetoone/hangup" {roomnumber} (either side) ends it. The call's signalling (the answer
 * "otostart", the hang-up) goes through {@link RoomRelay} in the call's room.
 * <p>
 * "v4/onetoone/status" {userid}: the anchor's prices, whether offline calls are open and whether
 * the anchor is in a call now (status "1") or free ("0"). "v4/onetoone/slideinfo" {userid}: the
 * anchors before (user_top) and after (user_bottom) the given one among the anchors who take
 * calls, for browsing them by swiping.
 */
public class CallHandler {
    /**
     * The time tip asks for a top-up when the call can last this many seconds or less.
     */
    static final long TIP_SECONDS = 120;

    /**
     * A call; state is "calling", "connected" or "ended".
     */
    public static class Call {
        public final String ticketid;
        public final Store.Account caller;
        public final Store.Account callee;
        public final boolean voice;
        public String state = "calling";
        /**
         * When it rang, was answered and ended (seconds); 0 while it has not.
         */
        public final long calltime = System.currentTimeMillis() / 1000;
        public long starttime;
        public long endtime;

        Call(String ticketid, Store.Account caller, Store.Account callee, boolean voice) {
            this.ticketid = ticketid;
            this.caller = caller;
            this.callee = callee;
            this.voice = voice;
        }
    }

    /**
     * A push message as the push service would deliver it: its data fields "type" and "extra".
     */
    public static class Push {
        public final String userid;
        public final String type;
        public final String extra;

        Push(String userid, String type, String extra) {
            this.userid = userid;
            this.type = type;
            this.extra = extra;
        }
    }

    private static final Gson gson = new Gson();
    /**
     * The latest call of each room (the callee's number).
     */
    private static final Map<String, Call> calls = new LinkedHashMap<>();
    private static final List<Push> pushes = new ArrayList<>();
    /**
     * Every call placed, oldest first, for the call log.
     */
    private static final List<Call> log = new ArrayList<>();

    static void register() {
        StubServer.route("v4/onetoone/call", CallHandler::call);
        StubServer.route("v4/onetoone/answer", CallHandler::answer);
        StubServer.route("v4/onetoone/hangup", CallHandler::hangUp);
        StubServer.route("v4/onetoone/status", CallHandler::status);
        StubServer.route("v4/onetoone/slideinfo", CallHandler::slideInfo);
        StubServer.route("v4/onetoone/loglist", CallHandler::logList);
    }

    /**
     * The pushes sent to an account so far, oldest first.
     */
    public static synchronized List<Push> pushesTo(String userid) {
        List<Push> list = new ArrayList<>();
        for (Push push : pushes) {
            if (push.userid.equals(userid)) {
                list.add(push);
            }
        }
        return list;
    }

    public static synchronized Call callOf(String roomnumber) {
        return calls.get(roomnumber);
    }

    static synchronized Object call(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Store.Account callee = Store.get().accounts.get(request.param("touserid", ""));
        if (callee == null || callee == me) {
            return Reply.fail("404", "该用户无法呼叫");
        }
        Call current = calls.get(callee.haoma);
        if (current != null && !"ended".equals(current.state)) {
            return Reply.fail("409", "对方忙，请稍后再试");
        }
        Call call = new Call(Store.get().nextItemId(), me, callee, "1".equals(request.param("is_voice", "")));
        calls.put(callee.haoma, call);
        log.add(call);
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("ticketid", call.ticketid);
        extra.put("roomnumber", callee.haoma);
        extra.put("mode", call.voice ? "1" : "0");
        extra.put("user", me.toUser(callee));
        pushes.add(new Push(callee.id, "1v1", gson.toJson(extra)));
        System.out.println("[stub] push 1v1 to " + callee.id + ": call from " + me.id);
        return Reply.ok().with("ticketid", call.ticketid).with("roomnumber", callee.haoma);
    }

    static synchronized Object answer(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Call call = calls.get(request.param("roomnumber", ""));
        if (call == null || call.callee != me || !"calling".equals(call.state)) {
            return Reply.fail("404", "通话已结束");
        }
        call.state = "connected";
        call.starttime = System.currentTimeMillis() / 1000;
        long price = LiveListHandler.number(me.profile.get("onetoone_money"), 0);
        if (price > 0) {
            Map<String, Object> tip = new LinkedHashMap<>();
            tip.put("timeS", String.valueOf(call.caller.balance * 60 / price));
            tip.put("tipTimeS", String.valueOf(TIP_SECONDS));
            RoomRelay.broadcast(request.param("roomnumber", ""), "ototimetip", tip);
        }
        return Reply.ok().with("ticketid", call.ticketid);
    }

    static synchronized Object hangUp(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Call call = calls.get(request.param("roomnumber", ""));
        if (call == null || (call.callee != me && call.caller != me)) {
            return Reply.fail("404", "通话已结束");
        }
        if (!"ended".equals(call.state)) {
            call.endtime = System.currentTimeMillis() / 1000;
        }
        call.state = "ended";
        return Reply.ok().with("ticketid", call.ticketid);
    }

    /**
     * The caller's calls, placed or received, newest first (OtoLogListResponse): the other side,
     * when it rang, and start and end ("0" when never answered or not ended); type "1" is a voice
     * call, as the call's mode.
     */
    static synchronized Object logList(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = log.size() - 1; i >= 0; i--) {
            Call call = log.get(i);
            if (call.caller != me && call.callee != me) {
                continue;
            }
            Map<String, Object> other = (call.caller == me ? call.callee : call.caller).toUser(me);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userid", other.get("userid"));
            item.put("nickname", other.get("nickname"));
            item.put("update_avatar_time", other.get("update_avatar_time"));
            item.put("calltime", String.valueOf(call.calltime));
            item.put("type", call.voice ? "1" : "0");
            item.put("starttime", String.valueOf(call.starttime));
            item.put("endtime", String.valueOf(call.endtime));
            list.add(item);
        }
        return Reply.ok().with("data", list);
    }

    static synchronized Object status(Request request) {
        Store.Account user = Store.get().accounts.get(request.param("userid", ""));
        if (user == null) {
            return Reply.fail("404", "该用户不存在");
        }
        boolean busy = false;
        for (Call call : calls.values()) {
            if (!"ended".equals(call.state) && (call.caller == user || call.callee == user)) {
                busy = true;
            }
        }
        return Reply.ok().with("money", user.profile.getOrDefault("onetoone_money", ""))
                .with("voice_money", user.profile.getOrDefault("onetoone_voice_money", ""))
                .with("open", "1".equals(user.profile.get("onetoone_open")) ? "1" : "0")
                .with("status", busy ? "1" : "0");
    }

    static Object slideInfo(Request request) {
        String userid = request.param("userid", "");
        List<Store.Account> anchors = new ArrayList<>();
        synchronized (Store.get()) {
            for (Store.Account account : Store.get().accounts.values()) {
                if ("1".equals(account.profile.get("onetoone_open"))) {
                    anchors.add(account);
                }
            }
        }
        int index = -1;
        for (int i = 0; i < anchors.size(); i++) {
            if (anchors.get(i).id.equals(userid)) {
                index = i;
            }
        }
        if (index < 0) {
            return Reply.fail("404", "该用户不接听通话");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (index > 0) {
            data.put("user_top", anchors.get(index - 1).id);
            data.put("user_top_upload_cover", "/static_data/showcover/" + anchors.get(index - 1).haoma + ".jpg");
        }
        if (index < anchors.size() - 1) {
            data.put("user_bottom", anchors.get(index + 1).id);
            data.put("user_bottom_upload_cover", "/static_data/showcover/" + anchors.get(index + 1).haoma + ".jpg");
        }
        return Reply.ok().with("data", data);
    }
}
