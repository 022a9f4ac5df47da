package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's own server: personal functions, balance and charge.
 * The charge options (BalanceListResponse: options under "data", the pay types beside them) and
 * the pay orders. An order is made unpaid; the pay platform, which cannot be had, would report a
 * payment to the server: here only {@link #notifyPaid} does, which a test calls itself. A paid
 * charge order adds price x {@link #CHARGE_RATE} coins to the balance, a paid fan group order
 * makes the payer a member of the anchor's fan group.
 * <p>
 * Daily sign-in: one sign a day, each adding {@link #SIGN_COINS} coins per day of the current
 * streak (at most seven). Tasks are done from what the server saw (a profile with birthday and
 * summary, a gift sent in a room) and their reward is claimed once. The records list the gifts
 * the caller sent and received (see {@link GiftHandler#sent}) and its paid charges. Points are the
 * value of the gifts received less what was exchanged; an exchange turns points into coins one to
 * one. Titles (tietiao) are bought with coins for a month; the owner wears one at a time.
 * <p>
 * Income: a withdrawal lowers the points and is kept with its time (a few a day, within limits);
 * a scout earns a share of the charges of the users who saved its number as recommender. Live
 * time adds up the ended shows {@link ShowHandler} reports and the show still running.
 */
public class BalanceHandler {
    /**
     * Coins per yuan, as PriceCache's default chongzhi_bili.
     */
    static final long CHARGE_RATE = 10;
    /**
     * Coins per point of an exchange; the user's JF_XNB, which the app keeps as duihuan_bili.
     */
    static final long EXCHANGE_RATE = 1;
    private static final String[] CHARGE_OPTIONS = {"6", "30", "98", "298"};

    /**
     * One pay order. type is the app's PAYTYPE (0 guizu, 2 charge, 4 ad slot, 6 fan group).
     */
    public static class Order {
        public final String id;
        public final Store.Account payer;
        public final String type;
        public final String money;
        public final String payWay;
        /**
         * What the order is for: the anchor's "userid" of a fan group order.
         */
        public String userid = "";
        public boolean paid;
        public final long time = System.currentTimeMillis() / 1000;

        Order(String id, Store.Account payer, String type, String money, String payWay) {
            this.id = id;
            this.payer = payer;
            this.type = type;
            this.money = money;
            this.payWay = payWay;
        }
    }

    public static final List<Order> orders = new ArrayList<>();

    static void register() {
        StubServer.route("v4/chargelist", BalanceHandler::chargeList);
        StubServer.route("v4/pay/alipay", r -> order(r, "alipay"));
        StubServer.route("v4/pay/wxpay", r -> order(r, "wxpay"));
        StubServer.route("v4/signin", BalanceHandler::signIn);
        StubServer.route("v4/see-signin", BalanceHandler::seeSignIn);
        StubServer.route("ajax/room.php", BalanceHandler::room);
        StubServer.route("v4/task/list", BalanceHandler::taskList);
        StubServer.route("v4/task/ling", BalanceHandler::claimTask);
        StubServer.route("v4/record/send", r -> giftRecords(r, true));
        StubServer.route("v4/record/receive", r -> giftRecords(r, false));
        StubServer.route("v4/record/charge", BalanceHandler::chargeRecords);
        StubServer.route("v4/exchange", BalanceHandler::exchange);
        StubServer.route("v4/exchange/list", BalanceHandler::exchangeList);
        StubServer.route("v4/tietiao/buy", BalanceHandler::buyTitle);
        StubServer.route("v4/tietiao/myTietiao", BalanceHandler::myTitles);
        StubServer.route("v4/tietiao/active", BalanceHandler::wearTitle);
        StubServer.route("v4/skillorder/chargelist", BalanceHandler::chargeList);
        StubServer.route("v4/withdraw-time", BalanceHandler::withdrawInfo);
        StubServer.route("v4/withdraw-time2", BalanceHandler::withdrawInfo);
        StubServer.route("v4/withdraw", BalanceHandler::withdraw);
        StubServer.route("v4/withdraw2", BalanceHandler::withdraw);
        StubServer.route("v4/withdraw/list", BalanceHandler::withdrawList);
        StubServer.route("v4/game/shouyi", BalanceHandler::income);
        StubServer.route("v4/game/shouyi_jilu", BalanceHandler::gameIncomeRecords);
        StubServer.route("v4/total_time_today", r -> liveTimes(r, true));
        StubServer.route("v4/live_time_all", r -> liveTimes(r, false));
        StubServer.route("v4/live_anytime", BalanceHandler::liveTimeBetween);
        StubServer.route("v4/applysign/blue", BalanceHandler::applyBlue);
        StubServer.route("v4/xingtan/tuiguang", BalanceHandler::scoutList);
        StubServer.route("v4/xingtan/yongjin", BalanceHandler::scoutRecords);
        StubServer.route("v4/share_success_qianghongbao", BalanceHandler::redPackShared);
    }

    /**
     * Red pack ids (RoomHandler's uuids) each account has reported sharing from the share chooser.
     */
    public static final Map<String, Set<String>> sharedRedPacks = new LinkedHashMap<>();

    /**
     * "sid" is the shared red pack; only a pack the server sent can be reported.
     */
    static Object redPackShared(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String sid = request.param("sid");
        synchronized (Store.get()) {
            if (sid == null || !RoomHandler.redPacks.containsKey(sid)) {
                return Reply.fail("404", "该红包不存在");
            }
            sharedRedPacks.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(sid);
        }
        return Reply.ok();
    }

    static Object chargeList(Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String yuan : CHARGE_OPTIONS) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("balance", yuan);
            item.put("balanceget", String.valueOf(Long.parseLong(yuan) * CHARGE_RATE));
            item.put("balancedes", "");
            list.add(item);
        }
        return Reply.ok().with("data", list).with("androidalitype", "1").with("androidwxtype", "1")
                .with("androidhwtype", "").with("channel", new ArrayList<>());
    }

    /**
     * Makes an unpaid order and answers what the pay SDK needs to start it.
     */
    static Object order(Request request, String payWay) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String money = request.param("money");
        try {
            if (Double.parseDouble(money) <= 0) {
                return Reply.fail(Reply.ERROR, "金额无效");
            }
        } catch (NumberFormatException e) {
            return Reply.fail(Reply.ERROR, "金额无效");
        }
        Order order = new Order("PO" + Store.get().nextItemId(), me, request.param("type", "2"), money, payWay);
        order.userid = request.param("userid");
        orders.add(order);
        Reply reply = Reply.ok().with("orderid", order.id);
        if ("alipay".equals(payWay)) {
            // Only the order number and amount, unsigned, whereas an order string from a real
            // server carries Alipay's signed parameters, so the Alipay SDK cannot complete a
            // payment with this one.
            reply.with("paystring", "out_trade_no=" + order.id + "&total_amount=" + money);
        } else {
            // Fixed appid, partnerid and sign, with the order id as prepayid, whereas WeChat Pay
            // checks these against an order it issued itself, so the WeChat app cannot pay this
            // one.
            reply.with("appid", "wx_stub_app").with("partnerid", "stub").with("prepayid", order.id)
                    .with("noncestr", order.id).with("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .with("packageValue", "Sign=WXPay").with("sign", "stub");
        }
        return reply;
    }

    /**
     * The pay platform's report that an order was paid; a charge credits the payer once.
     */
    public static synchronized boolean notifyPaid(String orderId) {
        synchronized (Store.get()) {
            for (Order order : orders) {
                if (order.id.equals(orderId) && !order.paid) {
                    order.paid = true;
                    if ("2".equals(order.type)) {
                        order.payer.balance += Math.round(Double.parseDouble(order.money) * CHARGE_RATE);
                    } else if ("6".equals(order.type)) {
                        ShopHandler.fans.computeIfAbsent(order.userid, k -> new LinkedHashSet<>()).add(order.payer.id);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Coins a sign-in gives per day of the streak.
     */
    public static final long SIGN_COINS = 10;

    /**
     * Sign-in times (seconds), by account id, oldest first.
     */
    public static final Map<String, List<Long>> signs = new LinkedHashMap<>();

    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000));
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }

    /**
     * Days signed in a row up to today (or up to yesterday when today is not signed yet).
     */
    static int streak(List<Long> times) {
        Set<String> days = new LinkedHashSet<>();
        for (long t : times) {
            days.add(day(t));
        }
        Calendar at = Calendar.getInstance();
        if (!days.contains(day(at.getTimeInMillis() / 1000))) {
            at.add(Calendar.DAY_OF_YEAR, -1);
        }
        int n = 0;
        while (days.contains(day(at.getTimeInMillis() / 1000))) {
            n++;
            at.add(Calendar.DAY_OF_YEAR, -1);
        }
        return n;
    }

    static boolean signedToday(List<Long> times) {
        String today = day(System.currentTimeMillis() / 1000);
        for (long t : times) {
            if (day(t).equals(today)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Signs today once: adds the day and its coins; a second sign on the same day is refused.
     * Returns the coins given, or -1 if already signed.
     */
    static long sign(Store.Account me) {
        List<Long> times = signs.computeIfAbsent(me.id, k -> new ArrayList<>());
        if (signedToday(times)) {
            return -1;
        }
        times.add(System.currentTimeMillis() / 1000);
        long coins = SIGN_COINS * Math.min(streak(times), 7);
        me.balance += coins;
        return coins;
    }

    static Reply signList(Store.Account me, String message) {
        List<Long> times = signs.getOrDefault(me.id, new ArrayList<>());
        return Reply.ok().with("continue_days", streak(times)).with("usersign_time", new ArrayList<>(times))
                .with("message", message);
    }

    static Object signIn(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        long coins = sign(me);
        if (coins < 0) {
            return Reply.fail("201", "今天已签到");
        }
        return signList(me, "签到成功 +" + coins + "金豆");
    }

    static Object seeSignIn(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        List<Long> times = signs.getOrDefault(me.id, new ArrayList<>());
        return signList(me, "已连续签到" + streak(times) + "天");
    }

    /**
     * The old entry point: action "sign" with type "sign" signs, type "info" tells the state
     * (SignResponse: is_sign, leiji days, give_money the coins of days one to seven).
     */
    static Object room(Request request) {
        if (!"sign".equals(request.param("action"))) {
            return Reply.fail("404", "No such action: " + request.param("action"));
        }
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Reply reply;
        if ("sign".equals(request.param("type"))) {
            long coins = sign(me);
            if (coins < 0) {
                return Reply.fail("201", "今天已签到");
            }
            reply = Reply.ok().with("jiangli", String.valueOf(coins)).with("give_tip", "+" + coins + " coins");
        } else {
            reply = Reply.ok();
        }
        List<Long> times = signs.getOrDefault(me.id, new ArrayList<>());
        List<Long> money = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            money.add(SIGN_COINS * i);
        }
        return reply.with("is_sign", signedToday(times)).with("leiji", streak(times)).with("give_money", money);
    }

    private static final String[][] TASKS = {
            // id, name, reward (coins)
            {"101", "完善个人资料", "50"},
            {"102", "在直播间送一次礼物", "20"},
    };

    /**
     * Task ids whose reward each account has claimed.
     */
    public static final Map<String, Set<String>> claimed = new LinkedHashMap<>();

    static boolean taskDone(Store.Account me, String id) {
        if ("101".equals(id)) {
            return !me.profile.getOrDefault("birthday", "").isEmpty() && !me.profile.getOrDefault("summary", "").isEmpty();
        }
        for (GiftHandler.Sent s : GiftHandler.sent) {
            if (s.from == me && !s.roomnumber.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Status "0" to do, "1" done and its reward to claim, "2" claimed.
     */
    static String taskStatus(Store.Account me, String id) {
        if (claimed.getOrDefault(me.id, new LinkedHashSet<>()).contains(id)) {
            return "2";
        }
        return taskDone(me, id) ? "1" : "0";
    }

    static Object taskList(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] task : TASKS) {
            String status = taskStatus(me, task[0]);
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", task[0]);
            item.put("name", task[1]);
            item.put("value", task[2]);
            item.put("valuestr", "+" + task[2] + " coins");
            item.put("status", status);
            item.put("btntxt", "0".equals(status) ? "去完成" : "1".equals(status) ? "领取" : "已完成");
            list.add(item);
        }
        return Reply.ok().with("data", list);
    }

    static Object claimTask(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        for (String[] task : TASKS) {
            if (task[0].equals(request.param("id"))) {
                String status = taskStatus(me, task[0]);
                if (!"1".equals(status)) {
                    return Reply.fail("201", "2".equals(status) ? "奖励已领取" : "任务尚未完成");
                }
                claimed.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(task[0]);
                me.balance += Long.parseLong(task[2]);
                return Reply.fail(Reply.OK, "+" + task[2] + " coins");
            }
        }
        return Reply.fail("404", "该任务不存在");
    }

    /**
     * The caller's sent (or received) gifts, newest first, a page of "num" from "page" 0.
     */
    static Object giftRecords(Request request, boolean sentByMe) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = GiftHandler.sent.size() - 1; i >= 0; i--) {
            GiftHandler.Sent s = GiftHandler.sent.get(i);
            if ((sentByMe ? s.from : s.to) != me) {
                continue;
            }
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("id", s.gift.id);
            gift.put("name", s.gift.name);
            gift.put("type", s.gift.cate);
            gift.put("price", String.valueOf(s.gift.price));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(i + 1));
            item.put("consumer", s.from.toUser(me));
            item.put("receiver", s.to.toUser(me));
            item.put("item", gift);
            item.put("userItem", String.valueOf(s.num));
            item.put("receiver_got_ticket", String.valueOf(s.gift.price * s.num));
            item.put("created_at", time(s.time));
            items.add(item);
        }
        return Reply.ok().with("items", page(request, items));
    }

    static Object chargeRecords(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.payer == me && order.paid && "2".equals(order.type)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", order.id);
                item.put("money", order.money);
                item.put("balance", String.valueOf(Math.round(Double.parseDouble(order.money) * CHARGE_RATE)));
                item.put("created_at", time(order.time));
                items.add(item);
            }
        }
        return Reply.ok().with("items", page(request, items));
    }

    static <T> List<T> page(Request request, List<T> all) {
        int page = Integer.parseInt(request.param("page", "0"));
        int num = Integer.parseInt(request.param("num", "20"));
        List<T> list = new ArrayList<>();
        for (int i = page * num; i < all.size() && i < (page + 1) * num; i++) {
            list.add(all.get(i));
        }
        return list;
    }

    /**
     * Exchanges done, by account id: each {time, points}.
     */
    public static final Map<String, List<long[]>> exchanges = new LinkedHashMap<>();

    /**
     * The value of the gifts the account received, less the points it exchanged or withdrew.
     */
    public static long points(Store.Account account) {
        long points = 0;
        for (GiftHandler.Sent s : GiftHandler.sent) {
            if (s.to == account) {
                points += s.gift.price * s.num;
            }
        }
        for (long[] e : exchanges.getOrDefault(account.id, new ArrayList<>())) {
            points -= e[1];
        }
        for (long[] w : withdraws.getOrDefault(account.id, new ArrayList<>())) {
            points -= w[1];
        }
        return points;
    }

    static Object exchange(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        long amount;
        try {
            amount = Long.parseLong(request.param("amount"));
        } catch (NumberFormatException e) {
            return Reply.fail("201", "请输入要兑换的积分");
        }
        if (amount <= 0) {
            return Reply.fail("201", "请输入要兑换的积分");
        }
        if (amount > points(me)) {
            return Reply.fail("201", "积分不足");
        }
        exchanges.computeIfAbsent(me.id, k -> new ArrayList<>()).add(new long[]{System.currentTimeMillis() / 1000, amount});
        me.balance += amount * EXCHANGE_RATE;
        return Reply.fail(Reply.OK, "兑换成功").with("balance", String.valueOf(me.balance)).with("point", String.valueOf(points(me)));
    }

    static Object exchangeList(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        List<Map<String, String>> list = new ArrayList<>();
        List<long[]> mine = exchanges.getOrDefault(me.id, new ArrayList<>());
        for (int i = mine.size() - 1; i >= 0; i--) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(i + 1));
            item.put("user_id", me.id);
            item.put("exchange_amount", String.valueOf(mine.get(i)[1]));
            item.put("receive_amount", String.valueOf(mine.get(i)[1]));
            // the exchange record screen reads Unix seconds
            item.put("created_at", String.valueOf(mine.get(i)[0]));
            list.add(item);
        }
        return Reply.ok().with("data", page(request, list));
    }

    private static final String[][] TITLES = {
            // id, name, price (coins)
            {"1", "Night owl", "200"},
            {"2", "Music lover", "500"},
    };

    /**
     * Titles owned by account id: title id, then expiry (seconds).
     */
    public static final Map<String, Map<String, Long>> titles = new LinkedHashMap<>();

    static String[] title(String id) {
        for (String[] title : TITLES) {
            if (title[0].equals(id)) {
                return title;
            }
        }
        return null;
    }

    static Object buyTitle(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String[] title = title(request.param("giftid"));
        if (title == null) {
            return Reply.fail("404", "该称号不存在");
        }
        long price = Long.parseLong(title[2]);
        if (me.balance < price) {
            return Reply.fail("300", "余额不足");
        }
        me.balance -= price;
        Map<String, Long> mine = titles.computeIfAbsent(me.id, k -> new LinkedHashMap<>());
        long from = Math.max(System.currentTimeMillis() / 1000, mine.getOrDefault(title[0], 0L));
        mine.put(title[0], from + 30L * 24 * 3600);
        return Reply.ok().with("balance", String.valueOf(me.balance));
    }

    static Object myTitles(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Long> owned : titles.getOrDefault(me.id, new LinkedHashMap<>()).entrySet()) {
            String[] title = title(owned.getKey());
            Map<String, String> frame = new LinkedHashMap<>();
            frame.put("id", title[0]);
            frame.put("name", title[1]);
            frame.put("price", title[2]);
            frame.put("buy_type", "jinbi");
            frame.put("images", Store.IMG_HOST + "/static_data/tietiao/" + title[0] + ".png");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", title[0]);
            item.put("frame", frame);
            item.put("expiration", day(owned.getValue()));
            item.put("active", title[0].equals(me.profile.get("tietiao")) ? 1 : 2);
            list.add(item);
        }
        return Reply.ok().with("data", list);
    }

    /**
     * "use" "1" wears the owned title "giftid", "0" takes it off.
     */
    static Object wearTitle(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String id = request.param("giftid");
        if (!titles.getOrDefault(me.id, new LinkedHashMap<>()).containsKey(id)) {
            return Reply.fail("404", "你没有该称号");
        }
        if ("1".equals(request.param("use"))) {
            me.profile.put("tietiao", id);
        } else if (id.equals(me.profile.get("tietiao"))) {
            me.profile.remove("tietiao");
        }
        return Reply.ok();
    }

    /**
     * Points per yuan of a withdrawal (JF_TIXIAN), the points one withdrawal takes at least and
     * at most, and the withdrawals allowed a day.
     */
    static final long WITHDRAW_RATE = 10;
    static final long WITHDRAW_MIN = 100;
    static final long WITHDRAW_MAX = 100000;
    static final int WITHDRAWS_A_DAY = 3;

    /**
     * Withdrawals asked, by account id: each {time, points}; the platform pays them out later.
     */
    public static final Map<String, List<long[]>> withdraws = new LinkedHashMap<>();

    static int withdrawsToday(Store.Account me) {
        String today = day(System.currentTimeMillis() / 1000);
        int n = 0;
        for (long[] w : withdraws.getOrDefault(me.id, new ArrayList<>())) {
            if (day(w[0]).equals(today)) {
                n++;
            }
        }
        return n;
    }

    /**
     * The withdraw rules and the caller's withdrawable points (WithDrawInfoResponse and
     * WithDrawInfo2Response); chat points are not earned here, so they are 0.
     */
    static Object withdrawInfo(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        int done = withdrawsToday(me);
        String point = String.valueOf(points(me));
        return Reply.ok().with("count", String.valueOf(done))
                .with("remain", String.valueOf(Math.max(0, WITHDRAWS_A_DAY - done)))
                .with("JF_TIXIAN", WITHDRAW_RATE).with("XNB_TI_MIN", WITHDRAW_MIN).with("XNB_TI_MAX", WITHDRAW_MAX)
                .with("XNB3_TIXIAN", WITHDRAW_RATE).with("XNB3_TI_MIN_TEMP", WITHDRAW_MIN)
                .with("XNB3_TI_MAX_TEMP", WITHDRAW_MAX).with("tax_rate", "0").with("tixian_type", "1")
                .with("point", point).with("can_draw", point).with("can_not_draw", "0")
                .with("chatpoint", "0").with("chat_can_draw", "0").with("chat_can_not_draw", "0");
    }

    /**
     * A withdrawal of points: "drawpoint" (withdraw2) or "amount" points, or all of them for
     * moneyfrom "game"; "xingtan_chongzhi" takes the whole scout share; chat points and the
     * scouts' share of withdrawals are not earned here. Refused below the minimum, above the
     * points held or the maximum, and past the day's count.
     */
    static Object withdraw(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String from = request.param("moneyfrom", request.param("type"));
        if (from.equals("xingtan_chongzhi")) {
            return withdrawScoutShare(me);
        }
        if (!from.equals("point") && !from.equals("game")) {
            return Reply.fail("201", "没有可提现的金额");
        }
        long amount;
        try {
            amount = from.equals("game") ? points(me)
                    : Long.parseLong(request.param("drawpoint", request.param("amount")));
        } catch (NumberFormatException e) {
            return Reply.fail("201", "请输入要提现的积分");
        }
        if (amount < WITHDRAW_MIN || amount > WITHDRAW_MAX) {
            return Reply.fail("201", "每次可提现" + WITHDRAW_MIN + "到" + WITHDRAW_MAX + "积分");
        }
        if (amount > points(me)) {
            return Reply.fail("201", "积分不足");
        }
        if (withdrawsToday(me) >= WITHDRAWS_A_DAY) {
            return Reply.fail("201", "今天的提现次数已用完");
        }
        long now = System.currentTimeMillis() / 1000;
        List<long[]> mine = withdraws.computeIfAbsent(me.id, k -> new ArrayList<>());
        mine.add(new long[]{now, amount});
        return Reply.fail(Reply.OK, "提现申请已提交").with("id", String.valueOf(mine.size()))
                .with("user_id", me.id).with("amount", String.valueOf(amount)).with("status", 0)
                .with("created_at", time(now)).with("updated_at", time(now));
    }

    /**
     * The caller's withdrawals (WithDrawRecordResponse), newest first, a page of "num" from
     * "page"; status 0: none is paid out here.
     */
    static Object withdrawList(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        List<long[]> mine = withdraws.getOrDefault(me.id, new ArrayList<>());
        for (int i = mine.size() - 1; i >= 0; i--) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(i + 1));
            item.put("user_id", me.id);
            item.put("amount", String.valueOf(mine.get(i)[1]));
            item.put("status", 0);
            item.put("created_at", time(mine.get(i)[0]));
            item.put("updated_at", time(mine.get(i)[0]));
            list.add(item);
        }
        return Reply.ok().with("data", page(request, list));
    }

    /**
     * The income breakdown (PointDetailResponse): gift points held and the scout's share of the
     * charges of the users it brought (see {@link #scoutShare}); game shares are not earned here.
     */
    static Object income(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        return Reply.ok().with("total", String.valueOf(points(me))).with("xingtan_tixian", "0")
                .with("xingtan_chongzhi", String.valueOf(scoutShare(me))).with("gailv", "0").with("taifei", "0").with("choushui", "0")
                .with("invite_friends", "0").with("charge_friends", "0");
    }

    /**
     * The caller's earnings per game (GameShouyiRecordResponse): games earn no shares here (see
     * {@link #income}), so the list is empty.
     */
    static Object gameIncomeRecords(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        return Reply.ok().with("data", new ArrayList<Map<String, Object>>());
    }

    /**
     * Ended shows, by anchor id: each {start, end} (seconds); see {@link ShowHandler#endShow}.
     */
    public static final Map<String, List<long[]>> shows = new LinkedHashMap<>();

    static void showEnded(Store.Room room) {
        shows.computeIfAbsent(room.anchor.id, k -> new ArrayList<>())
                .add(new long[]{room.startTime, System.currentTimeMillis() / 1000});
    }

    /**
     * Seconds the account was live between from and to, the show still running counted up to now.
     */
    static long liveSeconds(Store.Account account, long from, long to) {
        List<long[]> all = new ArrayList<>(shows.getOrDefault(account.id, new ArrayList<>()));
        Store.Room room = Store.get().rooms.get(account.haoma);
        if (room != null && room.living) {
            all.add(new long[]{room.startTime, System.currentTimeMillis() / 1000});
        }
        long seconds = 0;
        for (long[] show : all) {
            seconds += Math.max(0, Math.min(show[1], to) - Math.max(show[0], from));
        }
        return seconds;
    }

    static Map<String, String> liveTime(Store.Account me, long seconds) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("userid", me.id);
        item.put("roomnumber", me.haoma);
        item.put("isphone", "1");
        item.put("total_time", String.valueOf(seconds));
        return item;
    }

    static long dayStart(String day) throws java.text.ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day).getTime() / 1000;
    }

    static Object liveTimes(Request request, boolean today) throws Exception {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        long from = today ? dayStart(day(System.currentTimeMillis() / 1000)) : 0;
        List<Map<String, String>> list = new ArrayList<>();
        list.add(liveTime(me, liveSeconds(me, from, Long.MAX_VALUE)));
        return Reply.ok().with("data", list);
    }

    /**
     * Live time from the day "begin" to the day "end", both whole (yyyy-MM-dd).
     */
    static Object liveTimeBetween(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        long from;
        long to;
        try {
            from = dayStart(request.param("begin"));
            to = dayStart(request.param("end")) + 24 * 3600;
        } catch (java.text.ParseException e) {
            return Reply.fail("201", "日期错误");
        }
        return Reply.ok().with("data", liveTime(me, liveSeconds(me, from, to)));
    }

    /**
     * Video verification ('lan V') applications, by account id: the uploaded video's name, for
     * review.
     */
    public static final Map<String, String> blueApplies = new LinkedHashMap<>();

    static Object applyBlue(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String video = request.param("video_address");
        if (video.isEmpty()) {
            return Reply.fail(Reply.ERROR, "请先上传视频");
        }
        blueApplies.put(me.id, video);
        return Reply.fail(Reply.OK, "已提交，审核中");
    }

    /**
     * Percent of the coins a brought user charges that go to its scout (the user whose number it
     * saved as "tuijianren"), as points.
     */
    static final long SCOUT_SHARE = 10;

    /**
     * Scout shares withdrawn, by account id: each {time, points}.
     */
    public static final Map<String, List<long[]>> scoutWithdraws = new LinkedHashMap<>();

    static List<Store.Account> brought(Store.Account scout) {
        List<Store.Account> list = new ArrayList<>();
        for (Store.Account account : Store.get().accounts.values()) {
            if (scout.haoma.equals(account.profile.get("tuijianren"))) {
                list.add(account);
            }
        }
        return list;
    }

    static long shareOf(Order order) {
        return Math.round(Double.parseDouble(order.money) * CHARGE_RATE) * SCOUT_SHARE / 100;
    }

    /**
     * The scout's share of the paid charges of the users it brought, less what it withdrew.
     */
    static long scoutShare(Store.Account scout) {
        List<Store.Account> brought = brought(scout);
        long share = 0;
        for (Order order : orders) {
            if (order.paid && "2".equals(order.type) && brought.contains(order.payer)) {
                share += shareOf(order);
            }
        }
        for (long[] w : scoutWithdraws.getOrDefault(scout.id, new ArrayList<>())) {
            share -= w[1];
        }
        return share;
    }

    static Object withdrawScoutShare(Store.Account me) {
        long share = scoutShare(me);
        if (share <= 0) {
            return Reply.fail("201", "没有可提现的金额");
        }
        long now = System.currentTimeMillis() / 1000;
        scoutWithdraws.computeIfAbsent(me.id, k -> new ArrayList<>()).add(new long[]{now, share});
        return Reply.fail(Reply.OK, "提现申请已提交").with("user_id", me.id)
                .with("amount", String.valueOf(share)).with("status", 0).with("created_at", time(now));
    }

    /**
     * The users the caller brought (TuiGuangUser), or, with "userid", its share records.
     */
    static Object scoutList(Request request) throws Exception {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        if (!request.param("userid").isEmpty()) {
            return scoutRecords(request);
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Store.Account account : brought(me)) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("userid", account.id);
            item.put("usernumber", account.haoma);
            item.put("nickname", account.nickname());
            item.put("regtime", time(account.regTime));
            List<long[]> shows = BalanceHandler.shows.getOrDefault(account.id, new ArrayList<>());
            item.put("kaibo_time", shows.isEmpty() ? "" : time(shows.get(0)[0]));
            item.put("qixia_shows", String.valueOf(shows.size()));
            list.add(item);
        }
        return Reply.ok().with("data", page(request, list));
    }

    /**
     * The caller's share records (TuiGuangShouyiRecordItem), newest first: giftid "722" for a
     * brought user's charge, "721" for a withdrawal, from day "start" (or "starttime") to day
     * "end" (or "endtime"), both whole.
     */
    static Object scoutRecords(Request request) throws Exception {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String today = day(System.currentTimeMillis() / 1000);
        long from = dayStart(request.param("start", request.param("starttime", today)));
        long to = dayStart(request.param("end", request.param("endtime", today))) + 24 * 3600;
        List<Store.Account> brought = brought(me);
        List<Map<String, String>> list = new ArrayList<>();
        for (Order order : orders) {
            if (order.paid && "2".equals(order.type) && brought.contains(order.payer)
                    && order.time >= from && order.time < to) {
                list.add(scoutRecord("722", order.payer, order.money, String.valueOf(shareOf(order)), order.time));
            }
        }
        for (long[] w : scoutWithdraws.getOrDefault(me.id, new ArrayList<>())) {
            if (w[0] >= from && w[0] < to) {
                list.add(scoutRecord("721", me, "", "-" + w[1], w[0]));
            }
        }
        list.sort((a, b) -> b.get("date").compareTo(a.get("date")));
        return Reply.ok().with("data", page(request, list));
    }

    static Map<String, String> scoutRecord(String giftid, Store.Account user, String money, String share, long time) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("giftid", giftid);
        item.put("userid", user.id);
        item.put("usernumber", user.haoma);
        item.put("nickname", user.nickname());
        item.put("money", money);
        item.put("shouyi", share);
        item.put("date", time(time));
        return item;
    }
}
