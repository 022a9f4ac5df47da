/*
 * The fan group is built lazily by groups() on the first group route or frame and then lives only
 * in memory, so its members are the anchor's followers at that moment plus later invites and minus
 * kicks and exits. A group socket counts as a sender only after groupOpen matched its token to an
 * account, and chatting, leaving and changing group info all need that sender. Frame handling and
 * notice building hold the Store's monitor while they read or change shared lists. This file's
 * page helper parses page and num with Integer.parseInt and has no fallback, unlike
 * LiveListHandler.page.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

/**
 * Part of the stand-in for the app's own server: the messages hub. System notices come from
 * the store's notices (newest first, paged by page/num); dynamic notices are made from the state:
 * who follows the caller (type 1) and who liked the caller's posts (type 3). Listing the first page
 * of all dynamic notices marks them read, so v4/notice/num then counts only newer ones. Groups
 * (v4/group/list, detail, members) are kept here: one fan group of the first anchor, made on first
 * use, with her and the accounts that follow her as members; invites, kicks, exits and group chat
 * messages come as group frames over the group chat socket, a room-server socket opened with the
 * user's token in its query ({@link #groupFrame}). No local news or skill order exists.
 */
class MessageHandler {
    /**
     * A chat group: its owner first among the members.
     */
    static class Group {
        final String id;
        String name;
        final Store.Account owner;
        String announcement = "";
        final List<Store.Account> members = new ArrayList<>();

        Group(String id, String name, Store.Account owner) {
            this.id = id;
            this.name = name;
            this.owner = owner;
            members.add(owner);
        }
    }

    private static final Map<String, Group> groups = new LinkedHashMap<>();
    /**
     * The group chat sockets and whose they are.
     */
    private static final Map<WebSocket, Store.Account> groupSockets = new ConcurrentHashMap<>();

    static void register() {
        StubServer.route("v4/system/notice", MessageHandler::systemNotices);
        StubServer.route("v4/notice/list", MessageHandler::noticeList);
        StubServer.route("v4/notice/num", MessageHandler::noticeNum);
        StubServer.route("v4/contacts/sync", MessageHandler::syncContacts);
        StubServer.route("v4/group/list", MessageHandler::groupList);
        StubServer.route("v4/group/detail", MessageHandler::groupDetail);
        StubServer.route("v4/group/members", MessageHandler::groupMembers);
        StubServer.route("v4/localnews/list", r -> Reply.ok().with("data", new ArrayList<>()));
        StubServer.route("v4/skillorder/status", r -> Reply.fail(Reply.ERROR, "没有订单"));
    }

    /**
     * The fan group of the first anchor of the store; everyone following her is in it.
     */
    private static Map<String, Group> groups() {
        if (groups.isEmpty()) {
            Store store = Store.get();
            for (Store.Account account : store.accounts.values()) {
                if ("3".equals(account.profile.get("player"))) {
                    Group group = new Group(store.nextItemId(), account.nickname() + " fans", account);
                    group.announcement = "欢迎加入" + group.name;
                    group.members.addAll(store.fansOf(account));
                    groups.put(group.id, group);
                    break;
                }
            }
        }
        return groups;
    }

