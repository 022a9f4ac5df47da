package stub.server;

/**
 * Part of the stand-in for the app's own server: starting and ending a show, the actions
 * "startshow" and "endshow" of "iumobile/apis/index.php" (StartHandler hands them over). A show
 * that starts makes the anchor's room live, so it shows in the live lists; "endshow" takes it
 * out. "showid" is the room's start time (a number; "0" would be a failed start); "setpwd" "1"
 * asks for a room password, answered in "pwd"; "isPayMode", sent only for a pay show, makes the
 * room a timed pay room ("2"). An ended show is kept for the live time.
 */
class ShowHandler {

    /**
     * The answer to an action of this part, or null for an action it does not know.
     */
    static Object apis(Request request, String action) {
        if ("startshow".equals(action)) {
            return startShow(request);
        }
        if ("endshow".equals(action)) {
            return endShow(request);
        }
        return null;
    }

    static Object startShow(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin().with("showid", 0);
        }
        String type = "voice".equals(request.param("room_type", "")) ? "voice" : "video";
        String title = request.param("title", "");
        Store.Room room = Store.get().startLive(me, title, request.param("cateid", ""), type);
        room.payMode = request.param("isPayMode", "").isEmpty() ? "0" : "2";
        Reply reply = Reply.ok().with("showid", room.startTime).with("roomnumber", room.number);
        if ("1".equals(request.param("setpwd", ""))) {
            reply.with("pwd", String.valueOf(1000 + room.startTime % 9000));
        }
        return reply;
    }

    static Object endShow(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Store.Room room = Store.get().roomOf(me);
        synchronized (Store.get()) {
            if (room.living) {
                BalanceHandler.showEnded(room);
            }
            room.living = false;
        }
        return Reply.ok().with("roomnumber", room.number);
    }
}
