package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's own server: clans (families, P23). A clan has a leader and
 * members; an account applies to join one clan at a time (not while it is a member of any) and a
 * member applies to quit; the clan's leader decides later, so an application is only recorded.
 * The list pages by "page" (from 0) and "num"; the detail tells the caller whether it is in the
 * clan. Ranks: gift receivers by value received (overall, in a clan, for one gift).
 */
public class P23Handler {
    public static class Clan {
        public final String id;
        public final String name;
        public final String type;
        public final Store.Account leader;
        public final Set<String> members = new LinkedHashSet<>();
        public final Set<String> joinApplications = new LinkedHashSet<>();
        public final Set<String> quitApplications = new LinkedHashSet<>();
        public final String announce;

        Clan(String id, String name, String type, Store.Account leader, String announce) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.leader = leader;
            this.announce = announce;
            members.add(leader.id);
        }
    }

    /**
     * Clans by id.
     */
    public static final Map<String, Clan> clans = new LinkedHashMap<>();

    static void register() {
        Store store = Store.get();
        addClan(new Clan("1", "Starlight", "hj", store.byMobile("13800000002"), "Sing with us every evening."));
        addClan(new Clan("2", "Night Owls", "by", store.byMobile("13800000003"), "Voice chat after midnight."));
        StubServer.route("v4/clan_list", P23Handler::clanList);
        StubServer.route("v4/clan_detail", P23Handler::clanDetail);
        StubServer.route("ajax/applyjoinclan.php", P23Handler::applyJoin);
        StubServer.route("ajax/applyquitclan.php", P23Handler::applyQuit);
        StubServer.route("v4/rankinglist/plateformreceive", request -> receiverRank(request, null, null));
        StubServer.route("v4/rankinglist/charm", request -> receiverRank(request, null, null));
        StubServer.route("v4/rankinglist/giftstarrank", request -> receiverRank(request, null, request.param("gid")));
        StubServer.route("v4/clan_top_minxing", request -> receiverRank(request, clans.get(request.param("id")), null));
        // Spending by sender is not kept (P09 keeps only what each user received), so the consumer
        // ranks, the online-time and the game ranks have no entries.
        StubServer.route("v4/rankinglist/platform", P23Handler::emptyRank);
        StubServer.route("v4/rankinglist/person", P23Handler::emptyRank);
        StubServer.route("v4/rankinglist/roomperson", P23Handler::emptyRank);
        StubServer.route("v4/rankinglist/online", P23Handler::emptyRank);
        StubServer.route("v4/rankinglist/yingxiong", P23Handler::emptyRank);
        StubServer.route("v4/clan_top_fuhao", P23Handler::emptyRank);
    }

    static void addClan(Clan clan) {
        clans.put(clan.id, clan);
    }

    static Map<String, Object> info(Clan clan) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("clanid", clan.id);
        info.put("leaderid", clan.leader.id);
        info.put("clanname", clan.name);
        info.put("clantype", clan.type);
        info.put("nickname", clan.leader.nickname());
        info.put("member_num", String.valueOf(clan.members.size()));
        info.put("actor_num", String.valueOf(clan.members.size()));
        info.put("allowjoin", "1");
        info.put("allowquit", "1");
        info.put("announce", clan.announce);
        info.put("img", clan.leader.toUser(null).get("avatar"));
        info.put("avatar", clan.leader.toUser(null).get("avatar"));
        return info;
    }

    static Object clanList(Request request) {
        int page = Integer.parseInt(request.param("page", "0"));
        int num = Integer.parseInt(request.param("num", "20"));
        List<Map<String, Object>> list = new ArrayList<>();
        List<Clan> all = new ArrayList<>(clans.values());
        for (int i = page * num; i < all.size() && i < (page + 1) * num; i++) {
            list.add(info(all.get(i)));
        }
        return Reply.ok().with("data", list);
    }

    static Object clanDetail(Request request) {
        Clan clan = clans.get(request.param("id"));
        if (clan == null) {
            return Reply.fail(Reply.ERROR, "No such clan");
        }
        Store.Account me = request.me();
        Map<String, Object> info = info(clan);
        info.put("inclan", me != null && clan.members.contains(me.id) ? "1" : "0");
        Map<String, Object> leader = new LinkedHashMap<>();
        leader.put("nickname", clan.leader.nickname());
        leader.put("avatar", clan.leader.toUser(null).get("avatar"));
        leader.put("userid", clan.leader.id);
        leader.put("usernumber", clan.leader.haoma);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("clanzz", leader);
        detail.put("claninfo", info);
        detail.put("clanfzz", new ArrayList<>());
        return Reply.ok().with("data", detail);
    }

    static Object applyJoin(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Clan clan = clans.get(request.param("clanid"));
        if (clan == null) {
            return Reply.fail(Reply.ERROR, "No such clan");
        }
        for (Clan other : clans.values()) {
            if (other.members.contains(me.id)) {
                return Reply.fail(Reply.ERROR, "Already in a clan");
            }
        }
        clan.joinApplications.add(me.id);
        return Reply.ok();
    }

    static Object applyQuit(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Clan clan = clans.get(request.param("clanid"));
        if (clan == null || !clan.members.contains(me.id)) {
            return Reply.fail(Reply.ERROR, "Not in this clan");
        }
        if (clan.leader == me) {
            return Reply.fail(Reply.ERROR, "The leader cannot quit");
        }
        clan.quitApplications.add(me.id);
        return Reply.ok();
    }

    /**
     * Receivers ranked by the value of the gifts they received (price x count), highest first;
     * optionally only a clan's members or only one gift. The period ("type") is not kept apart.
     */
    static Object receiverRank(Request request, Clan clan, String giftId) {
        Store store = Store.get();
        Map<String, Long> values = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Long>> e : P09Handler.received.entrySet()) {
            if (clan != null && !clan.members.contains(e.getKey())) {
                continue;
            }
            long value = 0;
            for (Map.Entry<String, Long> g : e.getValue().entrySet()) {
                if (giftId != null && !giftId.isEmpty() && !giftId.equals(g.getKey())) {
                    continue;
                }
                for (Store.Gift gift : store.gifts) {
                    if (gift.id.equals(g.getKey())) {
                        value += gift.price * g.getValue();
                    }
                }
            }
            if (value > 0) {
                values.put(e.getKey(), value);
            }
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(values.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int page = Integer.parseInt(request.param("page", "0"));
        int num = Integer.parseInt(request.param("num", "20"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = page * num; i < sorted.size() && i < (page + 1) * num; i++) {
            Store.Account account = store.accounts.get(sorted.get(i).getKey());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("receiver_id", account.id);
            item.put("receiver", account.toUser(request.me()));
            item.put("receiver_got_ticket", String.valueOf(sorted.get(i).getValue()));
            list.add(item);
        }
        return Reply.ok().with("data", list);
    }

    static Object emptyRank(Request request) {
        return Reply.ok().with("data", new ArrayList<>());
    }
}
