// Replacement server, area C (courses): the 微课 tab's subjects/versions/types of a grade, recommended courses, the
// user's courses, the course list.
package com.miberia.canpoint.wenba.server;

import static com.miberia.canpoint.wenba.server.XtServer.*;

import com.miberia.canpoint.wenba.server.State.Course;
import com.miberia.canpoint.wenba.server.State.Item;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CourseApi {

    static void register(XtServer s) {
        s.route("member/index/index?action=member.gettype", r -> {
            List<Object> info = new ArrayList<>();
            for (Item subject : r.state.subjects) {
                Set<String> banben = new LinkedHashSet<>(), type = new LinkedHashSet<>();
                for (Course c : r.state.courses)
                    if (c.grade.equals(r.p("gid")) && c.subject.equals(subject.id)) {
                        banben.add(c.banben);
                        type.add(c.type);
                    }
                if (!banben.isEmpty())
                    info.add(map("cid", subject.id, "subject", subject.name,
                            "banben", items(r.state.versions, banben, "version"), "type", items(r.state.types, type, "type")));
            }
            return yes(map("info", info));
        });
        s.route("member/index/index?action=member.gettypebygrade", r -> {
            Set<String> types = new LinkedHashSet<>();
            for (Course c : r.state.courses) if (c.grade.equals(r.p("gid"))) types.add(c.type);
            return yes(map("type", items(r.state.types, types, "type")));
        });
        s.route("member/index/index?action=member.newgetcourses", r -> {
            List<Object> info = new ArrayList<>();
            for (Course c : r.state.courses)
                if (c.grade.equals(r.p("gid")) && c.recommend == 1)
                    info.add(map("id", c.id, "title", c.title, "pic", r.img(c.pic), "ke_count", String.valueOf(c.lessons)));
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
                    rows.add(map("video_id", c.id, "title", c.title, "avatar_file", r.img(c.pic), "course_time", c.time,
                            "price", c.price, "disprice", c.disprice, "isvip", c.vip));
            return paged(yes(null), rows, r);
        });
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
