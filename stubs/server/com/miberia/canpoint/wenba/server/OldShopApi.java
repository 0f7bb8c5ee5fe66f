// Replacement server, the older version's video shop: the course page of the 课程 tab, the categories, units
// and videos of a grade and subject, a video's detail, buying it ("点播") with the user's coins (全品币), likes and plays,
// the user's videos, search, related videos and the packs.
package com.miberia.canpoint.wenba.server;

import static com.miberia.canpoint.wenba.server.XtServer.*;

import com.miberia.canpoint.wenba.server.State.Item;
import com.miberia.canpoint.wenba.server.State.OldUser;
import com.miberia.canpoint.wenba.server.State.Pack;
import com.miberia.canpoint.wenba.server.State.User;
import com.miberia.canpoint.wenba.server.State.Video;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OldShopApi {

    static void register(XtServer s) {
        // the course site in the 课程 tab's WebView: its links call the page's "canpoint" JavaScript interface
        s.route("home/pack/index1", r -> {
            StringBuilder html = new StringBuilder("<html><body><p><a href=\"javascript:canpoint.jumpXT()\">系统班</a></p>");
            for (Pack p : r.state.packs) {
                List<Video> videos = find(r, v -> v.pack.equals(p.id));
                boolean bought = r.user() != null && r.state.old(r.user()).packs.contains(p.id);
                html.append(String.format("<p><a href=\"javascript:canpoint.jumpVDT('%s',%d,'%s')\">%s ￥%s</a></p>",
                        videos.isEmpty() ? "" : videos.get(0).id, bought ? 1 : 0, p.id, p.title, p.disprice));
            }
            return new Bytes("text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
        s.route("Index/AppShop/get_cate_type", r -> {
            List<Object> cates = new ArrayList<>();
            for (Item cate : r.state.old_cates) {
                Set<Object> ces = new LinkedHashSet<>();
                List<Video> videos = find(r, v -> in(r, v) && v.cate.equals(cate.id));
                for (Video v : videos) if (!v.ce.isEmpty()) ces.add(map("ce", v.ce));
                if (!videos.isEmpty()) cates.add(map("id", Integer.parseInt(cate.id), "title", cate.name, "has_ce", ces));
            }
            return succeed(cates);
        });
        s.route("Index/AppShop/get_unit_by_type", r -> {
            Map<String, Integer> units = new LinkedHashMap<>();
            for (Video v : find(r, v -> inUnit(r, v))) units.merge(v.unit, 1, Integer::sum);
            List<Object> rows = new ArrayList<>();
            units.forEach((unit, count) -> rows.add(map("unit_title", unit, "unit_count", String.valueOf(count))));
            return succeed(rows);
        });
        s.route("Index/AppShop/get_ke_by_unit", r -> list(r, find(r, v -> inUnit(r, v) && v.unit.equals(r.p("unit_title")))));
        s.route("Index/AppShop/seach", r -> list(r, find(r, v -> !r.p("key").isEmpty() && v.title.contains(r.p("key")))));
        s.route("Index/AppShop/about", r -> {
            Video video = video(r);
            return list(r, find(r, v -> video != null && v != video && v.unit.equals(video.unit) && v.grade.equals(video.grade)));
        });
        s.route("Index/App/getVideoBypack", r -> list(r, find(r, v -> v.pack.equals(r.p("packid")))));
        s.route("Index/App/getNoteBypack", r -> {
            for (Pack p : r.state.packs)
                if (p.id.equals(r.p("packid")))
                    return succeed(map("title", p.title, "ke_count", String.valueOf(find(r, v -> v.pack.equals(p.id)).size()),
                            "degree", p.degree, "disprice", p.disprice, "detail", p.detail));
            return failed("没有这个专题");
        });
        s.route("Index/AppShop/my_video", r -> {
            OldUser old = r.user() == null ? new OldUser() : r.state.old(r.user());
            return list(r, find(r, v -> old.videos.containsKey(v.id)));
        });
        s.route("Index/AppShop/detail", r -> video(r) == null ? failed("没有这个视频") : succeed(bean(r, video(r))));
        s.route("Index/AppShop/goumai", r -> {
            User u = r.user();
            Video v = video(r);
            if (u == null || v == null) return failed(u == null ? "请先登录" : "没有这个视频");
            OldUser old = r.state.old(u);
            long now = System.currentTimeMillis() / 1000;
            if (old.videos.getOrDefault(v.id, 0L) > now) return failed("已点播过这个视频");
            if (u.coins < Integer.parseInt(v.price)) return failed("全品币不足，请先充值");
            r.state.book(u, CoinApi.COINS, -Integer.parseInt(v.price), v.title);
            old.videos.put(v.id, now + 365 * 86400L);
            return succeed(null);
        });
        s.route("Index/AppShop/add_play", r -> {
            if (video(r) == null) return failed("没有这个视频");
            video(r).plays++;
            return succeed(null);
        });
        // type 1: like, -1: dislike; once a user and video
        s.route("Index/AppShop/tolike", r -> {
            Video v = video(r);
            if (r.user() == null || v == null || !r.state.old(r.user()).liked.add(v.id)) return failed("不能重复评价");
            if (r.p("type").equals("1")) v.like++;
            else v.dislike++;
            return succeed(null);
        });
    }

    private static Video video(Req r) {
        for (Video v : r.state.videos) if (v.id.equals(r.p("ke_id"))) return v;
        return null;
    }

    private static List<Video> find(Req r, java.util.function.Predicate<Video> test) {
        List<Video> out = new ArrayList<>();
        for (Video v : r.state.videos) if (test.test(v)) out.add(v);
        return out;
    }

    /** Of the grade and subject of the path (subject 0: all). */
    private static boolean in(Req r, Video v) {
        return v.grade.equals(r.p("nianji_id")) && (r.p("subject_id").equals("0") || v.subject.equals(r.p("subject_id")));
    }

    /** Of the grade, subject, category and volume (ce; none: all) of the path. */
    private static boolean inUnit(Req r, Video v) {
        return in(r, v) && v.cate.equals(r.p("cate_type_id")) && (r.p("ce").isEmpty() || v.ce.equals(r.p("ce")));
    }

    /** {status, page{total, count, more}, data: videos} of the page (16 a page). */
    private static Map<String, Object> list(Req r, List<Video> videos) {
        int size = r.num("pagesize", 16), from = Math.min(videos.size(), (Math.max(1, r.num("page", 1)) - 1) * size);
        int to = Math.min(videos.size(), from + size);
        List<Object> rows = new ArrayList<>();
        for (Video v : videos.subList(from, to)) rows.add(bean(r, v));
        Map<String, Object> out = succeed(rows);
        out.put("page", map("total", videos.size(), "count", rows.size(), "more", videos.size() - to));
        return out;
    }

    /** The video (VideoModel) as the user (guid) sees it. */
    private static Map<String, Object> bean(Req r, Video v) {
        long until = r.user() == null ? 0 : r.state.old(r.user()).videos.getOrDefault(v.id, 0L);
        return map("id", v.id, "title", v.title, "flash_id", v.play_id, "js_01", v.teacher, "x_price", v.price,
                "cate_00", v.grade_name, "cate_02", v.subject_name, "bofangci", v.plays, "x_rdate", v.date, "content", v.content,
                "like", v.like, "dislike", v.dislike, "is_buy", until > System.currentTimeMillis() / 1000 ? 1 : 0, "endtime", until,
                "pack_id", v.pack);
    }
}
