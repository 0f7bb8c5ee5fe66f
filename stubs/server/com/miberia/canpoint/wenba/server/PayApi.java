// Replacement server, area F (orders and payment): orders for a VIP plan (type 9), a course (type 2), a live course (7)
// or the live package (11), paid with the user's coins (全品币) on the server, or the rest frozen for Alipay/WeChat
// (whose stand-ins never pay); the promo code, coupons and bargains that lower an order's price. An order is open for
// 15 minutes; what it buys is recorded when paid.
package com.miberia.canpoint.wenba.server;

import static com.miberia.canpoint.wenba.server.XtServer.*;

import com.miberia.canpoint.wenba.server.State.Activity;
import com.miberia.canpoint.wenba.server.State.Bargain;
import com.miberia.canpoint.wenba.server.State.BargainRule;
import com.miberia.canpoint.wenba.server.State.Coupon;
import com.miberia.canpoint.wenba.server.State.Course;
import com.miberia.canpoint.wenba.server.State.Live;
import com.miberia.canpoint.wenba.server.State.LivePackage;
import com.miberia.canpoint.wenba.server.State.Membership;
import com.miberia.canpoint.wenba.server.State.Order;
import com.miberia.canpoint.wenba.server.State.Promo;
import com.miberia.canpoint.wenba.server.State.User;
import com.miberia.canpoint.wenba.server.State.VipGrade;
import com.miberia.canpoint.wenba.server.State.VipMonth;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class PayApi {

    static final long OPEN = 15 * 60000L, DAY = 86400000L;

    static void register(XtServer s) {
        s.route("pay/index/index?action=pay.createorder", r -> {
            User u = r.user();
            VipGrade g = r.p("type").equals("9") ? r.state.gradeOfPlan(r.p("cid")) : null;
            Course c = r.p("type").equals("2") ? r.state.course(r.p("cid")) : null;
            Live l = r.p("type").equals("7") ? r.state.live(r.p("cid")) : null;
            LivePackage lp = r.p("type").equals("11") && r.state.live_package.id.equals(r.p("cid")) ? r.state.live_package : null;
            if (u == null || g == null && c == null && l == null && lp == null) return no("创建订单失败");
            if (g != null ? State.member(u, g.id) : c != null ? u.courses.containsKey(c.id)
                    : u.lives.containsAll(l != null ? List.of(l.id) : lp.courses)) return no("已购买");
            Activity a = r.state.activity(r.p("aid"));
            boolean campaign = a != null && a.plans.containsKey(r.p("cid"));
            if (campaign && a.limit == 1 && a.plans.get(r.p("cid")) < 1) return no("本期已领完");
            Order o = null;
            for (Order p : r.state.orders)
                if (p.guid.equals(u.guid) && p.type.equals(r.p("type")) && p.cid.equals(r.p("cid")) && open(p)) o = p;
            if (o == null) {
                r.state.orders.add(o = new Order());
                o.num = String.format("XT%08d", r.state.orders.size());
                o.guid = u.guid;
                o.type = r.p("type");
                o.cid = r.p("cid");
                o.name = c != null ? c.title : l != null ? l.course_name : lp != null ? lp.name : goodsName(r, o.cid);
                o.mprice = c != null ? (c.disprice.isEmpty() ? c.price : c.disprice) : l != null ? l.discount_price
                        : lp != null ? lp.price : r.state.plan(o.cid).m_price;
                o.created = System.currentTimeMillis();
                if (campaign) o.aid = a.id;
            }
            if (!r.p("bargain_id").isEmpty()) {
                Bargain b = bargain(r, r.p("bargain_id"));
                if (b == null || !b.guid.equals(u.guid) || !b.plan.equals(o.cid) || b.end < System.currentTimeMillis()) return no("砍价已结束");
                o.bargain = b.id;
                o.bargainPrice = cut(b);
            }
            return yes(indent(o));
        });
        s.route("pay/index/index?action=pay.newmyorder", r -> {
            List<Object> rows = new ArrayList<>();
            for (Order o : r.state.orders)
                if (o.guid.equals(r.p("guid")))
                    rows.add(0, map("order_number", o.num, "order_type", o.type, "order_cid", o.cid, "order_price", money(o.due()),
                            "order_status", String.valueOf(o.status), "order_status_name", new String[]{"", "待支付", "已支付", "已取消"}[o.status],
                            "order_time", time(o.created), "is_weak", o.type.equals("9") ? "3" : "0", "goods_info", goods(o),
                            "order_countdown", open(o) ? (int) ((o.created + OPEN - System.currentTimeMillis()) / 1000) : 0));
            return paged(yes(null), rows, r);
        });
        s.route("pay/index/index?action=pay.neworderinfo", r -> {
            Order o = order(r, r.p("oid"), false);
            return o == null ? no("订单不存在") : yes(map("order_price", money(o.due()), "order_cash", money(o.status == 2 ? o.due() - o.point : 0),
                    "order_pay_way", o.payWay, "order_point", String.valueOf(o.point), "order_time_pay", o.paid == 0 ? "" : time(o.paid),
                    "prefer_prices", String.valueOf(o.prefer), "app_card_price", o.cardPrice, "bargain_price", o.bargainPrice, "goods_info", goods(o)));
        });
        s.route("pay/index/index?action=pay.cancelorder", r -> {
            Order o = order(r, r.p("oid"), true);
            if (o == null || o.status != 1) return no("订单不能取消");
            unfreeze(r, o);
            o.status = 3;
            return yes(map("info", "success"));
        });
        s.route("pay/index/index?action=pay.paypoint", r -> {
            expire(r);
            Order o = order(r, r.p("oid"), true);
            if (o == null || !open(o)) return no("订单已失效");
            User u = r.user();
            if (u.coins + o.frozen < o.due()) return no("全品币余额不足");
            unfreeze(r, o);
            r.state.book(u, 3, -o.due(), o.name);
            o.point = o.due();
            paid(r, o, u);
            return yes(map("info", "支付成功"));
        });
        // the coins the user has go to the order (frozen), the rest to Alipay (pay_type 2) or WeChat (3)
        s.route("pay/index/index?action=pay.newfrozenmoney", r -> {
            expire(r);
            Order o = order(r, r.p("ordernum"), true);
            if (o == null || !open(o)) return no("订单已失效");
            int more = Math.max(0, Math.min(r.user().coins, o.due() - o.frozen));
            r.user().coins -= more;
            r.user().frozen += more;
            o.frozen += more;
            o.payWay = r.p("pay_type");
            String cash = money(o.due() - o.frozen);
            return yes(o.payWay.equals("2") ? map("private", "out_trade_no=" + o.num + "&total_amount=" + cash)
                    : map("wxpay", map("appid", "xuetang", "prepayid", o.num, "package", "Sign=WXPay")));
        });
        s.route("pay/index/index?action=pay.delfrozenmoney", r -> {
            Order o = order(r, r.p("oid"), false);
            if (o != null && o.status == 1) unfreeze(r, o);
            return yes(map("info", "success"));
        });
        s.route("pay/index/index?action=pay.getpoint", r -> {
            if (r.user() == null) return no("用户不存在");
            expire(r);
            Order o = order(r, r.p("orderid"), true);
            return yes(map("u_rpoint", String.valueOf(r.user().coins), "u_frozen", String.valueOf(r.user().frozen),
                    "u_money", String.valueOf(r.user().coins + (o == null ? 0 : o.frozen))));
        });
        s.route("active?action=active.is_show", r -> {
            Promo p = r.state.promo;
            boolean show = p != null && p.types.contains(r.p("product_type"));
            return yes(map("show", show ? 1 : 0, "active_name", show ? p.name : "", "active_id", show ? p.id : ""));
        });
        s.route("active?action=active.check_code", r -> {
            Order o = order(r, r.p("order_num"), false);
            Promo p = r.state.promo;
            if (o == null || !open(o) || p == null || !p.id.equals(r.p("active_id")) || !p.code.equalsIgnoreCase(r.p("code")))
                return map("status", "n", "data", map("msg", "很抱歉，口令错误"));
            o.prefer = p.off;
            return yes(map("msg", "口令成功，立减" + p.off + "元"));
        });
        s.route("wxprogram/route/user?action=get_config", r -> map("status", "y", "info",
                List.of(map("status", 1), map("status", r.state.bargain == null ? 0 : r.state.bargain.on))));
        s.route("wxprogram/route/bargain?action=bargain.create", r -> {
            User u = r.user();
            VipGrade g = r.state.gradeOfPlan(r.p("cid"));
            BargainRule rule = r.state.bargain;
            if (u == null || g == null || rule == null || rule.on != 1) return no("不能砍价");
            if (State.member(u, g.id)) return yes(map("id", "", "info", "用户已经是当前会员"));
            for (Bargain b : r.state.bargains)
                if (b.guid.equals(u.guid) && b.plan.equals(r.p("cid")) && running(b)) return yes(map("id", b.id, "info", "砍价进行中"));
            Bargain b = new Bargain();
            b.id = String.valueOf(r.state.bargains.size() + 1);
            b.guid = u.guid;
            b.plan = r.p("cid");
            b.end = System.currentTimeMillis() + rule.hours * 3600000L;
            // the starter cuts first; friends cut in the WeChat mini program
            b.cuts.add(map("u_nick", u.nickname, "uimg", r.img(u.avatar), "price", String.valueOf(rule.first), "addtime", time(System.currentTimeMillis())));
            r.state.bargains.add(b);
            return yes(map("id", b.id, "info", "砍价已发起"));
        });
        s.route("wxprogram/route/bargain?action=bargain.list", r -> {
            List<Object> rows = new ArrayList<>();
            for (Bargain b : r.state.bargains)
                if (b.guid.equals(r.p("guid")))
                    rows.add(0, map("id", b.id, "goods_name", goodsName(r, b.plan), "now_price", String.valueOf(cut(b)), "sta", running(b) ? 1 : 0));
            return paged(yes(null), rows, r);
        });
        s.route("wxprogram/route/bargain?action=bargain.info", r -> {
            Bargain b = bargain(r, r.p("id"));
            if (b == null) return no("砍价不存在");
            int price = (int) Double.parseDouble(r.state.plan(b.plan).m_price), most = r.state.bargain.cut;
            return yes(map("id", b.id, "goods_id", b.plan, "goods_name", goodsName(r, b.plan), "goods_price", money(price),
                    "now_goods_price", money(price - cut(b)), "lowest_goods_price", money(price - most), "now_price", cut(b), "price", most,
                    "end_time", (int) Math.max(0, (b.end - System.currentTimeMillis()) / 1000), "info", r.state.bargain.info, "list", b.cuts));
        });
        s.route("wxprogram/route/bargain?action=bargain.get_coupon_list", r -> {
            if (r.user() == null) return no("用户不存在");
            List<Object> rows = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (int i = 0; i < r.user().coupons.size(); i++) {
                Coupon c = r.user().coupons.get(i);
                boolean usable = !c.used && c.until > now && holder(r, i + 1) == null;
                rows.add(map("coupon_id", String.valueOf(i + 1), "price", String.valueOf(r.state.new_user_coupon),
                        "end_day", String.valueOf(Math.max(0, (c.until - now) / DAY)), "status", c.used ? 0 : 1,
                        "usable", usable ? 1 : 0, "validity", c.until <= now ? 1 : 0, "select", 0));
            }
            return paged(yes(null), rows, r);
        });
        // the coupons an order can take: a coupon worth less than the price, not used, not expired, not on another open order
        s.route("wxprogram/route/bargain?action=bargain.choice_card_list", r -> {
            if (r.user() == null) return no("用户不存在");
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < r.user().coupons.size(); i++) {
                Coupon c = r.user().coupons.get(i);
                boolean mine = String.valueOf(i + 1).equals(r.p("card_id"));
                if (!c.used && c.until > System.currentTimeMillis() && (mine || holder(r, i + 1) == null))
                    rows.add(map("coupon_id", String.valueOf(i + 1), "price", String.valueOf(r.state.new_user_coupon),
                            "usable", r.state.new_user_coupon < Double.parseDouble(r.p("price")) ? 1 : 0, "select", mine ? 1 : 0));
            }
            return yes(rows);
        });
        s.route("wxprogram/route/bargain?action=bargain.up_order_card_info", r -> {
            Order o = order(r, r.p("oid"), true);
            int id = r.num("card_id", 0);
            Coupon c = r.user() == null || id < 1 || id > r.user().coupons.size() ? null : r.user().coupons.get(id - 1);
            Order other = holder(r, id);
            if (o == null || !open(o) || c == null || c.used || c.until < System.currentTimeMillis() || other != null && other != o
                    || r.state.new_user_coupon >= o.due() + o.cardPrice) return no("优惠券不可用");
            o.card = id;
            o.cardPrice = r.state.new_user_coupon;
            return yes(map("card_id", o.card, "card_price", o.cardPrice));
        });
    }

    /** The order with the number (when mine, of the user named by guid), or null. */
    private static Order order(Req r, String num, boolean mine) {
        for (Order o : r.state.orders) if (o.num.equals(num) && (!mine || o.guid.equals(r.p("guid")))) return o;
        return null;
    }

    private static boolean open(Order o) {
        return o.status == 1 && System.currentTimeMillis() < o.created + OPEN;
    }

    /** The open order that holds the user's coupon, or null. */
    private static Order holder(Req r, int card) {
        for (Order o : r.state.orders) if (o.guid.equals(r.p("guid")) && o.card == card && open(o)) return o;
        return null;
    }

    /** Orders past their 15 minutes give back the coins frozen for them. */
    private static void expire(Req r) {
        for (Order o : r.state.orders) if (o.status == 1 && !open(o) && o.frozen > 0) unfreeze(r, o);
    }

    /** The coins frozen for the order go back to its user. */
    private static void unfreeze(Req r, Order o) {
        User u = r.state.users.get(o.guid);
        u.coins += o.frozen;
        u.frozen -= o.frozen;
        o.frozen = 0;
    }

    /** The server records the payment: the order is paid, its coupon used, and the user has what it bought. */
    private static void paid(Req r, Order o, User u) {
        long now = System.currentTimeMillis();
        o.status = 2;
        o.paid = now;
        if (o.card > 0) u.coupons.get(o.card - 1).used = true;
        if (!o.bargain.isEmpty()) bargain(r, o.bargain).end = now;
        if (!o.aid.isEmpty()) r.state.activity(o.aid).plans.merge(o.cid, -1, Integer::sum);
        if (o.type.equals("2")) u.courses.putIfAbsent(o.cid, 0);
        else if (o.type.equals("7")) u.lives.add(o.cid);
        else if (o.type.equals("11")) u.lives.addAll(r.state.live_package.courses);
        else {
            VipGrade g = r.state.gradeOfPlan(o.cid);
            int months = Integer.parseInt(r.state.plan(o.cid).month_num);
            Membership m = u.vips.computeIfAbsent(g.id, k -> new Membership());
            m.plan = o.cid;
            m.months += months;
            m.until = Math.max(now, m.until) + months * 30 * DAY;
        }
    }

    private static Bargain bargain(Req r, String id) {
        for (Bargain b : r.state.bargains) if (b.id.equals(id)) return b;
        return null;
    }

    private static boolean running(Bargain b) {
        return b.end > System.currentTimeMillis();
    }

    private static int cut(Bargain b) {
        int cut = 0;
        for (Map<String, Object> c : b.cuts) cut += Integer.parseInt((String) c.get("price"));
        return cut;
    }

    private static String goodsName(Req r, String plan) {
        VipMonth m = r.state.plan(plan);
        return r.state.gradeOfPlan(plan).name + "VIP会员" + m.month_num + "个月";
    }

    private static Map<String, Object> indent(Order o) {
        return map("order_num", o.num, "order_name", o.name, "order_type", o.type, "order_keid", o.cid, "order_packageid", o.cid,
                "order_price", money(o.due() + o.cardPrice + o.bargainPrice), "order_mprice", o.mprice, "prefer_prices", String.valueOf(o.prefer),
                "course_startime", "", "bargain_price", o.bargainPrice, "app_card_id", o.card, "app_card_price", o.cardPrice);
    }

    private static List<Object> goods(Order o) {
        return List.of(map("goods_name", o.name, "goods_price", o.mprice));
    }

    private static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }
}
