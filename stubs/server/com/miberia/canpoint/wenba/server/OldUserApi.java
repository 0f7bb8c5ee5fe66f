// Replacement server, the older version's account: the user (login answer, appjson/info), avatar, password
// and its reset by text message, grade, school (province -> city -> district -> school), learning-card charge.
package com.miberia.canpoint.wenba.server;

import static com.miberia.canpoint.wenba.server.XtServer.*;

import com.miberia.canpoint.wenba.server.State.Card;
import com.miberia.canpoint.wenba.server.State.Item;
import com.miberia.canpoint.wenba.server.State.OldUser;
import com.miberia.canpoint.wenba.server.State.Place;
import com.miberia.canpoint.wenba.server.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OldUserApi {

    static void register(XtServer s) {
        s.route("appjson/info", r -> r.user() == null ? failed("用户不存在") : succeed(bean(r, r.user())));
        // flag 1: a new avatar (file), 2: the guid of a phone ("" when not registered), 4: a new password
        s.route("Index/App/appregist", r -> {
            User u = r.user();
            if (r.p("flag").equals("2")) {
                User owner = r.state.byPhone(r.p("phone_num"));
                return succeed(map("guid", owner == null ? "" : owner.guid));
            }
            if (u == null) return failed("用户不存在");
            if (r.p("flag").equals("1") && r.files.containsKey("file")) {
                u.avatar = "up_" + ++r.state.nextId + ".jpg";
                r.state.uploads.put(u.avatar, r.files.get("file"));
                return succeed(map("avatar", r.img(u.avatar)));
            }
            if (!r.p("flag").equals("4")) return failed("参数错误");
            if (!u.pwd.equals(r.p("pass"))) return failed("原密码错误");
            u.pwd = r.p("newpass");
            return succeed(null);
        });
        s.route("index/app/sendPhone", r -> {
            r.state.sms.put(r.p("phone_num"), r.p("verification"));
            return succeed(null);
        });
        s.route("index/app/backPass", r -> {
            if (r.user() == null || !r.p("pass").matches("[a-zA-Z0-9]{6,18}")) return failed("修改失败");
            r.user().pwd = r.p("pass");
            return succeed(null);
        });
        s.route("index/app/upd_nianji", r -> {
            if (r.user() == null || r.state.item(r.state.old_grades, r.p("nianji")) == null) return failed("修改失败");
            r.state.old(r.user()).nianji = r.p("nianji");
            return succeed(null);
        });
        s.route("index/app/upd_school", r -> {
            if (r.user() == null || place(r.state.old_schools, r.p("schoolid")) == null) return failed("修改失败");
            r.state.old(r.user()).school = r.p("schoolid");
            return succeed(null);
        });
        s.route("Index/AppShop/get_qp_pcc", r -> succeed(children(r.state.places, r.p("pid"))));
        s.route("index/app/getschool", r -> succeed(children(r.state.old_schools, r.p("pid"))));
        s.route("Index/AppShop/chongzhi", r -> {
            User u = r.state.users.get(r.p("uid"));
            Card card = null;
            for (Card c : r.state.cards) if (c.num.equals(r.p("c_ucard"))) card = c;
            if (u == null || card == null) return failed(u == null ? "用户不存在" : "学习卡号错误");
            if (card.usedBy != null) return failed("该学习卡已使用");
            card.usedBy = u.guid;
            r.state.book(u, CoinApi.COINS, card.money, CoinApi.RECHARGE);
            return succeed(null);
        });
    }

    /** The older version's user (UserModel), with his questions, answers and unread messages counted. */
    static Map<String, Object> bean(Req r, User u) {
        OldUser old = r.state.old(u);
        Item grade = r.state.item(r.state.old_grades, old.nianji);
        Place school = place(r.state.old_schools, old.school), qu = place(r.state.places, school == null ? "" : school.pid),
                shi = place(r.state.places, qu == null ? "" : qu.pid), sheng = place(r.state.places, shi == null ? "" : shi.pid);
        long now = System.currentTimeMillis();
        return map("guid", u.guid, "u_nickname", u.nickname, "avatar_file", r.img(u.avatar), "u_hphone", u.phone,
                "u_rpoint", String.valueOf(u.coins), "u_qdou", String.valueOf(u.beans),
                "u_fpoint", String.valueOf(u.coupons.stream().filter(c -> !c.used && c.until > now).count()),
                "u_nianji", grade == null ? "" : grade.name, "u_school", school == null ? "" : school.name,
                "u_sheng", sheng == null ? "" : sheng.name, "u_shi", shi == null ? "" : shi.name, "u_qu", qu == null ? "" : qu.name,
                "question_count", r.state.questions.stream().filter(q -> q.guid.equals(u.guid)).count(),
                "answer_count", r.state.questions.stream().flatMap(q -> q.answers.stream()).filter(a -> a.guid.equals(u.guid)).count(),
                "notification_unread", r.state.messages.stream().filter(m -> m.guid.equals(u.guid) && !m.read).count());
    }

    private static Place place(List<Place> places, String id) {
        for (Place p : places) if (p.id.equals(id)) return p;
        return null;
    }

    private static List<Object> children(List<Place> places, String pid) {
        List<Object> out = new ArrayList<>();
        for (Place p : places) if (p.pid.equals(pid)) out.add(map("id", Integer.parseInt(p.id), "name", p.name));
        return out;
    }
}
