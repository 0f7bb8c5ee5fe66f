// Replacement server, area A (user): login, SMS code, registration and its area/grade/nickname steps, password reset,
// phone change, WeChat unbinding, user info, single-device login, login of the web site by the app's scan; the profile:
// avatar, nickname (free the first time, then 200 beans), role, sex, birthday, area, grade, school, textbook versions, signature.
package com.miberia.canpoint.wenba.server;

import static com.miberia.canpoint.wenba.server.XtServer.*;

import com.miberia.canpoint.wenba.server.State.Coupon;
import com.miberia.canpoint.wenba.server.State.Item;
import com.miberia.canpoint.wenba.server.State.School;
import com.miberia.canpoint.wenba.server.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class UserApi {

    static void register(XtServer s) {
        s.route("Index/App/applogin", r -> {
            User u = r.state.byPhone(r.p("uid"));
            return u == null || !u.pwd.equals(r.p("pass")) ? failed("账号或密码错误") : succeed(OldUserApi.bean(r, u));    // also the older version's login
        });
        // the app makes the code and checks it itself; the server sends it by SMS and says whether the phone is registered
        s.route("index/register/newregSendMess", r -> sendCode(r, 2));
        s.route("index/register/fgpass", r -> sendCode(r, 3));
        s.route("index/register/upphonesendmsg", r -> sendCode(r, 3));
        s.route("index/register/setPasw", r -> {
            User u = r.state.byPhone(r.p("phone"));
            if (u == null) return failed("该手机号未注册");
            u.pwd = r.p("password");
            return succeed(null);
        });
        s.route("index/register/addphone", r -> {
            User other = r.state.byPhone(r.p("phone"));
            if (r.user() == null || other != null) return refuse("1", r.user() == null ? "用户不存在" : "该手机号已注册");
            r.user().phone = r.p("phone");
            return yes(null);
        });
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
        s.route("index/Register/uparea", r -> {
            if (r.user() == null || r.p("qu").isEmpty()) return refuse("1", r.user() == null ? "用户不存在" : "请选择地区");
            r.user().area = new String[]{r.p("sheng"), r.p("shi"), r.p("qu")};
            return yes(map("dou", 0));
        });
        s.route("index/Register/upgrade", r -> {
            Item grade = r.state.item(r.state.grades, r.p("grade"));
            if (r.user() == null || grade == null) return refuse("1", r.user() == null ? "用户不存在" : "没有这个年级");
            if (!grade.id.equals(r.user().grade)) r.user().banben.clear();    // the app: a new grade clears the versions set
            r.user().grade = grade.id;
            return yes(map("dou", 0));
        });
        s.route("index/Register/upnick", r -> {
            String nick = r.p("nick").trim();
            if (r.user() == null || nick.isEmpty()) return refuse("1", r.user() == null ? "用户不存在" : "昵称不能为空");
            for (User u : r.state.users.values())
                if (u != r.user() && u.nickname.equals(nick)) return yes(map("success", 0, "dou", 0, "info", "该昵称已被使用"));
            if (r.user().nicks > 0 && r.user().beans < 200) return refuse("1", "全品豆不足200");
            if (r.user().nicks++ > 0) r.state.book(r.user(), 2, -200, "修改昵称");
            r.user().nickname = nick;
            return yes(map("success", 1, "dou", 0, "info", ""));
        });
        s.route("index/register/getusernicknum", r -> r.user() == null ? refuse("1", "用户不存在")
                : yes(map("success", r.user().nicks == 0 ? 1 : 0)));
        s.route("my/index/upd_avatar", r -> {
            byte[] file = r.files.get("file");
            if (r.user() == null || file == null) return failed("上传失败");
            r.user().avatar = "avatar_" + r.user().guid + "_" + r.state.uploads.size() + ".jpg";
            r.state.uploads.put(r.user().avatar, file);
            return succeed(null);
        });
        s.route("index/register/upusertype", r -> {
            if (r.user() == null || !r.p("u_type").matches("[123]")) return no(r.user() == null ? "用户不存在" : "没有这个身份");
            r.user().type = r.p("u_type");
            return yes(null);
        });
        s.route("my/index/upd_sex", r -> {
            if (r.user() == null) return failed("用户不存在");
            r.user().sex = r.p("sex");
            return succeed(null);
        });
        s.route("my/index/birthday", r -> {
            if (r.user() == null) return failed("用户不存在");
            r.user().birthday = r.p("year") + "-" + r.p("month") + "-" + r.p("day");
            return succeed(null);
        });
        // a picked school (schoolid) or a typed one (schoolname); its county becomes the user's area if he has none
        s.route("index/Register/upschool", r -> {
            School school = r.state.schools.stream().filter(c -> c.id.equals(r.p("schoolid"))).findFirst().orElse(null);
            String name = school != null ? school.name : r.p("schoolname").trim();
            if (r.user() == null || name.isEmpty()) return refuse("1", r.user() == null ? "用户不存在" : "没有这个学校");
            r.user().school = name;
            if (r.user().area[2].isEmpty()) r.user().area = new String[]{r.p("sheng"), r.p("shi"), r.p("qu")};
            return yes(map("dou", 0));
        });
        s.route("index/app/newgetschool", r -> yes(r.state.schools.stream().filter(c -> c.qu.equals(r.p("pid"))).toList()));
        // textbook versions: per subject of the grade's courses (in the order of member.gettype), the version the user set
        s.route("my/index/getbanbeninfo2", r -> {
            List<Object> data = new ArrayList<>();
            for (Item subject : r.state.subjects)
                if (r.state.courses.stream().anyMatch(c -> c.grade.equals(r.p("gradeid")) && c.subject.equals(subject.id))) {
                    Item version = r.user() == null ? null : r.state.item(r.state.versions, r.user().banben.get(r.p("gradeid") + "/" + subject.id));
                    data.add(map("subid", subject.id, "subname", subject.name, "banbenname", version == null ? "" : version.name));
                }
            return yes(data);
        });
        s.route("my/index/setbanben", r -> {
            if (r.user() == null || r.state.item(r.state.versions, r.p("cid")) == null) return no(r.user() == null ? "用户不存在" : "没有这个版本");
            r.user().banben.put(r.p("nianji") + "/" + r.p("xueke"), r.p("cid"));
            return yes(null);
        });
        s.route("zone/route/index?action=user_sign", r -> {
            if (r.user() == null) return no("用户不存在");
            r.user().sign = r.p("sign");
            return yes(null);
        });
        s.route("index/third/relieve", r -> {
            if (r.user() == null || r.user().wx.isEmpty() || !r.user().wx.equals(r.p("openid"))) return no("没有绑定这个微信");
            r.user().wx = "";
            return yes(null);
        });
        // the web site shows a QR code of a token; the app scans it (info 1: still waiting) and logs the site in as its user
        s.route("free?action=free.upqrcode", r -> yes(map("info", "".equals(r.state.qrLogins.get(r.p("token"))) ? 1 : 0)));
        s.route("free?action=free.upqrcodetwo", r -> {
            if (r.user() == null || !"".equals(r.state.qrLogins.get(r.p("token")))) return no("当前二维码无效");
            r.state.qrLogins.put(r.p("token"), r.user().guid);
            return yes(null);
        });
    }

    /** Sends the app's code to the phone; data.statue 1: the phone is registered, otherwise `unregistered`. */
    private static Map<String, Object> sendCode(Req r, int unregistered) {
        if (!r.p("phone").matches("1\\d{10}") || r.p("code").isEmpty()) return failed("手机号码错误");
        r.state.sms.put(r.p("phone"), r.p("code"));
        return succeed(map("statue", r.state.byPhone(r.p("phone")) != null ? 1 : unregistered));
    }

    static Map<String, Object> userBean(Req r, User u) {
        long now = System.currentTimeMillis(), fans = r.state.users.values().stream().filter(f -> f.follows.contains(u.guid)).count();
        Item grade = r.state.item(r.state.grades, u.grade);
        return map("guid", u.guid, "u_nickname", u.nickname, "u_hphone", u.phone, "avatar_file", r.img(u.avatar),
                "u_nianji", grade == null ? "" : grade.name, "c_grade_id", u.grade, "sex", u.sex,
                "u_shengid", u.area[0], "u_shiid", u.area[1], "u_quid", u.area[2], "u_sheng", r.state.areas.get(u.area[0]),
                "u_shi", r.state.areas.get(u.area[1]), "u_qu", r.state.areas.get(u.area[2]), "u_school", u.school, "u_birthday", u.birthday,
                "u_type", u.type, "u_pass", u.pwd.replaceAll(".", "*"), "wx", u.wx,
                "u_qdou", String.valueOf(u.beans), "u_rpoint", String.valueOf(u.coins), "u_frozen", u.frozen,
                "sum", String.valueOf(u.follows.size()), "fans", String.valueOf(fans), "vip", u.vipUntil() > now ? 1 : 0,
                "card_num", u.coupons.stream().filter(c -> !c.used && c.until > now).count());
    }
}
