// Replacement server, area H (society forum, zone/*): societies and their members, posts, replies, votes, praise,
// collections, official and user topics.
package com.miberia.canpoint.wenba.server;

import static com.miberia.canpoint.wenba.server.XtServer.*;

import com.google.gson.Gson;
import com.miberia.canpoint.wenba.server.State.Collect;
import com.miberia.canpoint.wenba.server.State.Post;
import com.miberia.canpoint.wenba.server.State.Reply;
import com.miberia.canpoint.wenba.server.State.Topic;
import com.miberia.canpoint.wenba.server.State.User;
import com.miberia.canpoint.wenba.server.State.Vote;
import com.miberia.canpoint.wenba.server.State.Zone;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class ZoneApi {

    static void register(XtServer s) {
        // societies
        s.route("zone/route/index?action=all_zone", r -> {
            List<Object> rows = new ArrayList<>();
            for (Zone z : r.state.zones)
                if (r.num("zone_class", 0) == 0 || z.zone_class == r.num("zone_class", 0)) rows.add(zoneRow(r, z));
            return r.p("page").equals("all") ? succeed(rows) : paged(succeed(null), rows, r);
        });
        s.route("zone/route/index?action=recommend_zone", r -> {
            List<Zone> zones = new ArrayList<>(r.state.zones);
            zones.sort(Comparator.comparingInt((Zone z) -> -z.members.size() - posts(r, p -> p.zone.equals(z.id)).size()));
            List<Object> rows = new ArrayList<>();
            for (Zone z : zones) rows.add(zoneRow(r, z));
            return paged(succeed(null), rows, r);
        });
        s.route("zone/route/index?action=index_banner", r -> {    // the newest posts with pictures
            List<String> images = new ArrayList<>(), ids = new ArrayList<>();
            for (Post p : posts(r, p -> !p.images.isEmpty()))
                if (ids.size() < 3) {
                    images.add(r.img(p.images.get(0)));
                    ids.add(p.id);
                }
            return succeed(map("image_array", images, "zone_id", ids));
        });
        s.route("zone/route?action=my_zone", r -> {
            List<Object> rows = new ArrayList<>();
            for (Zone z : r.state.zones) if (z.members.contains(r.p("guid"))) rows.add(zoneRow(r, z));
            return succeed(rows);
        });
        s.route("zone/route/index?action=zone_info", r -> {
            Zone z = zone(r, r.p("zid"));
            if (z == null) return refused("学社不存在");
            int level = level(r, z.id, r.p("guid"));
            return succeed(map("zone_id", z.id, "zone_name", z.name, "zone_logo", r.img(z.logo), "zone_desc", z.desc,
                    "zone_postnums", posts(r, p -> p.zone.equals(z.id)).size(), "zone_membernums", z.members.size(),
                    "zone_topicnums", topics(r, z.id).size(), "is_joined", z.members.contains(r.p("guid")) ? 1 : 0,
                    "member_level", String.valueOf(level), "member_title", r.state.zone_titles.get(level - 1)));
        });
        s.route("zone/index/member", r -> {    // the most active members as 经验达人
            Zone z = zone(r, r.p("study_id"));
            if (z == null) return refused("学社不存在");
            List<String> members = new ArrayList<>(z.members);
            members.sort(Comparator.comparingInt(g -> -activity(r, z.id, g)));
            List<Object> doyens = new ArrayList<>();
            for (String g : members) {
                int level = level(r, z.id, g);
                doyens.add(map("guid", Integer.parseInt(g), "avatar_file", avatar(r, g), "user_nickname", nick(r, g),
                        "title", "LV" + level + " " + r.state.zone_titles.get(level - 1)));
            }
            return succeed(map("administrators", List.of(), "experience_doyen", doyens));
        });
        s.route("zone/route/index?action=join_zone", r -> {
            Zone z = zone(r, r.p("zid"));
            if (r.user() == null || z == null) return refused(r.user() == null ? "请先登录" : "学社不存在");
            return z.members.add(r.user().guid) ? succeed(null) : refused("你已经加入这个学社了");
        });
        s.route("zone/index/memberQuitZone", r -> {
            Zone z = zone(r, r.p("study_id"));
            return z != null && z.members.remove(r.p("guid")) ? succeed(null) : refused("你没有加入这个学社");
        });
        s.route("zone/route/index?action=check_new", r -> succeed(null));

        // posts
        s.route("zone/route/talk?action=talk_list", r -> {
            List<Post> posts = posts(r, p -> (r.p("zid").isEmpty() || p.zone.equals(r.p("zid")))
                    && (r.p("topic_id").isEmpty() || hasTopic(p, r.p("topic_id")))
                    && (r.p("guid").isEmpty() || p.guid.equals(r.p("guid")))
                    && (!r.p("order").equals("talking_toptime") || p.top));
            if (r.p("order").equals("talking_hotnums"))
                posts.sort(Comparator.comparingInt(p -> -p.praise.size() - replies(r, p.id).size()));
            List<Object> rows = new ArrayList<>();
            for (Post p : posts) rows.add(postRow(r, p, r.p("my_guid")));
            return paged(succeed(null), rows, r);
        });
        s.route("zone/route/talk?action=talk_info", r -> {
            Post p = post(r, r.p("tid"));
            if (p == null) return refused("帖子不存在");
            p.views++;
            String me = r.p("guid");
            User viewer = r.user();
            Collect c = collect(r, me, p.id);
            StringBuilder html = new StringBuilder(p.content.replace("&", "&amp;").replace("<", "&lt;"));
            for (String img : p.images) html.append("<br><img src=\"").append(r.img(img)).append("\">");
            int level = level(r, p.zone, p.guid);
            Map<String, Object> data = map("guid", Integer.parseInt(p.guid), "user_nickname", nick(r, p.guid),
                    "avatar_file", avatar(r, p.guid), "level", level, "level_title", r.state.zone_titles.get(level - 1),
                    "talking_content", p.content, "text_content", html.toString(), "talking_img", images(r, p.images),
                    "appear_time", time(p.time), "agree_count", p.praise.size(), "comment_count", replies(r, p.id).size(),
                    "view_count", p.views, "is_praise", p.praise.containsKey(me) ? 1 : 0, "is_care", viewer != null && viewer.follows.contains(p.guid) ? 1 : 0,
                    "is_collection", c != null ? 1 : 0, "collection_id", c != null ? c.id : "", "zone_id", p.zone,
                    "talking_zonename", zone(r, p.zone).name, "talking_topicid", p.topic, "talking_address", p.address);
            Topic t = topic(r, p.topic);
            if (t != null) data.put("topic", map("topic_title", t.title, "topic_zonename", zone(r, t.zone).name));
            Vote v = p.vote;
            if (v != null) {
                List<Object> options = new ArrayList<>();
                List<Integer> mine = v.choices.getOrDefault(me, List.of());
                for (int i = 0; i < v.options.size(); i++)
                    options.add(map("option_name", v.options.get(i), "option_sum", chosen(v, i),
                            "option_choose", mine.contains(i) ? 1 : 0, "vote_partake", v.choices.size()));
                data.put("vote", map("vote_id", v.id, "vote_typenum", v.choose,
                        "vote_expiry_data", (int) (v.end / 1000), "vote_has", mine.isEmpty() ? 0 : 1, "is_null", 0,
                        "vote_count", v.choices.size(), "vote_array", options));
            }
            return succeed(data);
        });
        s.route("zone/route/talk?action=post_vote", r -> {
            List<?> options = new Gson().fromJson(r.p("vote_option").isEmpty() ? "[]" : r.p("vote_option"), List.class);
            if (r.user() == null || options.size() < 2) return refused(r.user() == null ? "请先登录" : "至少填写两个选项");
            Vote v = new Vote();
            v.id = r.state.forumId();
            v.guid = r.user().guid;
            for (Object o : options) v.options.add(String.valueOf(o));
            v.end = System.currentTimeMillis() + 7 * 86400000L;
            r.state.votes.add(v);
            return succeed(map("vote_id", v.id));
        });
        s.route("zone/route/talk?action=post_talk", r -> {
            Zone z = zone(r, r.p("study_id"));
            if (r.user() == null || z == null || r.p("content").trim().isEmpty())
                return refused(r.user() == null ? "请先登录" : z == null ? "学社不存在" : "内容不能为空");
            Post p = new Post();
            p.id = r.state.forumId();
            p.guid = r.user().guid;
            p.zone = z.id;
            p.content = r.p("content");
            p.address = r.p("address");
            p.time = System.currentTimeMillis();
            if (topic(r, r.p("tid")) != null) p.topic = r.p("tid");
            if (!r.p("topic").isEmpty())    // the user's own topics, {title: id}
                for (Object id : new Gson().fromJson(r.p("topic"), Map.class).values())
                    if (topic(r, String.valueOf(id)) != null) p.userTopics.add(String.valueOf(id));
            for (Topic t : r.state.topics)    // a topic just created comes back without its id: by its #title#
                if (t.type == 2 && p.content.contains("#" + t.title + "#") && !p.userTopics.contains(t.id)) p.userTopics.add(t.id);
            for (Vote v : r.state.votes) if (v.id.equals(r.p("voteid")) && v.guid.equals(p.guid)) p.vote = v;
            for (int i = 0; r.files.containsKey("img" + i); i++) p.images.add(upload(r, "img" + i, "post_" + p.id + "_" + i + ".png"));
            z.members.add(p.guid);    // 发帖将自动加入该学社
            r.state.posts.add(p);
            return succeed(null);
        });
        s.route("zone/route/talk?action=delete_talk", r -> {
            Post p = post(r, r.p("tid"));
            if (p == null || !p.guid.equals(r.p("guid"))) return refused(p == null ? "帖子不存在" : "只能删除自己的帖子");
            r.state.posts.remove(p);
            r.state.replies.removeIf(x -> x.post.equals(p.id));
            r.state.collects.removeIf(c -> c.post.equals(p.id));
            return succeed(null);
        });
        s.route("zone/route/talk?action=praise_talk", r -> {
            Post p = post(r, r.p("invitation_id"));
            if (r.user() == null || p == null) return refused(r.user() == null ? "请先登录" : "帖子不存在");
            return succeed(toggle(p.praise, r.user().guid) ? "点赞成功" : "取消点赞");
        });
        s.route("zone/route/talk?action=join_vote", r -> {
            Vote v = null;
            for (Vote x : r.state.votes) if (x.id.equals(r.p("vote_id"))) v = x;
            if (r.user() == null || v == null) return refused(r.user() == null ? "请先登录" : "投票不存在");
            if (v.choices.containsKey(r.user().guid)) return refused("你已经投过票了");
            if (System.currentTimeMillis() > v.end) return refused("投票已结束");
            List<Integer> chosen = new ArrayList<>();
            for (Object o : new Gson().fromJson(r.p("vote_option").isEmpty() ? "[]" : r.p("vote_option"), List.class)) {
                int i = (int) Double.parseDouble(String.valueOf(o));
                if (i < 0 || i >= v.options.size() || chosen.contains(i)) return refused("没有这个选项");
                chosen.add(i);
            }
            if (chosen.isEmpty() || chosen.size() > v.choose) return refused("请选择1到" + v.choose + "项");
            v.choices.put(r.user().guid, chosen);
            return succeed(null);
        });

        // replies
        s.route("zone/route/reply?action=all_reply", r -> {
            List<Reply> floors = new ArrayList<>();
            for (Reply x : replies(r, r.p("tid")))
                if (x.floorId == null && (r.p("host").isEmpty() || x.guid.equals(r.p("host")))) floors.add(x);
            if (r.p("sort").equals("desc")) Collections.reverse(floors);
            List<Object> rows = new ArrayList<>();
            for (Reply x : floors) {
                List<Reply> children = children(r, x.id);
                Collections.reverse(children);
                List<Object> child = new ArrayList<>();
                for (Reply c : children.subList(0, Math.min(3, children.size())))
                    child.add(map("reply_u_nickname", nick(r, c.guid), "reply_content", c.content,
                            "reply_r_nickname", c.rguid.equals(x.guid) ? "" : nick(r, c.rguid)));
                rows.add(map("id", x.id, "talkingid", x.post, "reply_content", x.content, "reply_img", images(r, x.images),
                        "reply_guid", Integer.parseInt(x.guid), "reply_u_nickname", nick(r, x.guid), "reply_u_uimg", avatar(r, x.guid),
                        "reply_addtime", time(x.time), "reply_praisenums", x.praise.size(), "reply_nums", children.size(),
                        "is_praise", x.praise.containsKey(r.p("my_guid")) ? 1 : 0, "hide", 0, "floor", x.floor, "floorid", x.id,
                        "child", child));
            }
            return paged(succeed(null), rows, r);
        });
        s.route("zone/talk/getchildrenreplybyid?action=reply_index", r -> {
            List<Object> rows = new ArrayList<>();
            for (Reply c : children(r, r.p("rid")))
                rows.add(map("reply_content", c.content, "reply_guid", Integer.parseInt(c.guid), "reply_addtime", time(c.time),
                        "u_nickname", nick(r, c.guid), "u_img", avatar(r, c.guid), "reply_f_id", c.floorId,
                        "reply_r_nickname", c.rguid.equals(reply(r, c.floorId).guid) ? "" : nick(r, c.rguid)));
            Map<String, Object> answer = listPage(r, rows);
            answer.putAll(map("most_count", rows.size(), "page", String.valueOf(Math.max(1, r.num("page", 1)))));
            return answer;
        });
        s.route("zone/route/reply?action=post_reply", r -> {
            Post p = post(r, r.p("invitation_id"));
            if (r.user() == null || p == null || r.p("reply_content").trim().isEmpty())
                return refused(r.user() == null ? "请先登录" : p == null ? "帖子不存在" : "回复内容不能为空");
            Reply floor = reply(r, r.p("floorid"));
            if (!r.p("floorid").isEmpty() && (floor == null || !floor.post.equals(p.id))) return refused("回复不存在");
            Reply x = new Reply();
            x.id = r.state.forumId();
            x.post = p.id;
            x.guid = r.user().guid;
            x.content = r.p("reply_content");
            x.time = System.currentTimeMillis();
            x.rguid = r.state.users.containsKey(r.p("rguid")) ? r.p("rguid") : floor != null ? floor.guid : p.guid;
            if (floor != null) {
                x.floorId = floor.id;
                x.floor = floor.floor;
            } else {
                for (Reply f : replies(r, p.id)) x.floor = Math.max(x.floor, f.floor);
                x.floor++;
                for (int i = 0; r.files.containsKey("img" + i); i++) x.images.add(upload(r, "img" + i, "reply_" + x.id + "_" + i + ".png"));
            }
            r.state.replies.add(x);
            return succeed(null);
        });
        s.route("zone/route/reply?action=praise_reply", r -> {
            Reply x = reply(r, r.p("rid"));
            if (r.user() == null || x == null) return refused(r.user() == null ? "请先登录" : "回复不存在");
            return succeed(toggle(x.praise, r.user().guid) ? "点赞成功" : "取消点赞");
        });
        s.route("zone/route/reply?action=delete_reply", r -> {    // the user's replies to that post
            if (!r.state.replies.removeIf(x -> x.post.equals(r.p("talking_id")) && x.guid.equals(r.p("guid"))))
                return refused("回复不存在");
            r.state.replies.removeIf(x -> x.floorId != null && reply(r, x.floorId) == null);
            return succeed(null);
        });
        s.route("zone/route/reply?action=reply_list", r -> {    // type 1: the user's replies, 2: replies to the user
            String me = r.p("guid");
            List<Object> rows = new ArrayList<>();
            for (Reply x : newest(r.state.replies)) {
                if (r.num("type", 1) == 1 ? !x.guid.equals(me) : !x.rguid.equals(me) || x.guid.equals(me)) continue;
                Reply floor = reply(r, x.floorId);
                rows.add(map("type", floor != null ? 1 : 2, "uimg", avatar(r, x.guid), "unick", nick(r, x.guid),
                        "talkingid", x.post, "talking_content", floor != null ? floor.content : post(r, x.post).content,
                        "reply_guid", x.guid, "reply_content", x.content, "reply_addtime", time(x.time), "reply_img", images(r, x.images)));
            }
            return paged(succeed(null), rows, r);
        });

        // praise and collections
        s.route("zone/route/index?action=praise_people", r -> {
            Post p = post(r, r.p("tid"));
            List<Object> rows = new ArrayList<>();
            if (p != null)
                for (String g : newest(new ArrayList<>(p.praise.keySet()))) rows.add(map("guid", g, "nick", nick(r, g), "img", avatar(r, g)));
            return listPage(r, rows);
        });
        s.route("zone/route/index?action=praise_index", r -> {    // the posts the user liked
            String me = r.p("guid");
            List<Post> liked = posts(r, p -> p.praise.containsKey(me));
            liked.sort(Comparator.comparingLong(p -> -p.praise.get(me)));
            List<Object> rows = new ArrayList<>();
            for (Post p : liked) {
                Map<String, Object> row = postFields(r, p);
                row.putAll(map("praiseid", p.id, "nick", nick(r, p.guid), "img", avatar(r, p.guid), "praise_guid", Integer.parseInt(me),
                        "praise_type", 1, "praise_talkingid", p.id, "praise_addtime", time(p.praise.get(me))));
                rows.add(row);
            }
            return listPage(r, rows);
        });
        s.route("zone/route?action=topic.praiselist", r -> {    // who liked the user's posts (type 1) and replies (2)
            String me = r.p("guid");
            List<Like> likes = new ArrayList<>();
            for (Post p : r.state.posts)
                if (p.guid.equals(me)) p.praise.forEach((g, t) -> likes.add(new Like(g, t, p.id, p.content, 1)));
            for (Reply x : r.state.replies)
                if (x.guid.equals(me)) x.praise.forEach((g, t) -> likes.add(new Like(g, t, x.post, x.content, 2)));
            likes.sort(Comparator.comparingLong(l -> -l.time()));
            List<Object> rows = new ArrayList<>();
            for (Like l : likes)
                if (!l.guid().equals(me))
                    rows.add(map("praise_guid", Integer.parseInt(l.guid()), "unick", nick(r, l.guid()), "uimg", avatar(r, l.guid()),
                            "praise_talkingid", l.post(), "content", l.content(), "praise_type", l.type(), "praise_addtime", time(l.time())));
            return listPage(r, rows);
        });
        s.route("zone/route/index?action=collect_add", r -> {
            Post p = post(r, r.p("collect_talkid"));
            if (r.user() == null || p == null) return no(r.user() == null ? "请先登录" : "帖子不存在");
            if (collect(r, r.user().guid, p.id) != null) return no("你已经收藏过这个帖子了");
            Collect c = new Collect();
            c.id = r.state.forumId();
            c.guid = r.user().guid;
            c.post = p.id;
            c.time = System.currentTimeMillis();
            r.state.collects.add(c);
            return yes(map("info", "收藏成功", "collectid", c.id));
        });
        s.route("zone/route/index?action=collect_del", r ->
                r.state.collects.removeIf(c -> c.id.equals(r.p("id"))) ? yes(map("info", "已取消收藏")) : no("收藏不存在"));
        s.route("zone/route/index?action=collect_index", r -> {
            String me = r.p("guid");
            List<Object> rows = new ArrayList<>();
            for (Collect c : newest(r.state.collects))
                if (c.guid.equals(me)) {
                    Post p = post(r, c.post);
                    Map<String, Object> row = postFields(r, p);
                    row.putAll(map("collect_id", c.id, "collect_talkid", p.id, "collect_nick", nick(r, p.guid), "collect_img", avatar(r, p.guid),
                            "collect_addtime", time(c.time), "zone_name", zone(r, p.zone).name, "isprise", p.praise.containsKey(me) ? 1 : 0));
                    rows.add(row);
                }
            return listPage(r, rows);
        });
        s.route("zone/route/index?action=index_about", r -> {    // posts of the people and topics the user follows; else the hottest
            User me = r.user();
            if (me == null) return refused("请先登录");
            Set<String> topics = new LinkedHashSet<>();
            for (Topic t : r.state.topics) if (t.followers.contains(me.guid)) topics.add(t.id);
            List<Object> care = new ArrayList<>(), interest = new ArrayList<>();
            for (Post p : posts(r, p -> me.follows.contains(p.guid) || topics.stream().anyMatch(t -> hasTopic(p, t))))
                care.add(postRow(r, p, me.guid));
            List<Post> hot = posts(r, p -> true);
            hot.sort(Comparator.comparingInt(p -> -p.praise.size() - replies(r, p.id).size()));
            for (Post p : hot.subList(0, Math.min(10, hot.size()))) interest.add(postRow(r, p, me.guid));
            Map<String, Object> page = paged(succeed(null), care, r);
            return succeed(map("care", page.get("data"), "interest", interest));
        });

        // topics
        s.route("zone/route?action=topic.indextoplist", r -> {
            List<Object> rows = new ArrayList<>();
            for (Topic t : topics(r, "")) if (t.push == 1) rows.add(topicRow(r, t));
            return succeed(rows);
        });
        s.route("zone/route?action=topic.gettopiclist", r -> {    // sort 1: newest, 2 and 4 (top 10): most posts, else pushed first
            List<Topic> topics = topics(r, r.p("zoneid"));
            int sort = r.num("sort", 0);
            topics.sort(sort == 1 ? Comparator.comparingInt((Topic t) -> -Integer.parseInt(t.id))
                    : sort == 2 || sort == 4 ? Comparator.comparingInt((Topic t) -> -posts(r, p -> hasTopic(p, t.id)).size())
                    : Comparator.comparingInt((Topic t) -> -t.push));
            List<Object> rows = new ArrayList<>();
            for (Topic t : topics) rows.add(topicRow(r, t));
            Map<String, Object> answer = listPage(r, rows);
            ((Map<String, Object>) answer.get("page")).put("pageSize", String.valueOf(rows.size()));
            return answer;
        });
        s.route("zone/route?action=topic.gettopicinfo", r -> {
            Topic t = topic(r, r.p("id"));
            if (t == null) return no("话题不存在");
            Map<String, Object> info = topicRow(r, t);
            info.putAll(map("unick", nick(r, t.guid), "uimg", avatar(r, t.guid), "ispraise", t.praise.containsKey(r.p("guid")) ? 1 : 0));
            return yes(map("info", info));
        });
        s.route("zone/route?action=topic.createtopic", r -> {
            User u = r.state.users.get(r.p("topic_guid"));
            String title = r.p("topic_title").trim();
            if (u == null || zone(r, r.p("topic_zoneid")) == null || title.length() < 2)
                return no(u == null ? "请先登录" : title.length() < 2 ? "话题名称最少2个字" : "学社不存在");
            for (Topic t : r.state.topics) if (t.title.equals(title) && t.zone.equals(r.p("topic_zoneid"))) return no("话题已存在");
            Topic t = new Topic();
            t.id = r.state.forumId();
            t.title = title;
            t.zone = r.p("topic_zoneid");
            t.guid = u.guid;
            t.type = 2;
            r.state.topics.add(t);
            return yes(map("info", 1));
        });
        s.route("zone/route?action=topic.mytopiclist", r -> {
            List<Object> rows = new ArrayList<>();
            for (Topic t : newest(r.state.topics)) if (t.guid.equals(r.p("guid"))) rows.add(map("id", t.id, "topic_title", t.title));
            return listPage(r, rows);
        });
        s.route("zone/route?action=topic.followlist", r -> {
            List<Object> rows = new ArrayList<>();
            for (Topic t : r.state.topics)
                if (t.followers.contains(r.p("guid"))) {
                    Map<String, Object> row = topicRow(r, t);
                    row.put("talkid", t.id);
                    rows.add(row);
                }
            return listPage(r, rows);
        });
        s.route("zone/route?action=topic.followtopic", r -> {
            Topic t = topic(r, r.p("care_id"));
            User u = r.state.users.get(r.p("care_guid"));
            if (u == null || t == null) return no(u == null ? "请先登录" : "话题不存在");
            return yes(map("sta", t.followers.remove(u.guid) ? 2 : t.followers.add(u.guid) ? 1 : 0));
        });
        s.route("zone/route?action=topic.praisetopic", r -> {
            Topic t = topic(r, r.p("pl_id"));
            User u = r.state.users.get(r.p("pl_guid"));
            if (u == null || t == null) return refuse("1", u == null ? "请先登录" : "话题不存在");
            toggle(t.praise, u.guid);
            return yes(map("topic_praisenums", t.praise.size()));
        });
    }

    private record Like(String guid, long time, String post, String content, int type) {
    }

    /** Envelope E2 refused, with error.errorMsg as the join/quit callers read it. */
    private static Map<String, Object> refused(String msg) {
        Map<String, Object> answer = failed(msg);
        answer.put("error", map("errorCode", "1", "errorMsg", msg));
        return answer;
    }

    /** E1 list without the error object (MineLaudBean, MineCollectBean read it as a list): page with totalCount. */
    private static Map<String, Object> listPage(Req r, List<?> rows) {
        Map<String, Object> answer = paged(map("status", "y", "info", ""), rows, r);
        int size = Math.max(1, r.num("pagesize", 10));
        answer.put("page", map("currPage", Math.max(1, r.num("page", 1)), "totalPage", (rows.size() + size - 1) / size,
                "totalCount", rows.size(), "pageSize", size));
        return answer;
    }

    /** Adds or removes the user; true when added. */
    private static boolean toggle(Map<String, Long> praise, String guid) {
        if (praise.remove(guid) != null) return false;
        praise.put(guid, System.currentTimeMillis());
        return true;
    }

    /** Keeps the uploaded file of the field under the name (served as img/NAME); the name. */
    private static String upload(Req r, String field, String name) {
        r.state.uploads.put(name, r.files.get(field));
        return name;
    }

    private static <T> List<T> newest(List<T> items) {
        List<T> out = new ArrayList<>(items);
        Collections.reverse(out);
        return out;
    }

    private static Zone zone(Req r, String id) {
        for (Zone z : r.state.zones) if (z.id.equals(id)) return z;
        return null;
    }

    private static Topic topic(Req r, String id) {
        for (Topic t : r.state.topics) if (t.id.equals(id)) return t;
        return null;
    }

    private static Post post(Req r, String id) {
        for (Post p : r.state.posts) if (p.id.equals(id)) return p;
        return null;
    }

    private static Reply reply(Req r, String id) {
        for (Reply x : r.state.replies) if (x.id.equals(id)) return x;
        return null;
    }

    private static Collect collect(Req r, String guid, String post) {
        for (Collect c : r.state.collects) if (c.guid.equals(guid) && c.post.equals(post)) return c;
        return null;
    }

    /** The posts that match, newest first. */
    private static List<Post> posts(Req r, Predicate<Post> which) {
        List<Post> out = new ArrayList<>();
        for (Post p : newest(r.state.posts)) if (which.test(p)) out.add(p);
        return out;
    }

    /** All replies to the post, oldest first. */
    private static List<Reply> replies(Req r, String post) {
        List<Reply> out = new ArrayList<>();
        for (Reply x : r.state.replies) if (x.post.equals(post)) out.add(x);
        return out;
    }

    private static List<Reply> children(Req r, String floor) {
        List<Reply> out = new ArrayList<>();
        for (Reply x : r.state.replies) if (floor.equals(x.floorId)) out.add(x);
        return out;
    }

    /** The society's official topics ("": of all societies). */
    private static List<Topic> topics(Req r, String zone) {
        List<Topic> out = new ArrayList<>();
        for (Topic t : r.state.topics) if (t.type == 1 && (zone.isEmpty() || t.zone.equals(zone))) out.add(t);
        return out;
    }

    private static boolean hasTopic(Post p, String topic) {
        return p.topic.equals(topic) || p.userTopics.contains(topic);
    }

    private static int chosen(Vote v, int option) {
        int n = 0;
        for (List<Integer> c : v.choices.values()) if (c.contains(option)) n++;
        return n;
    }

    /** The user's posts and replies in the society. */
    private static int activity(Req r, String zone, String guid) {
        int n = posts(r, p -> p.zone.equals(zone) && p.guid.equals(guid)).size();
        for (Reply x : r.state.replies) if (x.guid.equals(guid) && post(r, x.post).zone.equals(zone)) n++;
        return n;
    }

    /** Level 1 and one more for each 3 posts or replies, up to the last title. */
    private static int level(Req r, String zone, String guid) {
        return Math.min(r.state.zone_titles.size(), 1 + activity(r, zone, guid) / 3);
    }

    private static String nick(Req r, String guid) {
        User u = r.state.users.get(guid);
        return u == null ? "" : u.nickname;
    }

    private static String avatar(Req r, String guid) {
        User u = r.state.users.get(guid);
        return u == null ? "" : r.img(u.avatar);
    }

    private static List<String> images(Req r, List<String> names) {
        List<String> out = new ArrayList<>();
        for (String n : names) out.add(r.img(n));
        return out;
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(ms);
    }

    private static Map<String, Object> zoneRow(Req r, Zone z) {
        return map("id", z.id, "zone_id", z.id, "zone_name", z.name, "zone_logo", r.img(z.logo), "avatar_file", r.img(z.logo),
                "zone_membersnum", z.members.size(),
                "zone_postnums", posts(r, p -> p.zone.equals(z.id)).size(), "zone_topicnums", topics(r, z.id).size(),
                "is_join", z.members.contains(r.p("guid")) ? 1 : 0);
    }

    private static Map<String, Object> topicRow(Req r, Topic t) {
        Set<String> people = new LinkedHashSet<>();
        List<Post> posts = posts(r, p -> hasTopic(p, t.id));
        for (Post p : posts) people.add(p.guid);
        return map("id", t.id, "topic_title", t.title, "topic_zoneid", t.zone, "topic_talknums", posts.size(), "topic_peopnums", people.size(),
                "topic_carenums", t.followers.size(), "topic_praisenums", t.praise.size(), "topic_push", t.push,
                "isfollow", t.followers.contains(r.p("guid")) ? 1 : 0);
    }

    /** The post's fields as the liked and collected lists name them. */
    private static Map<String, Object> postFields(Req r, Post p) {
        Topic t = topic(r, p.topic);
        return map("talking_guid", Integer.parseInt(p.guid), "talking_zoneid", p.zone, "talking_zonename", zone(r, p.zone).name,
                "talking_content", p.content, "talking_img", images(r, p.images), "talking_address", p.address,
                "talking_praisenums", p.praise.size(), "talking_replynums", replies(r, p.id).size(),
                "talking_refined", p.refined ? 1 : 0, "zheng_topic", t == null ? List.of()
                        : List.of(map("_id", map("$id", t.id))));
    }

    /** A post in the lists (PostListBean, SocietyHomePost). */
    private static Map<String, Object> postRow(Req r, Post p, String viewer) {
        List<Object> reply = new ArrayList<>();
        for (Reply x : replies(r, p.id))
            if (x.floorId == null && reply.size() < 2) reply.add(map("user_nickname", nick(r, x.guid), "reply_content", x.content));
        Map<String, Object> row = map("id", p.id, "talking_id", p.id, "talking_guid", Integer.parseInt(p.guid),
                "avatar_file", avatar(r, p.guid), "user_nickname", nick(r, p.guid), "talking_content", p.content,
                "talking_img", images(r, p.images), "talking_addtime", time(p.time), "talking_zoneid", p.zone,
                "talking_zonename", zone(r, p.zone).name, "talking_topicid", p.topic, "talking_address", p.address,
                "talking_praisenums", p.praise.size(), "talking_replynums", replies(r, p.id).size(),
                "talking_refined", p.refined ? 1 : 0, "is_praise", p.praise.containsKey(viewer) ? 1 : 0, "reply", reply);
        Topic t = topic(r, p.topic);
        if (t != null) row.put("topic", map("id", t.id, "topic_title", t.title, "topic_zoneid", t.zone));
        if (p.vote != null) row.put("vote", map("vote_type", p.vote.choose == 1 ? "单选" : p.vote.choose + "选"));
        return row;
    }
}
