// Replacement server, area G (coins 全品币 and beans 全品豆): balance, ledger, recharge cards and their history, daily
// sign-in, lottery draws, the bean shop, the bean tasks. Every change of coins or beans goes through State.book (the ledger).
package com.miberia.canpoint.wenba.server;

import static com.miberia.canpoint.wenba.server.XtServer.*;

import com.miberia.canpoint.wenba.server.State.Card;
import com.miberia.canpoint.wenba.server.State.Entry;
import com.miberia.canpoint.wenba.server.State.Goods;
import com.miberia.canpoint.wenba.server.State.Prize;
import com.miberia.canpoint.wenba.server.State.Purse;
import com.miberia.canpoint.wenba.server.State.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

final class CoinApi {

    static final int COINS = 3, BEANS = 2, DRAW_BEANS = 25, EXCHANGES_A_DAY = 3;
    static final String RECHARGE = "学习卡充值";

    static void register(XtServer s) {
        s.route("my/index/myrpoint", r -> {
            List<Object> rows = new ArrayList<>();
            if (r.user() != null)
                for (Entry e : r.state.purse(r.user()).ledger)
                    if (e.type == r.num("type", COINS))
                        rows.add(map("item_name", e.what, "item_time", e.time, "income_and_expenses", e.change));
            return paged(yes(null), rows, r);
        });
        // a card: "CZ" + num + pwd on its QR code; the pwd recharges it
        s.route("SysApi/api?action=cardInfo", r -> {
            for (Card c : r.state.cards)
                if (c.num.equals(r.p("cardNum")) && c.pwd.equals(r.p("cardPwd")))
                    return map("error", map("errorCode", c.usedBy == null ? 1 : 2), "data", map("money", c.money + ".00"));
            return map("error", map("errorCode", 3, "errorMsg", "学习卡不存在"));
        });
        s.route("my/card/cardRpoint", r -> {
            Card card = null;
            for (Card c : r.state.cards) if (c.pwd.equals(r.p("cardnum"))) card = c;
            if (r.user() == null || card == null) return failed(r.user() == null ? "用户不存在" : "学习卡不存在");
            if (card.usedBy != null) return failed("该学习卡已使用");
            card.usedBy = r.user().guid;
            r.state.book(r.user(), COINS, card.money, RECHARGE);
            return succeed(null);
        });
        s.route("my/payment/recharge_list", r -> {
            List<Object> rows = new ArrayList<>();
            if (r.user() != null)
                for (Entry e : r.state.purse(r.user()).ledger)
                    if (e.type == COINS && e.what.equals(RECHARGE))
                        rows.add(map("k_type", e.what, "k_mianzi", e.change.substring(1), "ka_rdate", e.time));
            return paged(yes(null), rows, r);
        });
        s.route("money/goods/goodslist", r -> {
            List<Object> rows = new ArrayList<>();
            for (Goods g : r.state.goods)
                rows.add(map("goods_id", g.id, "goods_name", g.name, "goods_img", r.img(g.img),
                        "goods_number", String.valueOf(g.number), "shop_price", g.price));
            return paged(yes(null), rows, r);
        });
        s.route("money/goods/buy", r -> {
            Goods goods = null;
            for (Goods g : r.state.goods) if (g.id.equals(r.p("goods_id"))) goods = g;
            User u = r.user();
            if (u == null || goods == null) return failed(u == null ? "用户不存在" : "没有这件商品");
            if (goods.number <= 0) return failed("库存不足");
            if (u.beans < goods.price) return failed("全品豆不足");
            goods.number--;
            r.state.book(u, BEANS, -goods.price, "兑换" + goods.name);
            return succeed(map("order_number", "DH" + System.currentTimeMillis()));
        });
        // signing in: status "y" while the user may still sign in today
        s.route("sign/signin/is_sign", r -> r.user() == null || today().equals(r.state.purse(r.user()).signDay)
                ? no("今日已签到") : yes(null));
        s.route("sign/signin/is_contiunesign", r -> r.user() == null ? no("用户不存在") : yes(map("signtimes", streak(r.state.purse(r.user())))));
        // day n of a 7-day streak gives 2(n-1) beans and each day 1 draw
        s.route("sign/signin/user_sign", r -> {
            if (r.user() == null) return no("用户不存在");
            Purse p = r.state.purse(r.user());
            if (today().equals(p.signDay)) return no("今日已签到");
            p.streak = streak(p) % 7 + 1;
            p.signDay = today();
            p.draws++;
            if (p.streak > 1) r.state.book(r.user(), BEANS, 2 * (p.streak - 1), "连续签到" + p.streak + "天");
            return yes(map("signtimes", p.streak, "lottoryNums", 1));
        });
        s.route("live?action=live.exchangenum", r -> r.user() == null ? no("用户不存在")
                : yes(map("count", exchanges(r.state.purse(r.user())), "lnum", r.state.purse(r.user()).draws)));
        s.route("live?action=live.exchange", r -> {
            if (r.user() == null) return no("用户不存在");
            Purse p = r.state.purse(r.user());
            String refused = exchanges(p) >= EXCHANGES_A_DAY ? "今日兑换次数已用完" : r.user().beans < DRAW_BEANS ? "全品豆不足" : null;
            if (refused == null) {
                p.exchanges = exchanges(p) + 1;
                p.exchangeDay = today();
                p.draws++;
                r.state.book(r.user(), BEANS, -DRAW_BEANS, "兑换抽奖机会");
            }
            return yes(map("status", refused == null ? "y" : "n", "info", refused == null ? "兑换成功" : refused,
                    "num", exchanges(p), "lottery_number", p.draws));
        });
        s.route("live?action=live.newlottery", r -> {
            if (r.user() == null || r.state.purse(r.user()).draws <= 0) return no("暂时没有抽奖次数");
            Purse p = r.state.purse(r.user());
            int ticket = ThreadLocalRandom.current().nextInt(r.state.prizes.stream().mapToInt(x -> x.weight).sum());
            Prize prize = r.state.prizes.get(0);
            for (Prize x : r.state.prizes) if ((ticket -= x.weight) < 0) {
                prize = x;
                break;
            }
            p.draws--;
            if (prize.beans > 0) {
                r.state.book(r.user(), BEANS, prize.beans, "抽奖");
                p.won.add(0, new Entry(BEANS, prize.prize, ""));
            }
            return yes(map("info", prize.prize, "lottery_number", p.draws, "rnum", prize.rnum, "tnum", prize.tnum));
        });
        s.route("live?action=live.prizelist", r -> {
            List<Object> rows = new ArrayList<>();
            if (r.user() != null) for (Entry e : r.state.purse(r.user()).won) rows.add(map("prize", e.what, "add_time", e.time));
            return yes(rows);
        });
        // the bean tasks: sta 1 when done
        s.route("member?action=member.usertask", r -> {
            User u = r.user();
            if (u == null) return no("用户不存在");
            // area A keeps no school yet: that task stays open
            boolean[] done = {!u.nickname.equals(u.phone.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2")), !u.area[0].isEmpty(),
                    !u.grade.isEmpty(), false, today().equals(r.state.purse(u).signDay)};
            String[] keys = {"nick", "area", "grade", "school", "sign"};
            Map<String, Object> data = map();
            for (int i = 0; i < keys.length; i++) data.put(keys[i], map("sta", done[i] ? 1 : 0, "dou", r.state.tasks.get(keys[i])));
            return yes(data);
        });
    }

    /** The streak still running: signed in today or yesterday, else 0. */
    private static int streak(Purse p) {
        return today().equals(p.signDay) || LocalDate.now().minusDays(1).toString().equals(p.signDay) ? p.streak : 0;
    }

    private static int exchanges(Purse p) {
        return today().equals(p.exchangeDay) ? p.exchanges : 0;
    }

    private static String today() {
        return LocalDate.now().toString();
    }
}
