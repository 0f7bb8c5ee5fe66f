// Replacement server, area D (live): the live dictionary, banners and course list, the live package, a course's
// detail, classes (with the CC replay login for buyers) and teachers, a teacher's page, courses and reviews, the user's
// live courses, timetable and what is next. What a user may enter follows the live courses he bought (User.lives).
package com.miberia.canpoint.wenba.server;

import static com.miberia.canpoint.wenba.server.XtServer.*;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miberia.canpoint.wenba.server.State.Live;
import com.miberia.canpoint.wenba.server.State.LiveClass;
import com.miberia.canpoint.wenba.server.State.LiveDict;
import com.miberia.canpoint.wenba.server.State.LiveScore;
import com.miberia.canpoint.wenba.server.State.Teacher;
import com.miberia.canpoint.wenba.server.State.User;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class LiveApi {

    /** A class lasts 90 minutes. */
    private static final int CLASS_MINUTES = 90;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"), HOUR = DateTimeFormatter.ofPattern("HH:mm");

    static void register(XtServer s) {
        s.route("live?action=live.getgrade", r -> yes(r.state.live_grades));
        s.route("live?action=live.getappbannerlist", r -> {
            List<Object> rows = new ArrayList<>();
            for (State.Banner b : r.state.live_banners) rows.add(map("banner", r.img(b.banner), "link_type", b.link_type, "encode", b.encode));
            return yes(rows);
        });
        // status "1": not started yet, "2": started
        s.route("live?action=live.index", r -> {
            List<Object> rows = new ArrayList<>();
            for (Live l : r.state.lives)
                if (match(l.grade, r.p("grade")) && match(l.subject, r.p("subj")) && match(l.type, r.p("type"))
                        && match(start(l.classes.get(0)).isAfter(LocalDateTime.now()) ? "1" : "2", r.p("status")))
                    rows.add(course(r, l));
            return paged(yes(null), rows, r);
        });
        s.route("live/index?action=live.package", r -> {
            State.LivePackage p = r.state.live_package;
            User u = r.user();
            int mine = u == null ? 0 : u.lives.size();
            return yes(map("id", p.id, "name", p.name, "ke_num", String.valueOf(mine), "price", p.price, "mprice", p.mprice,
                    "isbuy", u != null && u.lives.containsAll(p.courses) ? 1 : 0,
                    "is_buy", u != null && u.vipUntil() > System.currentTimeMillis() ? 1 : 0));
        });
        s.route("live?action=live.courseinfo", r -> {
            Live l = r.state.live(r.p("cid"));
            return l == null ? no("没有这个直播课") : yes(map("highlights", l.highlights, "explian", l.explian, "explian_img", r.img(l.explian_img)));
        });
        // the classes; the CC replay login (viewtoken) and the replays only for a buyer
        s.route("live?action=live.getclasstwo", r -> {
            Live l = r.state.live(r.p("cid"));
            if (l == null) return no("没有这个直播课");
            boolean bought = bought(r.user(), l);
            List<Object> info = new ArrayList<>();
            for (LiveClass c : l.classes) {
                boolean replay = sta(c) == 3 && c.replay != null && !replayEnded(r, l);
                info.add(map("class_name", c.name, "stime", start(c).format(TIME), "sta", sta(c), "isback", replay ? 1 : 0,
                        "back_url", replay && bought ? c.replay : "", "teacher_id", teacher(r, l.teacher).name));
            }
            return yes(map("isbuy", bought ? 1 : 0, "userid", r.state.cc_userid, "roomid", l.roomid,
                    "viewtoken", bought ? r.user().guid : "", "info", info));
        });
        s.route("live?action=live.getscorelist", r -> {
            Live l = r.state.live(r.p("cid"));
            if (l == null) return no("没有这个直播课");
            Teacher t = teacher(r, l.teacher);
            List<LiveScore> all = scores(r, t.id);
            List<Object> info = new ArrayList<>();
            for (LiveScore sc : all) if (sc.course.equals(l.id)) info.add(score(r, sc));
            long good = all.stream().filter(sc -> kind(sc) == 1).count();
            return yes(List.of(map("uimg", r.img(t.face_img), "network_name", t.name, "class_hour", classes(r, t.id) + "节",
                    "student_num", String.valueOf(students(r, t.id)), "comment_num", String.valueOf(all.size()),
                    "score", all.isEmpty() ? "" : good * 100 / all.size() + "%", "scoreinfo", map("info", info))));
        });
        s.route("live?action=live.myteacherinfo", r -> {
            Teacher t = teacher(r, r.p("tguid"));
            if (t == null) return map("status", "n", "data", List.of());
            JsonObject o = new Gson().toJsonTree(t).getAsJsonObject();
            o.addProperty("face_img", r.img(t.face_img));
            List<LiveScore> all = scores(r, t.id);
            o.addProperty("score", all.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", all.stream().mapToInt(sc -> sc.score).average().getAsDouble()));
            o.addProperty("class_num", String.valueOf(classes(r, t.id)));
            o.addProperty("total_class_hour", classes(r, t.id) * CLASS_MINUTES / 60 + "小时");
            o.addProperty("student_num", students(r, t.id) + "人");
            return map("status", "y", "data", List.of(o));
        });
        s.route("live?action=live.getcinfobytid", r -> {
            List<Object> rows = new ArrayList<>();
            for (Live l : r.state.lives) if (l.teacher.equals(r.p("tguid"))) rows.add(course(r, l));
            return paged(yes(null), rows, r);
        });
        // type 0: all, 1: good (8..10), 2: middling (4..7), 3: bad (0..3)
        s.route("live?action=live.getscoreinfo", r -> {
            int[] count = new int[4];
            List<Object> rows = new ArrayList<>();
            for (LiveScore sc : scores(r, r.p("tguid"))) {
                count[kind(sc)]++;
                if (r.num("type", 0) == 0 || r.num("type", 0) == kind(sc)) rows.add(score(r, sc));
            }
            return yes(map("hnum", count[1], "mnum", count[2], "cnum", count[3], "info", paged(map(), rows, r).get("data")));
        });
        s.route("live?action=live.mycourselist", r -> {
            if (r.user() == null) return no("用户不存在");
            List<Object> rows = new ArrayList<>();
            for (Live l : r.state.lives) if (bought(r.user(), l)) rows.add(course(r, l));
            return paged(yes(null), rows, r);
        });
        // the timetable: the classes of the user's courses that have not ended, soonest first
        s.route("live?action=live.getmyclasslist", r -> {
            if (r.user() == null) return no("用户不存在");
            List<Object[]> classes = new ArrayList<>();
            for (Live l : r.state.lives)
                if (bought(r.user(), l)) for (LiveClass c : l.classes) if (sta(c) != 3) classes.add(new Object[]{l, c});
            classes.sort(Comparator.comparing(lc -> start((LiveClass) lc[1])));
            List<Object> rows = new ArrayList<>();
            for (Object[] lc : classes) {
                Live l = (Live) lc[0];
                LiveClass c = (LiveClass) lc[1];
                rows.add(map("id", c.id, "course_id", l.id, "class_name", c.name, "class_time", start(c).format(TIME),
                        "subject", subject(r, l), "unick", teacher(r, l.teacher).name));
            }
            return paged(yes(null), rows, r);
        });
        // type 3: a class is on now, 2: one later today (data: its time), 4: today's are over, 1: data classes to come, 0: none
        s.route("live/index?action=live.mylive", r -> {
            if (r.user() == null) return no("用户不存在");
            int live = 0, toCome = 0, today = 0;
            String next = null;
            for (Live l : r.state.lives)
                if (bought(r.user(), l))
                    for (LiveClass c : l.classes) {
                        boolean isToday = start(c).toLocalDate().equals(LocalDate.now());
                        if (isToday) today++;
                        if (sta(c) == 1) live++;
                        if (sta(c) == 2) toCome++;
                        if (sta(c) == 2 && isToday && (next == null || start(c).format(HOUR).compareTo(next) < 0)) next = start(c).format(HOUR);
                    }
            int type = live > 0 ? 3 : next != null ? 2 : today > 0 ? 4 : toCome > 0 ? 1 : 0;
            return yes(map("type", type, "data", type == 2 ? next : String.valueOf(toCome)));
        });
    }

    /** A course row, with the fields the list screens read. */
    private static Map<String, Object> course(Req r, Live l) {
        Teacher t = teacher(r, l.teacher);
        int students = students(r, l), backs = 0;
        boolean live = false, ended = true;
        for (LiveClass c : l.classes) {
            live |= sta(c) == 1;
            ended &= sta(c) == 3;
            if (sta(c) == 3 && c.replay != null) backs++;
        }
        LocalDateTime first = start(l.classes.get(0)), replayEnd = replayEnd(r, l);
        return map("id", l.id, "course_name", l.course_name, "subject", subject(r, l), "teacher_id", t.id, "teacher_name", t.name,
                "teacher_face", r.img(t.face_img), "stime", first.format(DAY), "hour", String.valueOf(l.classes.size()),
                "price", l.price, "discount_price", l.discount_price, "isdiscount", l.price.equals(l.discount_price) ? 0 : 1,
                "isbuy", bought(r.user(), l) ? 1 : 0, "is_live", live ? 1 : 0, "is_suggest", String.valueOf(l.suggest),
                "students_number", String.valueOf(students), "isfull", students >= l.limit ? 1 : 0, "isend", ended ? 1 : 0,
                "is_finish", first.isAfter(LocalDateTime.now()) ? 1 : 0, "is_back", backs, "back_end", replayEnded(r, l) ? 1 : 0,
                "end_day", Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), replayEnd.toLocalDate())));
    }

    private static boolean match(String value, String filter) {
        return filter.isEmpty() || filter.equals(value);
    }

    private static boolean bought(User u, Live l) {
        return u != null && u.lives.contains(l.id);
    }

    private static LocalDateTime start(LiveClass c) {
        return LocalDate.now().plusDays(c.day).atTime(LocalTime.parse(c.time));
    }

    /** 1: on now, 2: not started, 3: over. */
    private static int sta(LiveClass c) {
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(start(c)) ? 2 : now.isBefore(start(c).plusMinutes(CLASS_MINUTES)) ? 1 : 3;
    }

    /** The replays can be watched until live_replay_days after the last class. */
    private static LocalDateTime replayEnd(Req r, Live l) {
        return start(l.classes.get(l.classes.size() - 1)).plusDays(r.state.live_replay_days);
    }

    private static boolean replayEnded(Req r, Live l) {
        return LocalDateTime.now().isAfter(replayEnd(r, l));
    }

    private static String subject(Req r, Live l) {
        for (LiveDict g : r.state.live_grades) for (LiveDict s : g.subject) if (s.dict_id.equals(l.subject)) return s.dict_name;
        return "";
    }

    private static Teacher teacher(Req r, String id) {
        for (Teacher t : r.state.teachers) if (t.id.equals(id)) return t;
        return null;
    }

    private static List<LiveScore> scores(Req r, String teacher) {
        List<LiveScore> out = new ArrayList<>();
        for (LiveScore sc : r.state.live_scores) if (r.state.live(sc.course).teacher.equals(teacher)) out.add(sc);
        return out;
    }

    private static int kind(LiveScore sc) {
        return sc.score >= 8 ? 1 : sc.score >= 4 ? 2 : 3;
    }

    private static Map<String, Object> score(Req r, LiveScore sc) {
        return map("student_name", sc.student, "avatar_file_url", r.img(sc.avatar), "score", String.valueOf(sc.score),
                "score_content", sc.content, "score_time", sc.time, "class_id", r.state.live(sc.course).course_name);
    }

    /** The classes of a teacher's courses. */
    private static int classes(Req r, String teacher) {
        int n = 0;
        for (Live l : r.state.lives) if (l.teacher.equals(teacher)) n += l.classes.size();
        return n;
    }

    /** The students of a course: those before this server and the buyers since. */
    private static int students(Req r, Live l) {
        return l.students + (int) r.state.users.values().stream().filter(u -> u.lives.contains(l.id)).count();
    }

    private static int students(Req r, String teacher) {
        int n = 0;
        for (Live l : r.state.lives) if (l.teacher.equals(teacher)) n += students(r, l);
        return n;
    }
}
