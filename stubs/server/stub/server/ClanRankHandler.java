package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's own server: clans (families). A clan has a leader and
 * members; an account applies to join one clan at a time (not while it is a member of any) and a
 * member applies to quit; the clan's leader decides later, so an application is only recorded.
 * The list pages by "page" (from 0) and "num"; the detail tells the caller whether it is in the
 * clan. Ranks: from the gifts sent (see {@link GiftHandler#sent}) in the period asked, receivers by
 * value received (overall, in a clan, for one gift) and senders by value spent (overall, on one
 * user, in one room, in a clan).
 */
public class ClanRankHandler {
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
        StubServer.route("v4/clan_list", ClanRankHandler::clanList);
        StubServer.route("v4/clan_detail", ClanRankHandler::clanDetail);
        StubServer.route("ajax/applyjoinclan.php", ClanRankHandler::applyJoin);
        StubServer.route("ajax/applyquitclan.php", ClanRankHandler::applyQuit);
        StubServer.route("v4/rankinglist/plateformreceive", r -> rank(r, false, sent -> true));
        StubServer.route("v4/rankinglist/charm", r -> rank(r, false, sent -> true));
        StubServer.route("v4/rankinglist/giftstarrank", r -> rank(r, false,
                sent -> r.param("gid").isEmpty() || sent.gift.id.equals(r.param("gid"))));
        StubServer.route("v4/clan_top_minxing", r -> rank(r, false, sent -> inClan(r, sent.to)));
        StubServer.route("v4/rankinglist/platform", r -> rank(r, true, sent -> true));
        StubServer.route("v4/rankinglist/person", r -> rank(r, true, sent -> sent.to.id.equals(r.param("id"))));
        StubServer.route("v4/rankinglist/roomperson", r -> rank(r, true,
                sent -> sent.roomnumber.equals(r.param("roomnumber"))));
        StubServer.route("v4/clan_top_fuhao", r -> rank(r, true, sent -> inClan(r, sent.from)));
        // Time online and game wins are not kept, so these ranks have no entries.
        StubServer.route("v4/rankinglist/online", ClanRankHandler::emptyRank);
        StubServer.route("v4/rankinglist/yingxiong", ClanRankHandler::emptyRank);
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
            return Reply.fail(Reply.ERROR, "该家族不存在");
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
            return Reply.fail(Reply.ERROR, "该家族不存在");
        }
        for (Clan other : clans.values()) {
            if (other.members.contains(me.id)) {
                return Reply.fail(Reply.ERROR, "已加入家族");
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
            return Reply.fail(Reply.ERROR, "不在该家族中");
        }
        if (clan.leader == me) {
            return Reply.fail(Reply.ERROR, "族长不能退出");
        }
        clan.quitApplications.add(me.id);
        return Reply.ok();
    }

    static boolean inClan(Request request, Store.Account account) {
        Clan clan = clans.get(request.param("id"));
        return clan != null && clan.members.contains(account.id);
    }

    /**
     * Whether a gift sent at time (seconds) falls in the period "type": day, week, month (or
     * this_month), last_month; anything else (total) takes all.
     */
    static boolean inPeriod(String type, long time) {
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.set(java.util.Calendar.HOUR_OF_DAY, 0);
        from.set(java.util.Calendar.MINUTE, 0);
        from.set(java.util.Calendar.SECOND, 0);
        from.set(java.util.Calendar.MILLISECOND, 0);
        java.util.Calendar to = null;
        if ("week".equals(type)) {
            from.set(java.util.Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
        } else if ("month".equals(type) || "this_month".equals(type)) {
            from.set(java.util.Calendar.DAY_OF_MONTH, 1);
        } else if ("last_month".equals(type)) {
            from.set(java.util.Calendar.DAY_OF_MONTH, 1);
            to = (java.util.Calendar) from.clone();
            from.add(java.util.Calendar.MONTH, -1);
        } else if (!"day".equals(type)) {
            return true;
        }
        return time * 1000 >= from.getTimeInMillis() && (to == null || time * 1000 < to.getTimeInMillis());
    }

    /**
     * The gifts sent in the period "type" that pass the filter, summed (price x count) by sender
     * (a consumer rank) or by receiver, highest first; a page of "num" from "page" 0.
     */
    static Object rank(Request request, boolean bySender, java.util.function.Predicate<GiftHandler.Sent> filter) {
        Store store = Store.get();
        Map<Store.Account, Long> values = new LinkedHashMap<>();
        for (GiftHandler.Sent sent : GiftHandler.sent) {
            if (inPeriod(request.param("type"), sent.time) && filter.test(sent)) {
                values.merge(bySender ? sent.from : sent.to, sent.gift.price * sent.num, Long::sum);
            }
        }
        List<Map.Entry<Store.Account, Long>> sorted = new ArrayList<>(values.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Store.Account, Long> e : sorted) {
            Map<String, Object> item = new LinkedHashMap<>();
            String value = String.valueOf(e.getValue());
            if (bySender) {
                item.put("consumer_id", e.getKey().id);
                item.put("consumer", e.getKey().toUser(request.me()));
                item.put("item_all_balance", value);
            } else {
                item.put("receiver_id", e.getKey().id);
                item.put("receiver", e.getKey().toUser(request.me()));
                item.put("receiver_got_ticket", value);
            }
            item.put("total", value);
            list.add(item);
        }
        return Reply.ok().with("data", BalanceHandler.page(request, list));
    }

    static Object emptyRank(Request request) {
        return Reply.ok().with("data", new ArrayList<>());
    }
}
