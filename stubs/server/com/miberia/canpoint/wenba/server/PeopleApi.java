// Replacement server, area I (people): a user's page, following (User.follows) and the follow and fan lists, people of
// the same grade or province, search by nickname, the people the Baidu radar found nearby, and meeting (相遇): each day
// a user is dealt up to 9 cards of people he doesn't follow and flips 4; two who flipped each other meet.
package com.miberia.canpoint.wenba.server;

import static com.miberia.canpoint.wenba.server.XtServer.*;

import com.google.gson.Gson;
import com.miberia.canpoint.wenba.server.State.Item;
import com.miberia.canpoint.wenba.server.State.Meet;
import com.miberia.canpoint.wenba.server.State.User;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class PeopleApi {

    static void register(XtServer s) {
        s.route("zone/route/index?action=user_index", r -> {
            User u = r.user();
            if (u == null) return no("用户不存在");
            return yes(map("img", r.img(u.avatar), "nickname", u.nickname, "sign", u.sign, "sheng", province(r, u), "nianji", grade(r, u),
                    "background", "", "course_count", String.valueOf(u.courses.size()), "fans_count", String.valueOf(fans(r, u.guid).size()),
                    "friend_count", String.valueOf(u.follows.size()), "status", follows(r, r.p("my"), u.guid) ? 1 : 0));
        });
        s.route("zone/route/index?action=friend_add", r -> {
            User u = r.user(), friend = r.state.users.get(r.p("friend"));
            if (u == null || friend == null || u == friend) return no(u == null ? "请先登录" : friend == null ? "用户不存在" : "不能关注自己");
            if (!u.follows.add(friend.guid)) return no("你已经关注Ta了");
            if (r.p("meet").equals("1")) r.state.metFollows.put(u.guid + "/" + friend.guid, System.currentTimeMillis());
            return yes(map("info", "关注成功"));
        });
        s.route("zone/route/index?action=friend_del", r -> {
            if (r.user() == null || !r.user().follows.remove(r.p("friend"))) return no("你没有关注Ta");
            r.state.metFollows.remove(r.user().guid + "/" + r.p("friend"));
            return yes(map("info", "已取消关注"));
        });
        // status: the viewer (my) follows the fan; in his own list of follows, the one followed follows him back
        s.route("zone/route/index?action=fans_list", r -> {
            List<Object> rows = new ArrayList<>();
            for (User f : fans(r, r.p("guid")))
                rows.add(map("guid", f.guid, "fans", f.guid, "fans_nick", f.nickname, "fans_img", r.img(f.avatar), "fans_area", province(r, f),
                        "fans_nianji", grade(r, f), "status", follows(r, r.p("my"), f.guid) ? 1 : 0));
            return paged(yes(null), rows, r);
        });
        s.route("zone/route/index?action=friend_list", r -> {
            List<Object> rows = new ArrayList<>();
            String me = r.p("my"), owner = r.p("guid");
            for (String g : r.user() == null ? List.<String>of() : r.user().follows) {
                User f = r.state.users.get(g);
                Long met = r.state.metFollows.get(owner + "/" + f.guid);
                rows.add(map("guid", f.guid, "friend", f.guid, "friend_nick", f.nickname, "friend_img", r.img(f.avatar),
                        "friend_area", province(r, f), "friend_nianji", grade(r, f), "meet", met == null ? 0 : 1,
                        "time", met == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(met),
                        "status", owner.equals(me) ? follows(r, f.guid, me) ? 1 : 0 : follows(r, me, f.guid) ? 1 : 0));
            }
            return paged(yes(null), rows, r);
        });
        s.route("my/index/getsnianji", r -> {
            User me = r.user();
            List<Object> rows = new ArrayList<>();
            for (User u : me == null || me.grade.isEmpty() ? List.<User>of() : people(r, u -> u != me && u.grade.equals(me.grade)))
                rows.add(map("u_guid", u.guid, "u_name", u.nickname, "avatar_file_url", r.img(u.avatar), "u_sheng", province(r, u),
                        "sta", me.follows.contains(u.guid) ? 1 : 0));
            return paged(yes(null), rows, r);
        });
        s.route("zone/route/index?action=topic.getareauser", r -> {
            User me = r.user();
            return paged(yes(null), rows(r, me == null || me.area[0].isEmpty() ? List.of()
                    : people(r, u -> u != me && u.area[0].equals(me.area[0]))), r);
        });
        s.route("zone/route?action=topic.searchuser", r -> {
            String nick = r.p("unick").trim();
            return paged(yes(null), rows(r, nick.isEmpty() ? List.of()
                    : people(r, u -> !u.guid.equals(r.p("guid")) && u.nickname.contains(nick))), r);
        });
        // the users the radar found near this device (data: [{guid, distance}])
        s.route("my/index/getuinfobyuid", r -> {
            List<Object> rows = new ArrayList<>();
            for (Object o : new Gson().fromJson(r.p("data").isEmpty() ? "[]" : r.p("data"), List.class)) {
                Map<?, ?> found = (Map<?, ?>) o;
                User u = r.state.users.get(String.valueOf(found.get("guid")));
                if (u != null)
                    rows.add(map("u_guid", u.guid, "u_nickname", u.nickname, "avatar_file_url", r.img(u.avatar),
                            "distances", ((Number) found.get("distance")).intValue(), "is_follow", follows(r, r.p("guid"), u.guid) ? 1 : 0));
            }
            return yes(rows);
        });

        // meeting
        s.route("zone/route/index?action=meet.index", r -> {
            if (r.user() == null) return no("请先登录");
            Meet m = deal(r, r.user());
            List<Object> cards = new ArrayList<>();
            for (String g : m.cards) {
                User u = r.state.users.get(g);
                cards.add(map("guid", g, "unick", u.nickname, "uimg", r.img(u.avatar), "is_open", m.all || m.open.contains(g) ? 1 : 0));
            }
            return yes(map("sum", m.open.size(), "meetSum", met(r, r.user()), "meet_all", m.all ? 1 : 0, "meet", cards));
        });
        s.route("zone/route/index?action=meet.meet", r -> {
            User me = r.user(), u = r.state.users.get(r.p("sguid"));
            if (me == null) return no("请先登录");
            Meet m = deal(r, me);
            if (u == null || !m.cards.contains(u.guid)) return no("没有这张牌");
            if (m.open.contains(u.guid)) return no("这张牌已经翻开了");
            if (m.open.size() >= 4) return no("今天的翻牌次数用完了");
            m.open.add(u.guid);
            boolean met = deal(r, u).open.contains(me.guid);
            return yes(map("sum", m.open.size(), "meetSum", met(r, me), "meet", met ? 1 : 0,
                    "msg", met ? "你和" + u.nickname + "相遇了" : "", "guid", u.guid, "uimg", r.img(u.avatar)));
        });
        s.route("zone/route/index?action=meet.setmeetall", r -> {
            if (r.user() == null) return no("请先登录");
            deal(r, r.user()).all = true;
            return yes(null);
        });
    }

    /** The user's cards of today: dealt at his first look, from the people he doesn't follow. */
    private static Meet deal(Req r, User me) {
        Meet m = r.state.meets.get(me.guid);
        if (m == null || !m.day.equals(LocalDate.now().toString())) {
            r.state.meets.put(me.guid, m = new Meet());
            m.day = LocalDate.now().toString();
            for (User u : people(r, u -> u != me && !me.follows.contains(u.guid))) if (m.cards.size() < 9) m.cards.add(u.guid);
        }
        return m;
    }

    /** How many of the people he flipped today flipped him. */
    private static int met(Req r, User me) {
        int n = 0;
        for (String g : deal(r, me).open) if (deal(r, r.state.users.get(g)).open.contains(me.guid)) n++;
        return n;
    }

    private static List<User> people(Req r, Predicate<User> which) {
        return r.state.users.values().stream().filter(which).toList();
    }

    private static List<User> fans(Req r, String guid) {
        return people(r, u -> u.follows.contains(guid));
    }

    private static boolean follows(Req r, String guid, String other) {
        User u = r.state.users.get(guid);
        return u != null && u.follows.contains(other);
    }

    /** Rows of SameAddaressBean and SearchFriendBean. */
    private static List<Object> rows(Req r, List<User> users) {
        List<Object> rows = new ArrayList<>();
        for (User u : users)
            rows.add(map("u_guid", Integer.parseInt(u.guid), "u_nickname", u.nickname, "avatar_file_url", r.img(u.avatar),
                    "u_sheng", province(r, u), "isfocus", follows(r, r.p("guid"), u.guid) ? 1 : 0));
        return rows;
    }

    private static String province(Req r, User u) {
        return r.state.areas.getOrDefault(u.area[0], "");
    }

    private static String grade(Req r, User u) {
        Item g = r.state.item(r.state.grades, u.grade);
        return g == null ? "" : g.name;
    }
}
