package stub.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's own server: one-to-one calls (P13). "v4/onetoone/call"
 * {touserid, is_voice} places a call from the logged-in user: the call's room is the callee's
 * room, and the callee is sent a push of type "1v1" whose extra names the room, the ticket, the
 * mode and the caller. "v4/onetoone/answer" {roomnumber} (the callee) connects the call;
 * "v4/onetoone/hangup" {roomnumber} (either side) ends it. The call's signalling (the answer
 * "otostart", the hang-up) goes through {@link RoomRelay} in the call's room.
 */
public class P13Handler {

    /**
     * A call; state is "calling", "connected" or "ended".
     */
    public static class Call {
        public final String ticketid;
        public final Store.Account caller;
        public final Store.Account callee;
        public final boolean voice;
        public String state = "calling";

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

    static void register() {
        StubServer.route("v4/onetoone/call", P13Handler::call);
        StubServer.route("v4/onetoone/answer", P13Handler::answer);
        StubServer.route("v4/onetoone/hangup", P13Handler::hangUp);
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
            return Reply.fail("404", "This user cannot be called");
        }
        Call current = calls.get(callee.haoma);
        if (current != null && !"ended".equals(current.state)) {
            return Reply.fail("409", "The user is busy, please try again later");
        }
        Call call = new Call(Store.get().nextItemId(), me, callee, "1".equals(request.param("is_voice", "")));
        calls.put(callee.haoma, call);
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
            return Reply.fail("404", "The call has ended");
        }
        call.state = "connected";
        return Reply.ok().with("ticketid", call.ticketid);
    }

    static synchronized Object hangUp(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Call call = calls.get(request.param("roomnumber", ""));
        if (call == null || (call.callee != me && call.caller != me)) {
            return Reply.fail("404", "The call has ended");
        }
        call.state = "ended";
        return Reply.ok().with("ticketid", call.ticketid);
    }
}