    /**
     * "contacts" is a JSON list of {name, mobile} from the phone book: the accounts registered
     * with those numbers (not the caller), each with the name the phone book gives it; type
     * "tuijian" leaves out the ones the caller follows already.
     */
    static Object syncContacts(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        com.google.gson.JsonArray contacts;
        try {
            contacts = com.google.gson.JsonParser.parseString(request.param("contacts", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("201", "联系人错误");
        }
        boolean tuijian = "tuijian".equals(request.param("type"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (com.google.gson.JsonElement element : contacts) {
            com.google.gson.JsonObject contact = element.getAsJsonObject();
            String mobile = contact.has("mobile") ? contact.get("mobile").getAsString() : "";
            if (mobile.startsWith("+86")) {
                mobile = mobile.substring(3);
            }
            Store.Account account = Store.get().byMobile(mobile);
            if (account == null || account == me || (tuijian && me.following.contains(account.id))) {
                continue;
            }
            Map<String, Object> user = account.toUser(me);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userid", account.id);
            item.put("usernumber", account.haoma);
            item.put("nickname", account.nickname());
            item.put("avatar", user.get("avatar"));
            item.put("gender", user.get("gender"));
            item.put("summary", user.get("summary"));
            item.put("rank_id", user.get("rank_id"));
            item.put("localname", contact.has("name") ? contact.get("name").getAsString() : "");
            item.put("mobile", mobile);
            item.put("is_fav", me.following.contains(account.id) ? "1" : "0");
            items.add(item);
        }
        return Reply.ok().with("data", items);
    }

    static Object groupList(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Group group : groups().values()) {
            if (group.members.contains(me)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("group_id", group.id);
                item.put("name", group.name);
                item.put("image", group.owner.toUser(me).get("avatar"));
                items.add(item);
            }
        }
        return Reply.ok().with("data", items);
    }

    static Object groupDetail(Request request) {
        Group group = groups().get(request.param("groupid"));
        if (group == null) {
            return Reply.fail("404", "该群不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("group_id", group.id);
        info.put("name", group.name);
        info.put("num", String.valueOf(group.members.size()));
        info.put("nickname", group.owner.nickname());
        info.put("userid", group.owner.id);
        info.put("is_join", group.members.contains(request.me()) ? "1" : "0");
        info.put("announcement", group.announcement);
        return Reply.ok().with("data", info);
    }

    static Object groupMembers(Request request) {
        Group group = groups().get(request.param("groupid"));
        if (group == null) {
            return Reply.fail("404", "该群不存在");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Account member : group.members) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("member", member.toUser(request.me()));
            item.put("mode", 0);
            items.add(item);
        }
        return Reply.ok().with("data", items).with("totalnum", String.valueOf(group.members.size()));
    }

    /**
     * A socket opened as ".../?token=..." is the group chat socket of that token's account.
     */
    static void groupOpen(WebSocket conn, String resource) {
        int at = resource == null ? -1 : resource.indexOf("token=");
        Store.Account account = at < 0 ? null : Store.get().byToken(resource.substring(at + 6).split("&")[0]);
        if (account != null) {
            groupSockets.put(conn, account);
        }
    }

    static void groupClose(WebSocket conn) {
        groupSockets.remove(conn);
    }

    /**
     * A frame of the group chat socket (gzip JSON, a binary frame): "inviteJoinGroup" adds the
     * accounts of "member" (comma-joined ids) to group "groupid", "kickGroup" takes them out (the
     * owner stays); "changeGroupInfo" from the owner sets its "name" and "announcement"; "leaveGroups" takes the sender out of each of "groupids"; "groupchat" to
     * "G" + id, from a member, goes as text, with the group's id, name and picture added, to the
     * group sockets of the other members. Unknown groups, ids and actions change nothing.
     */
    static void groupFrame(WebSocket conn, ByteBuffer frame) {
        byte[] bytes = new byte[frame.remaining()];
        frame.get(bytes);
        JsonObject message;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            message = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            return;
        }
        String action = message.has("action") ? message.get("action").getAsString() : "";
        Store.Account sender = groupSockets.get(conn);
        Store store = Store.get();
        synchronized (store) {
            if ("leaveGroups".equals(action) && sender != null && message.has("groupids")) {
                for (com.google.gson.JsonElement id : message.getAsJsonArray("groupids")) {
                    Group group = groups().get(id.getAsString());
                    if (group != null && group.owner != sender) {
                        group.members.remove(sender);
                    }
                }
                return;
            }
            if ("groupchat".equals(action) && sender != null && message.has("to")) {
                Group group = groups().get(message.get("to").getAsString().replaceFirst("^G", ""));
                if (group == null || !group.members.contains(sender)) {
                    return;
                }
                message.addProperty("groupid", group.id);
                message.addProperty("groupname", group.name);
                message.addProperty("grouppic", String.valueOf(group.owner.toUser(sender).get("avatar")));
                message.addProperty("ts", String.valueOf(System.currentTimeMillis() / 1000));
                for (Map.Entry<WebSocket, Store.Account> socket : groupSockets.entrySet()) {
                    if (socket.getKey() != conn && group.members.contains(socket.getValue())) {
                        socket.getKey().send(message.toString());
                    }
                }
                return;
            }
            Group group = groups().get(message.has("groupid") ? message.get("groupid").getAsString() : "");
            if ("changeGroupInfo".equals(action) && group != null && group.owner == sender) {
                if (message.has("name") && !message.get("name").getAsString().isEmpty()) {
                    group.name = message.get("name").getAsString();
                }
                if (message.has("announcement")) {
                    group.announcement = message.get("announcement").getAsString();
                }
                return;
            }
            if (group == null || !message.has("member")) {
                return;
            }
            for (String id : message.get("member").getAsString().split(",")) {
                Store.Account account = store.accounts.get(id.trim());
                if (account == null) {
                    continue;
                }
                if ("inviteJoinGroup".equals(action) && !group.members.contains(account)) {
                    group.members.add(account);
                } else if ("kickGroup".equals(action) && account != group.owner) {
                    group.members.remove(account);
                }
            }
        }
    }

    static Object systemNotices(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        List<Map<String, Object>> items = new ArrayList<>();
        Store store = Store.get();
        synchronized (store) {
            for (int i = store.notices.size() - 1; i >= 0; i--) {
                Store.Notice notice = store.notices.get(i);
                if (notice.to == null || notice.to == me) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", notice.id);
                    item.put("title", notice.title);
                    item.put("content", notice.content);
                    item.put("strdate", date(notice.time));
                    items.add(item);
                }
            }
        }
        return Reply.ok().with("data", page(items, request));
    }

    static Object noticeList(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String type = request.param("notice_type", "");
        List<Map<String, Object>> items = notices(me, type);
        if (type.isEmpty() && "0".equals(request.param("page", "0"))) {
            me.profile.put("notice_seen", String.valueOf(items.size()));
        }
        return Reply.ok().with("data", page(items, request));
    }

    static Object noticeNum(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        int total = notices(me, request.param("notice_type", "")).size();
        int seen = Integer.parseInt(me.profile.getOrDefault("notice_seen", "0"));
        return Reply.ok().with("data", String.valueOf(Math.max(0, total - seen)));
    }

    /**
     * "fav" is the follows, "post" the likes on the caller's posts, anything else both.
     */
    private static List<Map<String, Object>> notices(Store.Account me, String type) {
        List<Map<String, Object>> items = new ArrayList<>();
        Store store = Store.get();
        synchronized (store) {
            if (!"post".equals(type)) {
                for (Store.Account fan : store.fansOf(me)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", "f" + fan.id);
                    item.put("type", "1");
                    item.put("follow_user", fan.toUser(me));
                    items.add(item);
                }
            }
            if (!"fav".equals(type)) {
                for (Store.Post post : store.posts) {
                    if (post.author != me) {
                        continue;
                    }
                    for (String likerId : post.likes) {
                        Store.Account liker = store.accounts.get(likerId);
                        if (liker == null) {
                            continue;
                        }
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("id", "l" + post.id + "_" + likerId);
                        item.put("type", "3");
                        item.put("like_user", liker.toUser(me));
                        item.put("post", DynamicHandler.item(post, me));
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> items, Request request) {
        int page = Integer.parseInt(request.param("page", "0"));
        int num = Integer.parseInt(request.param("num", "20"));
        int from = Math.min(items.size(), page * num);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + num)));
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }
}
