// Replacement server, area A (user): login, SMS code, registration, user info, single-device login, grade.
package com.miberia.canpoint.wenba.server;

import static com.miberia.canpoint.wenba.server.XtServer.*;

import com.miberia.canpoint.wenba.server.State.Coupon;
import com.miberia.canpoint.wenba.server.State.Item;
import com.miberia.canpoint.wenba.server.State.User;

import java.util.Map;

final class UserApi {

    static void register(XtServer s) {
        s.route("Index/App/applogin", r -> {
            User u = r.state.byPhone(r.p("uid"));
            return u == null || !u.pwd.equals(r.p("pass")) ? failed("账号或密码错误") : succeed(OldUserApi.bean(r, u));    // also the older version's login
        });
        s.route("index/register/newregSendMess", r -> succeed(map("statue", r.state.byPhone(r.p("phone")) != null ? 1 : 2)));
        s.route("index/register/newappregister", r -> {
            if (r.p("phone").isEmpty() || r.p("pwd").isEmpty()) return refuse("2", "手机号和密码不能为空");
            if (r.state.byPhone(r.p("phone")) != null) return refuse("1", "该手机号已注册");
            User u = r.state.addUser(r.p("phone"), r.p("pwd"));
            u.sameid = r.p("sameid");
            if (r.state.new_user_coupon > 0)
                u.coupons.add(new Coupon(System.currentTimeMillis() + 30 * 86400000L));
            return yes(map("guid", Integer.parseInt(u.guid), "coupon_sta", u.coupons.isEmpty() ? 0 : 1));
        });
        s.route("my/index/userinfo", r -> r.user() == null ? failed("用户不存在") : succeed(userBean(r, r.user())));
        s.route("live?action=live.setlogin", r -> {
            if (r.user() == null) return no("用户不存在");
            r.user().sameid = r.p("sameid");
            return yes(map("guid", r.user().guid));
        });
        s.route("live?action=live.samelogin", r -> r.user() == null ? no("用户不存在")
                : yes(map("same", r.user().sameid != null && !r.user().sameid.equals(r.p("sameid")) ? 1 : 0)));
        s.route("index/Register/upgrade", r -> {
            Item grade = r.state.item(r.state.grades, r.p("grade"));
            if (r.user() == null || grade == null) return refuse("1", r.user() == null ? "用户不存在" : "没有这个年级");
            r.user().grade = grade.id;
            return yes(map("dou", 0));
        });
    }

    static Map<String, Object> userBean(Req r, User u) {
        long now = System.currentTimeMillis(), fans = r.state.users.values().stream().filter(f -> f.follows.contains(u.guid)).count();
        Item grade = r.state.item(r.state.grades, u.grade);
        return map("guid", u.guid, "u_nickname", u.nickname, "u_hphone", u.phone, "avatar_file", r.img(u.avatar),
                "u_nianji", grade == null ? "" : grade.name, "c_grade_id", u.grade, "sex", u.sex,
                "u_qdou", String.valueOf(u.beans), "u_rpoint", String.valueOf(u.coins), "u_frozen", u.frozen,
                "sum", String.valueOf(u.follows.size()), "fans", String.valueOf(fans), "vip", u.vipUntil > now ? 1 : 0,
                "card_num", u.coupons.stream().filter(c -> !c.used && c.until > now).count());
    }
}
