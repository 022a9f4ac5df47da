package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's own server: personal functions (P19), balance and charge.
 * The charge options (BalanceListResponse: options under "data", the pay types beside them) and
 * the pay orders. An order is made unpaid; the pay platform, which cannot be had, would report a
 * payment to the server: here only {@link #notifyPaid} does, which a test calls itself. A paid
 * charge order adds price x {@link #CHARGE_RATE} coins to the balance.
 */
public class P19Handler {
    /**
     * Coins per yuan, as PriceCache's default chongzhi_bili.
     */
    static final long CHARGE_RATE = 10;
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
        public boolean paid;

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
        StubServer.route("v4/chargelist", P19Handler::chargeList);
        StubServer.route("v4/pay/alipay", r -> order(r, "alipay"));
        StubServer.route("v4/pay/wxpay", r -> order(r, "wxpay"));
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
                return Reply.fail(Reply.ERROR, "Invalid amount");
            }
        } catch (NumberFormatException e) {
            return Reply.fail(Reply.ERROR, "Invalid amount");
        }
        Order order = new Order("PO" + Store.get().nextItemId(), me, request.param("type", "2"), money, payWay);
        orders.add(order);
        Reply reply = Reply.ok().with("orderid", order.id);
        if ("alipay".equals(payWay)) {
            reply.with("paystring", "out_trade_no=" + order.id + "&total_amount=" + money);
        } else {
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
                    }
                    return true;
                }
            }
            return false;
        }
    }
}
