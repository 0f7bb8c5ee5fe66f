// Replacement server, the older version's forum (学社; hosts zone.example and community.example, api/index/*):
// societies by type, the user's, search; joining, applying, quitting; posts with images, votes and praise; replies;
// the user's notices of replies (学社消息).
package com.miberia.canpoint.wenba.server;

import static com.miberia.canpoint.wenba.server.XtServer.*;

import com.miberia.canpoint.wenba.server.State.OldPost;
import com.miberia.canpoint.wenba.server.State.OldReply;
import com.miberia.canpoint.wenba.server.State.OldSociety;
import com.miberia.canpoint.wenba.server.State.User;
import com.miberia.canpoint.wenba.server.State.OldVote;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class OldZoneApi {

    static void register(XtServer s) {
        // society_type 1 学习交流, 2 兴趣爱好, 3 the user's
        s.route("api/index/society", r -> societies(r, c -> r.p("society_type").equals("3") ? member(c, r.user()) : r.p("society_type").equals(String.valueOf(c.type))));
        s.route("api/index/society_search", r -> {
            String keyword = new String(Base64.getUrlDecoder().decode(r.p("keyword").trim()), StandardCharsets.UTF_8);
            return societies(r, c -> !keyword.isEmpty() && c.name.contains(keyword));
        });
        // invitation_type 0 all, 1 by the newest reply, 2 cream, 3 the user's own and those he replied to; custom_option: a tag
        s.route("api/index/societyinfo", r -> {
            OldSociety c = society(r, r.p("society_id"));
            if (c == null) return failed("没有这个学社");
            int type = r.num("invitation_type", 0);
            List<OldPost> posts = new ArrayList<>();
            for (OldPost p : r.state.old_posts)
                if (p.society.equals(c.id) && (r.p("custom_option").equals("0") || p.custom.equals(r.p("custom_option")))
                        && (type != 2 || p.cream == 1) && (type != 3 || p.guid.equals(r.p("guid")) || p.replies.stream().anyMatch(x -> x.guid.equals(r.p("guid")))))
                    posts.add(p);
            posts.sort(type == 1 ? Comparator.comparingLong(OldZoneApi::lastTime).reversed()
                    : Comparator.comparingInt((OldPost p) -> -p.stick).thenComparingLong(p -> -p.time));
            List<Object> rows = new ArrayList<>();
            for (OldPost p : posts) rows.add(post(r, p, r.user()));
            Map<String, Object> out = page(r, rows);
            out.put("society_added", added(c, r.user()));
            out.put("custom_option", c.custom);
            return out;
        });
        // join_type 1 join, 2 apply (msg), 3 withdraw the application, 4 quit
        s.route("api/index/applyjoin", r -> {
            User u = r.user();
            OldSociety c = society(r, r.p("society_id"));
            if (u == null || c == null) return failed(u == null ? "请先登录" : "没有这个学社");
            if (c.blacklist.contains(u.guid)) return failed("您已被加入黑名单");
            switch (r.p("join_type")) {
                case "1":
                    if (c.join == 0) return failed("该学社需要申请加入");
                    c.members.add(u.guid);
                    break;
                case "2":
                    c.applicants.add(u.guid);
                    break;
                case "3":
                    c.applicants.remove(u.guid);
                    break;
                case "4":
                    if (c.owner.equals(u.guid)) return failed("社长不能退出学社");
                    c.members.remove(u.guid);
                    break;
                default:
                    return failed("参数错误");
            }
            return succeed(null);
        });
        // prise_type 1: a post, 2: a reply
        s.route("api/index/prise", r -> {
            Set<String> praised = null;
            String author = null;
            for (OldPost p : r.state.old_posts) {
                if (r.p("prise_type").equals("1") && p.id.equals(r.p("prise_id"))) {
                    praised = p.praised;
                    author = p.guid;
                }
                for (OldReply x : p.replies)
                    if (r.p("prise_type").equals("2") && x.id.equals(r.p("prise_id"))) {
                        praised = x.praised;
                        author = x.guid;
                    }
            }
            String guid = r.p("prise_guid");
            if (praised == null || !r.state.users.containsKey(guid)) return failed(praised == null ? "没有这条内容" : "请先登录");
            if (author.equals(guid)) return failed("不能赞自己");
            return praised.add(guid) ? succeed(null) : failed("已经赞过了");
        });
        s.route("api/index/getInvitation", r -> {
            OldPost p = post(r, r.p("invitation_id"));
            return p == null ? failed("帖子不存在") : succeed(post(r, p, r.user()));
        });
        // type 0 newest, 1 only the author's (看贴主), 2 我关注的 (the request names no viewer: all), 3 most praised
        s.route("api/index/invitationinfo", r -> {
            OldPost p = post(r, r.p("invitation_id"));
            if (p == null) return failed("帖子不存在");
            List<OldReply> replies = new ArrayList<>();
            for (OldReply x : p.replies) if (!r.p("type").equals("1") || x.guid.equals(p.guid)) replies.add(x);
            replies.sort(r.p("type").equals("3") ? Comparator.comparingInt((OldReply x) -> -x.praised.size()) : Comparator.comparingLong((OldReply x) -> -x.time));
            List<Object> rows = new ArrayList<>();
            for (OldReply x : replies) rows.add(reply(r, x));
            return page(r, rows);
        });
        // 学社消息, newest first: others' replies to the user's posts (invitation_data) and to his replies (at_data, with its
        // post); society invitations (society_data) are recorded nowhere in the forum, so that part of each row is empty
        s.route("api/index/societyNotice", r -> {
            User u = r.user();
            if (u == null) return page(r, new ArrayList<>());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (OldPost p : r.state.old_posts)
                for (OldReply x : p.replies) {
                    boolean at = u.guid.equals(x.reply_guid), onHisPost = x.reply_guid == null && p.guid.equals(u.guid);
                    if (x.guid.equals(u.guid) || !at && !onHisPost) continue;
                    rows.add(map("message", x.user_name + (at ? " 回复了你：" : " 评论了你的帖子：") + x.content, "time", x.time,
                            "notice_id", x.id, "society_data", map(), "invitation_data", post(r, p, u), "at_data", at ? reply(r, x) : null));
                }
            rows.sort(Comparator.comparingLong(m -> -(long) m.get("time")));
            return page(r, new ArrayList<>(rows));
        });
        // vote_option: the chosen options' indexes, "[0,2]"
        s.route("api/index/vote", r -> {
            User u = r.user();
            OldPost post = null;
            for (OldPost p : r.state.old_posts) if (p.vote != null && p.vote.id.equals(r.p("vote_id"))) post = p;
            if (u == null || post == null || !member(society(r, post.society), u)) return failed("加入学社 才可以投票");
            OldVote v = post.vote;
            List<Integer> chosen = new ArrayList<>();
            for (String i : r.p("vote_option").replaceAll("[\\[\\]\\s]", "").split(",")) if (i.matches("\\d+")) chosen.add(Integer.parseInt(i));
            if (v.due <= System.currentTimeMillis() / 1000 || v.votes.containsKey(u.guid)) return failed(v.votes.containsKey(u.guid) ? "您已经投过票了" : "投票已截止");
            if (chosen.isEmpty() || chosen.size() > (v.type == 0 ? 1 : v.count) || chosen.stream().anyMatch(i -> i >= v.options.size()))
                return failed("请选择选项");
            v.votes.put(u.guid, chosen);
            return succeed(null);
        });
        // multipart: guid, invitation_id, reply_content, [reply_guid, reply_name], reply_pic1..3
        s.route("api/index/invitationreplay", r -> {
            User u = r.user();
            OldPost p = post(r, r.p("invitation_id"));
            if (u == null || p == null || !member(society(r, p.society), u)) return failed("请先加入学社");
            OldReply x = new OldReply();
            x.id = String.valueOf(++r.state.nextId);
            x.guid = u.guid;
            x.user_name = u.nickname;
            x.avatar = u.avatar;
            x.content = r.p("reply_content");
            x.reply_guid = r.params.get("reply_guid");
            x.reply_name = r.params.get("reply_name");
            x.time = System.currentTimeMillis() / 1000;
            x.atta = uploads(r, "reply_pic", x.id);
            p.replies.add(x);
            Map<String, Object> out = succeed(null);
            out.put("reply_id", x.id);
            return out;
        });
        // multipart: guid, society_id, title, invitation_content, custom_option, invitation_pic1..3
        s.route("api/index/postmessage", r -> {
            User u = r.user();
            OldSociety c = society(r, r.p("society_id"));
            if (u == null || c == null || !member(c, u)) return failed("请先加入学社");
            if (r.p("invitation_content").isEmpty()) return failed("内容不能为空");
            OldPost p = new OldPost();
            p.id = String.valueOf(++r.state.nextId);
            p.society = c.id;
            p.guid = u.guid;
            p.user_name = u.nickname;
            p.avatar = u.avatar;
            p.title = r.p("title");
            p.content = r.p("invitation_content");
            p.custom = r.p("custom_option").isEmpty() ? "0" : r.p("custom_option");
            p.time = System.currentTimeMillis() / 1000;
            p.atta = uploads(r, "invitation_pic", p.id);
            r.state.old_posts.add(p);
            return succeed(map("invitation_id", p.id));
        });
    }

    private static Map<String, Object> societies(Req r, Predicate<OldSociety> test) {
        List<Object> rows = new ArrayList<>();
        for (OldSociety c : r.state.old_societies) {
            if (!test.test(c)) continue;
            long posts = r.state.old_posts.stream().filter(p -> p.society.equals(c.id)).count();
            long replies = r.state.old_posts.stream().filter(p -> p.society.equals(c.id)).mapToLong(p -> p.replies.size()).sum();
            int added = added(c, r.user());
            rows.add(map("society_id", c.id, "society_guid", c.owner, "society_name", c.name, "society_info", c.info,
                    "society_avatar", r.img(c.avatar), "member_sum", c.members.size(), "invitation_sum", posts,
                    "added", added == 2 ? 1 : added == 1 ? 2 : 0, "blacklist", r.user() != null && c.blacklist.contains(r.user().guid) ? 1 : 0,
                    "jion_type", c.join, "active", 2 * posts + replies));
        }
        Map<String, Object> out = page(r, rows);
        out.put("show_page", r.img("society_banner.png"));
        return out;
    }

    /** {status{succeed, message, total}, data: the rows of the page (16 a page)}. */
    private static Map<String, Object> page(Req r, List<Object> rows) {
        int from = Math.min(rows.size(), (Math.max(1, r.num("page", 1)) - 1) * 16), to = Math.min(rows.size(), from + 16);
        return map("status", map("succeed", 1, "message", "", "total", rows.size()), "data", new ArrayList<>(rows.subList(from, to)));
    }

    /** The post (SocietyInvitationListData) as the user sees it. */
    private static Map<String, Object> post(Req r, OldPost p, User u) {
        Map<String, Object> vote = null;
        if (p.vote != null) {
            OldVote v = p.vote;
            List<Integer> mine = u == null ? null : v.votes.get(u.guid);
            List<Object> options = new ArrayList<>();
            for (int i = 0; i < v.options.size(); i++) {
                final int option = i;
                options.add(map("option_name", v.options.get(i), "option_sum", v.votes.values().stream().filter(c -> c.contains(option)).count(),
                        "option_choose", mine != null && mine.contains(i) ? 1 : 0));
            }
            vote = map("vote_id", v.id, "vote_type", v.type, "vote_display", 0, "vote_option", options, "voted", mine == null ? 0 : 1,
                    "vote_participant", v.votes.size(), "vote_datedue", v.due, "vote_create", v.create, "vote_count", v.count,
                    "vote_title", v.title, "vote_explain", v.explain, "vote_image", r.img(v.image));
        }
        return map("invitation_id", p.id, "society_id", p.society, "society_added", added(society(r, p.society), u),
                "praise_sum", p.praised.size(), "reply_sum", p.replies.size(), "stick", p.stick, "cream", p.cream, "atta", images(r, p.atta),
                "guid", p.guid, "user_name", p.user_name, "title", p.title, "avatar_file", r.img(p.avatar), "add_time", p.time,
                "invitation_content", p.content, "vote", vote);
    }

    /** A reply (SocietyInvatationInfoDataModel); reply_person: the one it answers, for a reply to a reply. */
    private static Map<String, Object> reply(Req r, OldReply x) {
        return map("reply_id", x.id, "guid", x.guid, "user_name", x.user_name, "avatar_file", r.img(x.avatar), "add_time", x.time,
                "reply_content", x.content, "atta", images(r, x.atta), "praise_sum", x.praised.size(),
                "reply_person", map("reply_flag", x.reply_guid == null ? 0 : 1, "reply_name", x.reply_name, "reply_guid", x.reply_guid));
    }

    /** The uploaded files field1, field2, field3 kept as up_ID_N.jpg (served under img/); their names. */
    private static List<String> uploads(Req r, String field, String id) {
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= 3; i++)
            if (r.files.containsKey(field + i)) {
                names.add("up_" + id + "_" + i + ".jpg");
                r.state.uploads.put("up_" + id + "_" + i + ".jpg", r.files.get(field + i));
            }
        return names;
    }

    private static List<String> images(Req r, List<String> names) {
        List<String> urls = new ArrayList<>();
        for (String name : names) urls.add(r.img(name));
        return urls;
    }

    private static long lastTime(OldPost p) {
        return p.replies.isEmpty() ? p.time : p.replies.get(p.replies.size() - 1).time;
    }

    /** 2: a member (or the owner), 1: applying, 0: neither. */
    private static int added(OldSociety c, User u) {
        return member(c, u) ? 2 : u != null && c.applicants.contains(u.guid) ? 1 : 0;
    }

    private static boolean member(OldSociety c, User u) {
        return u != null && (c.owner.equals(u.guid) || c.members.contains(u.guid));
    }

    private static OldSociety society(Req r, String id) {
        for (OldSociety c : r.state.old_societies) if (c.id.equals(id)) return c;
        return null;
    }

    private static OldPost post(Req r, String id) {
        for (OldPost p : r.state.old_posts) if (p.id.equals(id)) return p;
        return null;
    }
}
