// Replacement server, area E (VIP): membership state and end date of the user, the VIP grades and their plans, the
// courses a membership frees (claimed into the user's courses), membership campaigns (QR code) and the agent's list.
package com.miberia.canpoint.wenba.server;

import static com.miberia.canpoint.wenba.server.XtServer.*;

import com.miberia.canpoint.wenba.server.State.Activity;
import com.miberia.canpoint.wenba.server.State.Course;
import com.miberia.canpoint.wenba.server.State.Item;
import com.miberia.canpoint.wenba.server.State.Membership;
import com.miberia.canpoint.wenba.server.State.User;
import com.miberia.canpoint.wenba.server.State.VipGrade;
import com.miberia.canpoint.wenba.server.State.VipMonth;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class VipApi {

    static void register(XtServer s) {
        // status 0: never a member, 1: member, 2: membership ended
        s.route("member/index/index?action=member.ismember", r -> r.user() == null ? no("用户不存在")
                : yes(map("status", r.user().vipUntil() == 0 ? 0 : r.user().vipUntil() > System.currentTimeMillis() ? 1 : 2)));
        s.route("member/index/index?action=member.membertime", r -> r.user() == null ? no("用户不存在")
                : yes(map("info", r.user().vipUntil() == 0 ? List.of()
                        : List.of("会员到期日：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(r.user().vipUntil()))))));
        s.route("member/index/index?action=member.getgrade", r -> {
            List<Object> grades = new ArrayList<>();
            for (VipGrade g : r.state.vip_grades) {
                List<Object> months = new ArrayList<>();
                for (VipMonth m : g.vip_month) months.add(plan(g, m));
                grades.add(map("id", g.id, "name", g.name, "m_remark", g.m_remark, "vip_month", months));
            }
            return yes(grades);
        });
        // the subjects of a grade's courses, each with its versions and types
        s.route("member/index/index?action=member.getsubject", r -> {
            Map<String, Map<String, Object>> subjects = new LinkedHashMap<>();
            for (Course c : r.state.courses)
                if (c.grade.equals(r.p("gradeid"))) {
                    Item subject = r.state.item(r.state.subjects, c.subject);
                    Map<String, Object> row = subjects.computeIfAbsent(c.subject, k -> map("id", k, "cid", k, "name", subject.name,
                            "banben", new ArrayList<>(), "type", new ArrayList<>()));
                    add(row, "banben", map("cid", c.banben, "version", r.state.item(r.state.versions, c.banben).name));
                    add(row, "type", map("cid", c.type, "type", r.state.item(r.state.types, c.type).name));
                }
            return yes(map("info", new ArrayList<>(subjects.values())));
        });
        s.route("member/index/index?action=member.membercourselist", r -> {
            boolean member = State.member(r.user(), r.p("gid"));
            List<Object> rows = new ArrayList<>();
            for (Course c : vipCourses(r, r.p("gid")))
                if (match(c.subject, r.p("sid")) && match(c.type, r.p("type")) && match(c.banben, r.p("cate_ban"))) {
                    int mine = r.user() != null && r.user().courses.containsKey(c.id) ? 1 : 0;
                    rows.add(map("id", c.id, "title", c.title, "pic", r.img(c.pic), "price", c.price, "disprice", c.disprice,
                            "is_buy", 0, "is_get", mine, "is_member", member ? 1 : 0));
                }
            int size = Math.max(1, r.num("pagesize", 10)), from = Math.min(rows.size(), (Math.max(1, r.num("page", 1)) - 1) * size);
            return yes(map("info", rows.subList(from, Math.min(rows.size(), from + size))));
        });
        s.route("member/index/index?action=member.buycate", r -> {
            if (r.user() == null) return no("用户不存在");
            List<Object> info = new ArrayList<>();
            for (Map.Entry<String, Membership> e : r.user().vips.entrySet()) {
                VipGrade g = r.state.vipGrade(e.getKey());
                Membership m = e.getValue();
                info.add(map("id", m.plan, "m_name", g.name, "m_remark", g.m_remark, "cate_00", "", "cate_01", "", "cate_02", g.id,
                        "lenth", String.valueOf(m.months), "order_endtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(m.until)),
                        "day", (int) daysLeft(m.until)));
            }
            return yes(map("info", info));
        });
        s.route("member/index/index?action=member.membercourseinfo", r -> {
            int lessons = 0, price = 0;
            List<Course> courses = vipCourses(r, grade(r, r.p("cid"), r.p("gid")));
            for (Course c : courses) {
                lessons += c.lessons().size();
                price += (int) Double.parseDouble(c.price);
            }
            return yes(map("info", map("course_num", courses.size(), "ke_num", lessons, "price", price)));
        });
        // what the member has claimed of the grade's VIP courses
        s.route("member/index/index?action=member.save", r -> {
            String grade = grade(r, r.p("cid"), "");
            if (!State.member(r.user(), grade)) return no("不是会员");
            int count = 0, total = 0;
            for (Course c : vipCourses(r, grade))
                if (r.user().courses.containsKey(c.id)) {
                    count++;
                    total += (int) Double.parseDouble(c.price);
                }
            return yes(map("info", map("count", count, "totalpirce", String.valueOf(total), "save", total)));
        });
        s.route("member?action=member.getcourse", r -> {
            Course c = r.state.course(r.p("cid"));
            if (r.user() == null || c == null) return refuse("1", r.user() == null ? "用户不存在" : "没有这个课程");
            if (c.vip != 1 || !State.member(r.user(), c.grade)) return refuse("2", "请先开通会员");
            r.user().courses.putIfAbsent(c.id, 0);
            return yes(map("info", "success"));
        });
        s.route("member?action=member.activeinfo", r -> {
            Activity a = r.state.activity(r.p("aid"));
            if (a == null) return no("活动不存在");
            int[] left = new int[4];
            for (Map.Entry<String, Integer> p : a.plans.entrySet()) left[r.state.gradeOfPlan(p.getKey()).xd] += p.getValue();
            return yes(map("limit", a.limit, "primary_num", left[1], "middle_num", left[2], "high_num", left[3], "app_imgs", r.img(a.app_imgs)));
        });
        s.route("member?action=member.getdefaultxd", r -> {
            VipGrade g = r.user() == null ? null : r.state.vipGrade(r.user().grade);
            return yes(map("xd", g == null ? 1 : g.xd));
        });
        s.route("member?action=member.actmember", r -> {
            Activity a = r.state.activity(r.p("aid"));
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> p : a == null ? List.<Map.Entry<String, Integer>>of() : a.plans.entrySet()) {
                VipGrade g = r.state.gradeOfPlan(p.getKey());
                if (g.xd == r.num("xd", 1)) rows.add(memberRow(g, r.state.plan(p.getKey()), a.limit, p.getValue()));
            }
            return yes(rows);
        });
        s.route("member?action=member.memberlist", r -> {
            List<Object> rows = new ArrayList<>();
            for (VipGrade g : r.state.vip_grades)
                if (g.xd == r.num("xd", 1)) for (VipMonth m : g.vip_month) rows.add(memberRow(g, m, 0, 0));
            return yes(rows);
        });
    }

    static Map<String, Object> plan(VipGrade g, VipMonth m) {
        return map("id", m.id, "month_num", m.month_num, "m_price", m.m_price, "o_price", m.o_price, "grade", g.name, "cate_02", g.id);
    }

    private static Map<String, Object> memberRow(VipGrade g, VipMonth m, int limit, int left) {
        return map("id", m.id, "m_name", g.name + "畅学VIP", "m_price", m.m_price, "o_price", m.o_price, "m_remark", g.m_remark,
                "m_valid", m.month_num + "个月", "limit", limit, "m_num", left);
    }

    /** The grade of the plan, else the grade given. */
    private static String grade(Req r, String plan, String grade) {
        VipGrade g = r.state.gradeOfPlan(plan);
        return g == null ? grade : g.id;
    }

    private static List<Course> vipCourses(Req r, String grade) {
        List<Course> out = new ArrayList<>();
        for (Course c : r.state.courses) if (c.vip == 1 && c.grade.equals(grade)) out.add(c);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static void add(Map<String, Object> row, String key, Map<String, Object> item) {
        List<Object> items = (List<Object>) row.get(key);
        if (!items.contains(item)) items.add(item);
    }

    /** An empty filter ("全部") takes all. */
    private static boolean match(String value, String filter) {
        return filter.isEmpty() || filter.equals(value);
    }
}
