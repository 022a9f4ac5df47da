package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's room websocket server (ApiUrl.wsHost, ws://live.example:19355). Every
 * frame is a JSON object with a string "type"; a server notice carries "roomnumber" and the
 * com.bratetix.live.entity object under "data".
 * <ul>
 * <li>{"type":"join","roomnumber":..,"token":..} (or "userid" instead of the token) enters the
 * room of that user number; everyone in it, the joiner too, gets {"type":"welcome","data":
 * WelcomInfo}. An unknown room or user gets {"type":"kickout","data":KickOutInfo} and is closed.</li>
 * <li>{"type":"leave"} or closing the socket leaves; the others get {"type":"bye","data":ByeInfo}.</li>
 * <li>{"type":"ping"} is answered {"type":"pong"}.</li>
 * <li>Frames the server acts on (red packs, see {@link RoomHandler#roomFrame}; wan applies, the
 * marry game and team PKs, see {@link RoomExtrasHandler#roomFrame}; a follow of the anchor, see
 * {@link FlyMessageHandler#follow}) are not passed on; a fly message is passed on once paid, to the sender
 * too (see {@link FlyMessageHandler#roomFrame}); so is a gift, with the room's points (see
 * {@link GiftHandler#giftFrame}); the voice room's seat frames are kept and the room gets the seats
 * (see {@link VoiceRoomPlay}), whose users the server plays when they are not there.</li>
 * <li>Any other frame (chat, gift, mic, PK...) is passed on unchanged to the others in the
 * sender's room, or, if it names a "touserid", to that user's sockets only, in whichever room.</li>
 * </ul>
 */
public class RoomRelay extends WebSocketServer {

    /**
     * Who a socket is, once joined.
     */
    private static class Member {
        final Store.Account account;
        final String roomnumber;

        Member(Store.Account account, String roomnumber) {
            this.account = account;
            this.roomnumber = roomnumber;
        }
    }

    private static final Gson gson = new Gson();
    private static RoomRelay relay;
    private final CountDownLatch bound = new CountDownLatch(1);
    private Exception bindError;

    private RoomRelay(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    /**
     * Starts the relay and waits until it listens; a port already taken is reported, not thrown.
     */
    static synchronized void start(int port) {
        if (relay != null) {
            return;
        }
        RoomRelay server = new RoomRelay(port);
        server.start();
        try {
            server.bound.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (server.bindError != null) {
            System.out.println("[stub] websocket port " + port + " not bound (" + server.bindError.getMessage()
                    + "); an earlier instance answers");
            return;
        }
        relay = server;
        ScheduledExecutorService flusher = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "relay-flush");
            thread.setDaemon(true);
            return thread;
        });
        flusher.scheduleWithFixedDelay(server::flushQueued, 20, 20, TimeUnit.MILLISECONDS);
    }

    /**
     * Java-WebSocket's selector thread drops a socket's write interest once it has written out
     * what was queued; a frame that another thread queues at that moment then waits for the
     * client's next frame. A socket with frames still queued asks for writing again here.
     */
    private void flushQueued() {
        for (WebSocket socket : getConnections()) {
            try {
                if (socket.hasBufferedData()) {
                    onWriteDemand(socket);
                }
            } catch (RuntimeException e) {
                // a socket closing meanwhile; the next round goes on with the others
            }
        }
    }

    /**
     * Sends a server notice to everyone in the room, e.g. from an HTTP handler (a gift sent, a
     * live that ends).
     */
    public static void broadcast(String roomnumber, String type, Object data) {
        if (relay == null) {
            return;
        }
        String frame = notice(type, roomnumber, data);
        for (WebSocket socket : relay.roomSockets(roomnumber)) {
            socket.send(frame);
        }
    }

    /**
     * Sends userid's sockets in the room a kickout with msg and closes them.
     */
    static void kick(String roomnumber, String userid, String msg) {
        if (relay == null) {
            return;
        }
        Map<String, Object> kickout = new LinkedHashMap<>();
        kickout.put("code", "403");
        kickout.put("msg", msg);
        kickout.put("tag", 0);
        for (WebSocket socket : relay.roomSockets(roomnumber)) {
            if (((Member) socket.getAttachment()).account.id.equals(userid)) {
                socket.send(notice("kickout", roomnumber, kickout));
                socket.close();
            }
        }
    }

    /**
     * Sends a server notice to userid's sockets in the room only.
     */
    static void sendTo(String roomnumber, String userid, String type, Object data) {
        if (relay == null) {
            return;
        }
        String frame = notice(type, roomnumber, data);
        for (WebSocket socket : relay.roomSockets(roomnumber)) {
            if (((Member) socket.getAttachment()).account.id.equals(userid)) {
                socket.send(frame);
            }
        }
    }

    /**
     * Whether userid has a socket in some room.
     */
    static boolean connected(String userid) {
        if (relay == null) {
            return false;
        }
        for (WebSocket socket : relay.getConnections()) {
            Member member = socket.getAttachment();
            if (member != null && member.account.id.equals(userid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        bound.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        MessageHandler.groupOpen(conn, handshake.getResourceDescriptor());
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(message).getAsJsonObject();
        } catch (Exception e) {
            return;
        }
        String type = frame.has("type") ? frame.get("type").getAsString() : "";
        if ("ping".equals(type)) {
            conn.send("{\"type\":\"pong\"}");
        } else if ("join".equals(type)) {
            join(conn, frame);
        } else if ("leave".equals(type)) {
            leave(conn);
        } else if (RoomHandler.handlesFrame(type)) {
            Member member = conn.getAttachment();
            if (member != null) {
                String reply = RoomHandler.roomFrame(member.account, member.roomnumber, type, frame);
                if (reply != null) {
                    conn.send(reply);
                }
            }
        } else if (FlyMessageHandler.isFollow(type, frame)) {
            Member member = conn.getAttachment();
            if (member != null) {
                FlyMessageHandler.follow(member.account, member.roomnumber);
            }
        } else if (FlyMessageHandler.handlesFrame(type)) {
            Member member = conn.getAttachment();
            String reply = member == null ? null : FlyMessageHandler.roomFrame(member.account, member.roomnumber, type, frame);
            if (reply != null) {
                conn.send(reply);
            } else if (member != null) {
                conn.send(frame.toString());
                relay(conn, frame, frame.toString());
            }
        } else if ("sgg".equals(type)) {
            Member member = conn.getAttachment();
            if (member != null) {
                GiftHandler.giftFrame(member.roomnumber, frame);
                conn.send(frame.toString());
                relay(conn, frame, frame.toString());
            }
        } else if (RoomExtrasHandler.handlesFrame(type)) {
            Member member = conn.getAttachment();
            String reply = member == null ? null : RoomExtrasHandler.roomFrame(member.account, member.roomnumber, type, frame);
            if (reply != null) {
                conn.send(reply);
            }
        } else if (RoomManageHandler.handlesFrame(type)) {
            Member member = conn.getAttachment();
            if (member != null && RoomManageHandler.roomFrame(member.account, member.roomnumber, type, frame)) {
                // as RoomManageHandler left it (a "micstatus" gets the room's wait list)
                relay(conn, frame, frame.toString());
            }
        } else if (VoiceRoomPlay.handlesFrame(type)) {
            Member member = conn.getAttachment();
            if (member != null && VoiceRoomPlay.roomFrame(member.account, member.roomnumber, type, frame)) {
                relay(conn, frame, message);
            }
        } else {
            relay(conn, frame, message);
        }
    }

    /**
     * Binary frames are the group chat's gzip JSON, acted on by {@link MessageHandler#groupFrame}.
     */
    @Override
    public void onMessage(WebSocket conn, java.nio.ByteBuffer message) {
        MessageHandler.groupFrame(conn, message);
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        leave(conn);
        MessageHandler.groupClose(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            bindError = ex;
            bound.countDown();
        }
    }

    private void join(WebSocket conn, JsonObject frame) {
        leave(conn);
        Store store = Store.get();
        String roomnumber = string(frame, "roomnumber");
        Map<String, Object> welcome;
        synchronized (store) {
            Store.Account account = store.byToken(string(frame, "token"));
            if (account == null && !frame.has("token")) {
                account = store.accounts.get(string(frame, "userid"));
            }
            Store.Account owner = store.byNumber(roomnumber);
            if (account == null || owner == null || RoomManageHandler.isBlack(roomnumber, account.id)) {
                Map<String, Object> kickout = new LinkedHashMap<>();
                kickout.put("code", account == null ? "401" : owner == null ? "404" : "403");
                kickout.put("msg", account == null ? "请重新登录"
                        : owner == null ? "该房间不存在" : "你在该房间的黑名单中");
                kickout.put("tag", 0);
                conn.send(notice("kickout", roomnumber, kickout));
                conn.close();
                return;
            }
            store.roomOf(owner).viewers.add(account.id);
            conn.setAttachment(new Member(account, roomnumber));
            welcome = welcomeInfo(account);
        }
        broadcast(roomnumber, "welcome", welcome);
        for (String hbf : RoomHandler.openPacks(roomnumber, ((Member) conn.getAttachment()).account)) {
            conn.send(hbf);
        }
        VoiceRoomPlay.ownerIn(roomnumber, ((Member) conn.getAttachment()).account);
    }

    private void leave(WebSocket conn) {
        Member member = conn.getAttachment();
        if (member == null) {
            return;
        }
        conn.setAttachment(null);
        Store store = Store.get();
        synchronized (store) {
            Store.Account owner = store.byNumber(member.roomnumber);
            boolean stillIn = false;
            for (WebSocket other : roomSockets(member.roomnumber)) {
                stillIn |= ((Member) other.getAttachment()).account == member.account;
            }
            if (!stillIn) {
                store.roomOf(owner).viewers.remove(member.account.id);
            }
        }
        RoomManageHandler.left(member.roomnumber, member.account.id);
        Map<String, Object> bye = new LinkedHashMap<>();
        bye.put("userid", member.account.id);
        bye.put("usernumber", member.account.haoma);
        bye.put("nickname", member.account.nickname());
        bye.put("level", Integer.parseInt(member.account.profile.getOrDefault("rank_id", "1")));
        broadcast(member.roomnumber, "bye", bye);
        VoiceRoomPlay.ownerOut(member.roomnumber, member.account);
    }

    private void relay(WebSocket conn, JsonObject frame, String message) {
        Member member = conn.getAttachment();
        if (member == null) {
            return;
        }
        String touserid = string(frame, "touserid");
        for (WebSocket socket : getConnections()) {
            Member other = socket.getAttachment();
            if (socket == conn || other == null) {
                continue;
            }
            boolean target = touserid.isEmpty()
                    ? other.roomnumber.equals(member.roomnumber) : other.account.id.equals(touserid);
            if (target) {
                socket.send(message);
            }
        }
    }

    private List<WebSocket> roomSockets(String roomnumber) {
        List<WebSocket> sockets = new ArrayList<>();
        for (WebSocket socket : getConnections()) {
            Member member = socket.getAttachment();
            if (member != null && member.roomnumber.equals(roomnumber)) {
                sockets.add(socket);
            }
        }
        return sockets;
    }

    static Map<String, Object> welcomeInfo(Store.Account account) {
        Map<String, Object> userinfo = new LinkedHashMap<>();
        userinfo.put("userid", account.id);
        userinfo.put("usernumber", account.haoma);
        userinfo.put("nickname", account.nickname());
        userinfo.put("richlevel", account.profile.getOrDefault("rank_id", "1"));
        userinfo.put("starlevel", account.profile.getOrDefault("anchor_rank_id", "1"));
        userinfo.put("viplevel", account.profile.getOrDefault("viplevel", "0"));
        userinfo.put("guizhu", account.profile.getOrDefault("guizhu", "0"));
        userinfo.put("balance", String.valueOf(account.balance));
        userinfo.put("update_avatar_time", String.valueOf(account.avatarTime));
        Map<String, Object> welcome = new LinkedHashMap<>();
        welcome.put("userinfo", userinfo);
        return welcome;
    }

    static String notice(String type, String roomnumber, Object data) {
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("type", type);
        frame.put("roomnumber", roomnumber);
        frame.put("data", data);
        return gson.toJson(frame);
    }

    private static String string(JsonObject frame, String key) {
        return frame.has(key) && !frame.get(key).isJsonNull() ? frame.get(key).getAsString() : "";
    }
}
