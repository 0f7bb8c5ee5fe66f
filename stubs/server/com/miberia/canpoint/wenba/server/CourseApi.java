// Replacement server, area C (courses): the 微课 tab's subjects/versions/types of a grade, recommended courses, the
// user's courses, the course list and search, a course's detail, lessons watched, comments and praise, collecting;
// my courses, packages and collections, the courses another user studies;
// free courses (list, detail, plays, ratings, recommendations); group packages; the course and login QR codes.
package com.miberia.canpoint.wenba.server;

import static com.miberia.canpoint.wenba.server.XtServer.*;

import com.miberia.canpoint.wenba.server.State.Chapter;
import com.miberia.canpoint.wenba.server.State.Comment;
import com.miberia.canpoint.wenba.server.State.Course;
import com.miberia.canpoint.wenba.server.State.Free;
import com.miberia.canpoint.wenba.server.State.Group;
import com.miberia.canpoint.wenba.server.State.Item;
import com.miberia.canpoint.wenba.server.State.Lesson;
import com.miberia.canpoint.wenba.server.State.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CourseApi {

    static void register(XtServer s) {
        XtServer.Api gradeSubjects = r -> {
            List<Object> info = new ArrayList<>();
            for (Item subject : r.state.subjects) {
                Set<String> banben = new LinkedHashSet<>(), type = new LinkedHashSet<>();
                for (Course c : r.state.courses)
                    if (c.grade.equals(r.p("gid")) && c.subject.equals(subject.id) && match(c.type, r.p("type_id"))) {
                        banben.add(c.banben);
                        type.add(c.type);
                    }
                if (!banben.isEmpty())
                    info.add(map("cid", subject.id, "subject", subject.name,
                            "banben", items(r.state.versions, banben, "version"), "type", items(r.state.types, type, "type")));
            }
            return yes(map("info", info));
        };
        s.route("member/index/index?action=member.gettype", gradeSubjects);
        s.route("member/index/index?action=member.app_new_gettype", gradeSubjects);
        s.route("member/index/index?action=member.gettypebygrade", r -> {
            Set<String> types = new LinkedHashSet<>();
            for (Course c : r.state.courses) if (c.grade.equals(r.p("gid"))) types.add(c.type);
            return yes(map("type", items(r.state.types, types, "type")));
        });
        s.route("member/index/index?action=member.newgetcourses", r -> {
            List<Object> info = new ArrayList<>();
            for (Course c : r.state.courses)
                if (c.grade.equals(r.p("gid")) && c.recommend == 1)
                    info.add(map("id", c.id, "title", c.title, "pic", r.img(c.pic), "ke_count", String.valueOf(c.lessons().size())));
            return yes(map("info", info));
        });
        s.route("member/index/index?action=member.mycourse", r -> {
            if (r.user() == null) return no("用户不存在");
            List<Object> info = new ArrayList<>();
            for (Map.Entry<String, Integer> mine : r.user().courses.entrySet()) {
                Course c = r.state.course(mine.getKey());
                info.add(map("id", c.id, "title", c.title, "pic", r.img(c.pic), "jindu", mine.getValue()));
            }
            return yes(map("info", info));
        });
        s.route("course/index/courselist2", r -> {
            List<Object> rows = new ArrayList<>();
            for (Course c : r.state.courses)
                if (match(c.grade, r.p("gradegory")) && match(c.subject, r.p("subjgory")) && match(c.banben, r.p("cate_ban"))
                        && match(c.type, r.p("type")) && c.title.contains(r.p("title")))
                    rows.add(map("video_id", c.id, "title", c.title, "avatar_file", r.img(c.pic), "course_time", String.valueOf(c.lessons().size()),
                            "price", c.price, "disprice", c.disprice, "isvip", c.vip));
            return paged(yes(null), rows, r);
        });
        s.route("course/index/newarticlelist2", r -> {
            Course c = r.state.course(r.p("videoid"));
            User u = r.user();
            if (c == null) return no("课程不存在");
            long end = u != null && u.courses.containsKey(c.id) ? end(r, u, "2", c.id, c.days) : 0;    // bought: the days left
            List<Object> contents = new ArrayList<>();
            for (Chapter ch : c.chapters) {
                List<Object> kelist = new ArrayList<>();
                for (Lesson l : ch.lessons)
                    kelist.add(map("id", l.id, "video_id", l.id, "title", l.title, "teacher", l.teacher, "minute", String.valueOf(l.length / 60),
                            "second", String.format(Locale.ROOT, "%02d", l.length % 60), "viewtime", u == null ? 0 : u.lessons.getOrDefault(l.id, 0)));
                contents.add(map("name", ch.name, "kelist", kelist));
            }
            return yes(map("title", c.title, "avatar_file", r.img(c.pic), "grade", r.state.item(r.state.grades, c.grade).name,
                    "subject", r.state.item(r.state.subjects, c.subject).name, "course_type", r.state.item(r.state.types, c.type).name,
                    "course_time", String.valueOf(c.lessons().size()), "daysline", String.valueOf(end == 0 ? c.days : daysLeft(end)), "detail", c.detail,
                    "price", c.price, "disprice", c.disprice, "buy_count", String.valueOf(owners(r, c.id)),
                    "isvip", u != null && u.vipUntil() > System.currentTimeMillis() ? 1 : 0, "is_buy", u != null && u.courses.containsKey(c.id) ? 1 : 0,
                    "iscollect", u != null && u.collects.contains(c.id) ? 1 : 0, "contents", contents));
        });
        // how much of a lesson was watched (mtime of sumtime seconds): the lesson's and the course's progress, once bought
        s.route("course/index/newsetketime", r -> {
            User u = r.user();
            Course c = r.state.course(r.p("pkid"));
            if (u == null || c == null || !u.courses.containsKey(c.id)) return failed("没有购买该课程");
            if (r.num("sumtime", 0) > 0)
                u.lessons.merge(r.p("keid"), Math.min(100, r.num("mtime", 0) * 100 / r.num("sumtime", 0)), Math::max);
            u.courses.put(c.id, (int) c.lessons().stream().mapToInt(l -> u.lessons.getOrDefault(l.id, 0)).average().orElse(0));
            return succeed(null);
        });
        s.route("course/index/collect", r -> {
            if (r.user() == null || r.state.course(r.p("id")) == null) return failed(r.user() == null ? "请先登录" : "课程不存在");
            return r.user().collects.add(r.p("id")) ? succeed(null) : failed("已经收藏过了");
        });
        s.route("course/index/delcollect", r -> r.user() != null && r.user().collects.remove(r.p("id")) ? succeed(null) : failed("没有收藏该课程"));
        // the user's courses, packages (bought: until `days` after the paid order; without one no end is known) and collections
        s.route("my/index/myVideo", r -> {
            User u = r.user();
            if (u == null) return no("用户不存在");
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> mine : u.courses.entrySet()) {
                Course c = r.state.course(mine.getKey());
                long end = end(r, u, "2", c.id, c.days);
                rows.add(0, map("id", c.id, "order_packageid", c.id, "order_name", c.title, "image", r.img(c.pic),
                        "ke_count", String.valueOf(c.lessons().size()), "progress", mine.getValue() + "%", "order_endtime", time(end),
                        "status", valid(end) ? 1 : 2));
            }
            return paged(yes(null), rows, r);
        });
        // only an expired course leaves the list
        s.route("my/index/delmycourse", r -> {
            User u = r.user();
            Course c = r.state.course(r.p("id"));
            if (u == null || c == null || !u.courses.containsKey(c.id)) return failed("没有购买该课程");
            if (valid(end(r, u, "2", c.id, c.days))) return failed("课程还在有效期内");
            u.courses.remove(c.id);
            return succeed(null);
        });
        s.route("GroupPackage/index/getmygroup", r -> {
            User u = r.user();
            if (u == null) return no("用户不存在");
            List<Object> rows = new ArrayList<>();
            for (Group g : r.state.groups)
                if (u.groups.contains(g.id)) {
                    long end = end(r, u, "6", g.id, g.days);
                    int lessons = 0, progress = 0;
                    for (String id : g.packs) {
                        lessons += r.state.course(id).lessons().size();
                        progress += u.courses.getOrDefault(id, 0);
                    }
                    rows.add(map("group_id", g.id, "title", g.title, "image", r.img(g.image), "cate_02", String.valueOf(g.packs.size()),
                            "cate_03", String.valueOf(lessons), "jindu", progress / g.packs.size() + "%", "order_endtime", time(end),
                            "status", valid(end) ? 1 : 2));
                }
            return paged(yes(null), rows, r);
        });
        s.route("my/index/collectlist", r -> {
            User u = r.user();
            if (u == null) return no("用户不存在");
            List<Object> rows = new ArrayList<>();
            for (String id : u.collects) {
                Course c = r.state.course(id);
                rows.add(0, map("ke_id", c.id, "ke_title", c.title, "x_url", r.img(c.pic), "ke_count", String.valueOf(c.lessons().size()),
                        "price", c.disprice.isEmpty() ? c.price : c.disprice, "isbuy", u.courses.containsKey(c.id) ? 1 : 0));
            }
            return paged(yes(null), rows, r);
        });
        // what another user (guid) studies: his courses (order type 2), packages (6) and live courses (7)
        s.route("zone/route/index?action=course_index", r -> {
            User u = r.user();
            if (u == null) return no("用户不存在");
            List<Object> rows = new ArrayList<>();
            for (String id : u.courses.keySet())
                rows.add(map("c_title", r.state.course(id).title, "img", r.img(r.state.course(id).pic), "order_type", "2", "order_packageid", id));
            for (Group g : r.state.groups)
                if (u.groups.contains(g.id)) rows.add(map("c_title", g.title, "img", r.img(g.image), "order_type", "6", "order_packageid", g.id));
            for (State.Live l : r.state.lives)
                if (u.lives.contains(l.id))
                    for (State.Teacher t : r.state.teachers)
                        if (t.id.equals(l.teacher)) rows.add(map("c_title", l.course_name, "img", r.img(t.face_img), "order_type", "7", "order_keid", l.id));
            Map<String, Object> page = paged(yes(null), rows, r);
            page.put("page", map("totalCount", rows.size()));
            return page;
        });
        s.route("course/index/getcomments", r -> paged(yes(null), comments(r, r.p("pid")), r));
        s.route("course/index/addcomments", r -> comment(r, r.p("pid"), 0) != null ? succeed(null)
                : failed(r.user() == null ? "请先登录" : "请评价一下课程吧！"));
        s.route("course/index/praise", r -> praise(r) ? succeed(null) : failed("不能点赞"));

        s.route("free/index/index?action=free.freelist2", r -> {
            List<Object> rows = new ArrayList<>();
            for (Free f : r.state.frees)
                if (f.grade.equals(r.p("gra")) && match(f.subject, r.p("sub")))
                    rows.add(map("id", f.id, "video_id", f.id, "name", f.name, "img", r.img(f.img), "gradeid", f.grade, "subjectid", f.subject,
                            "comment_num", String.valueOf(comments(r, "free" + f.id).size())));
            return paged(yes(null), rows, r);
        });
        s.route("free/index/index?action=free.freeinfo", r -> {
            Free f = free(r, r.p("fid"));
            return f == null ? no("课程不存在") : yes(map("name", f.name, "teacher", f.teacher, "grade", r.state.item(r.state.grades, f.grade).name,
                    "subject", r.state.item(r.state.subjects, f.subject).name, "describe", f.describe, "score", score(r, f.id),
                    "num", String.valueOf(f.plays), "video_id", f.id));
        });
        s.route("free/index/index?action=free.addplaynum", r -> {
            Free f = free(r, r.p("fid"));
            if (f == null) return no("课程不存在");
            f.plays++;
            return yes(null);
        });
        s.route("free/index/index?action=free.commentlist", r -> paged(yes(null), comments(r, "free" + r.p("fid")), r));
        // score: 2..10 (one to five stars); answers the course's new average
        s.route("free/index/index?action=free.comment", r -> {
            if (free(r, r.p("ke_id")) == null || r.num("score", 0) < 2 || r.num("score", 0) > 10) return no("评分不正确");
            return comment(r, "free" + r.p("ke_id"), r.num("score", 0)) != null ? yes(map("fen", score(r, r.p("ke_id"))))
                    : no(r.user() == null ? "请先登录" : "请评价一下课程吧！");
        });
        s.route("free/index/index?action=free.support", r -> yes(map("info", praise(r) ? "1" : "0")));
        s.route("free/index/index?action=free.recommend", r -> {
            List<Object> rows = new ArrayList<>();
            for (Course c : r.state.courses)
                if (c.grade.equals(r.p("grade")) && c.subject.equals(r.p("subject")))
                    rows.add(map("id", c.id, "title", c.title, "pic", r.img(c.pic), "subject", r.state.item(r.state.subjects, c.subject).name,
                            "keyword", r.state.item(r.state.types, c.type).name, "ke_count", String.valueOf(c.lessons().size()),
                            "buynum", String.valueOf(owners(r, c.id)), "disprice", c.disprice.isEmpty() ? c.price : c.disprice));
            return yes(rows);
        });

        s.route("GroupPackage/index/route?action=group.detail", r -> {
            Group g = null;
            for (Group each : r.state.groups) if (each.id.equals(r.p("id"))) g = each;
            if (g == null) return no("套餐不存在");
            List<Object> pack = new ArrayList<>();
            Set<String> subjects = new LinkedHashSet<>();
            int lessons = 0;
            for (String id : g.packs) {
                Course c = r.state.course(id);
                pack.add(map("id", c.id, "title", c.title, "pic", r.img(c.pic), "price", c.disprice.isEmpty() ? c.price : c.disprice,
                        "ke_count", String.valueOf(c.lessons().size())));
                subjects.add(r.state.item(r.state.subjects, c.subject).name);
                lessons += c.lessons().size();
            }
            String groupId = g.id;
            long buyers = r.state.users.values().stream().filter(u -> u.groups.contains(groupId)).count();
            return yes(map("is_buy", r.user() != null && r.user().groups.contains(g.id) ? 1 : 0, "image", r.img(g.image), "pack", pack,
                    "cate_01", g.days + "天", "cate_03", String.valueOf(lessons), "cate_gradename", r.state.item(r.state.grades, g.grade).name,
                    "cate_subname", String.join(" ", subjects), "detail", g.detail, "spot", g.spot, "gouci", buyers));
        });
        s.route("GroupPackage/index/route?action=group.comment", r -> paged(yes(null), comments(r, "group" + r.p("id")), r));
        s.route("GroupPackage/index/route?action=group.addComment", r -> {
            if (r.user() == null || !r.user().groups.contains(r.p("id"))) return no("没有购买该套餐");
            if (r.p("content").trim().length() < 5) return no("评论最少5个字");
            comment(r, "group" + r.p("id"), 0);
            return yes(null);
        });

        // a course page's address on the web site -> its type (1 live, 2 free, 3 course) and id (live classes: the live job's)
        s.route("lead?action=lead.newqrcode", r -> {
            Matcher m = Pattern.compile("/(live/course-|free/d-|pack/pack/detail\\?packid=)(\\d+)").matcher(r.p("url"));
            if (!m.find()) return no("无法识别");
            int type = m.group(1).startsWith("live") ? 1 : m.group(1).startsWith("free") ? 2 : 3;
            if (type == 2 && free(r, m.group(2)) == null || type == 3 && r.state.course(m.group(2)) == null) return no("课程不存在");
            return yes(map("type", type, "id", m.group(2)));
        });
    }

    /** When the user's right to what the paid order (of the type, for the id) bought ends, in ms; 0: no paid order. */
    private static long end(XtServer.Req r, User u, String type, String id, int days) {
        long paid = r.state.orders.stream().filter(o -> o.guid.equals(u.guid) && o.type.equals(type) && o.cid.equals(id) && o.status == 2)
                .mapToLong(o -> o.paid).max().orElse(0);
        return paid == 0 ? 0 : paid + days * 86400000L;
    }

    private static boolean valid(long end) {
        return end == 0 || end > System.currentTimeMillis();
    }

    private static String time(long ms) {
        return ms == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static long owners(XtServer.Req r, String courseId) {
        return r.state.users.values().stream().filter(u -> u.courses.containsKey(courseId)).count();
    }

    private static Free free(XtServer.Req r, String id) {
        for (Free f : r.state.frees) if (f.id.equals(id)) return f;
        return null;
    }

    /** The average of a free course's ratings (2..10), one decimal; "0" without any. */
    private static String score(XtServer.Req r, String freeId) {
        double avg = r.state.comments.stream().filter(c -> c.on.equals("free" + freeId)).mapToInt(c -> c.score).average().orElse(0);
        return avg == 0 ? "0" : String.format(Locale.ROOT, "%.1f", avg);
    }

    /** A new comment of the user on `on`, or null without a user or content. */
    private static Comment comment(XtServer.Req r, String on, int score) {
        if (r.user() == null || r.p("content").trim().isEmpty()) return null;
        Comment c = new Comment();
        c.id = String.valueOf(r.state.comments.size() + 1);
        c.on = on;
        c.guid = r.user().guid;
        c.content = r.p("content").trim();
        c.score = score;
        c.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        r.state.comments.add(c);
        return c;
    }

    /** The comments on `on`, newest first, in the fields of the free courses' list or of the others'. */
    private static List<Object> comments(XtServer.Req r, String on) {
        List<Object> rows = new ArrayList<>();
        for (Comment c : r.state.comments)
            if (c.on.equals(on)) {
                User u = r.state.users.get(c.guid);
                String praises = String.valueOf(c.praisedBy.size());
                int mine = c.praisedBy.contains(r.p("guid")) ? 1 : 0;
                rows.add(0, on.startsWith("free")
                        ? map("id", c.id, "nickname", u.nickname, "img", r.img(u.avatar), "content", c.content, "time", c.time,
                                "score", String.valueOf(c.score), "support", praises, "is_ping", mine)
                        : map("id", c.id, "unick", u.nickname, "uimg", r.img(u.avatar), "content", c.content, "addtime", c.time,
                                "supports", praises, "ispraise", mine));
            }
        return rows;
    }

    /** The user praises comment `pid` once. */
    private static boolean praise(XtServer.Req r) {
        for (Comment c : r.state.comments)
            if (c.id.equals(r.p("pid"))) return r.user() != null && c.praisedBy.add(r.user().guid);
        return false;
    }

    /** An empty filter ("全部") takes all. */
    private static boolean match(String value, String filter) {
        return filter.isEmpty() || filter.equals(value);
    }

    /** [{cid, <nameKey>}] of the catalogue items with the ids, in catalogue order. */
    private static List<Object> items(List<Item> catalogue, Set<String> ids, String nameKey) {
        List<Object> out = new ArrayList<>();
        for (Item i : catalogue) if (ids.contains(i.id)) out.add(map("cid", i.id, nameKey, i.name));
        return out;
    }
}
