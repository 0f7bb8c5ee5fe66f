// Replacement server, the older version's Q&A (问吧): categories, questions and answers, search, votes, adoption with its
// reward, reports, collections under tags, messages, the push client id; the photo search (praxis), whose engine stands
// in for the image search service: it knows the problems of data.json by their picture's mean colour.
package com.miberia.canpoint.wenba.server;

import static com.miberia.canpoint.wenba.server.XtServer.*;

import com.miberia.canpoint.wenba.server.State.Answer;
import com.miberia.canpoint.wenba.server.State.Favorite;
import com.miberia.canpoint.wenba.server.State.Item;
import com.miberia.canpoint.wenba.server.State.Message;
import com.miberia.canpoint.wenba.server.State.Praxis;
import com.miberia.canpoint.wenba.server.State.Question;
import com.miberia.canpoint.wenba.server.State.User;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class OldQaApi {

    static void register(XtServer s) {
        s.route("appjson/get_update_version", r -> succeed(map("flag", r.num("version", 0) < r.state.version.code ? 1 : 0)));
        s.route("appjson/category", r -> {
            List<Object> grades = new ArrayList<>();
            for (Item g : r.state.qa_grades) {
                List<Object> child = new ArrayList<>(List.of(map("id", "0", "title", "全部", "parent_id", g.id, "parent_title", g.name, "solve", 0)));
                for (Item sub : r.state.qa_subjects)
                    child.add(map("id", g.id + sub.id, "title", sub.name, "parent_id", g.id, "parent_title", g.name, "solve", 0));
                grades.add(map("id", g.id, "title", g.name, "parent_id", "0", "nj", g.name, "nj_id", g.id, "child", child));
            }
            return succeed(grades);
        });
        // one question; or a category's or an asker's, in a state (is_solve, or istag - 1): 0 open, 1 solved, 3 open with a reward
        s.route("appjson/questlist", r -> {
            String solve = r.p("istag").isEmpty() ? r.p("is_solve") : String.valueOf(r.num("istag", 0) - 1);
            List<Question> found = new ArrayList<>();
            for (Question q : r.state.questions)
                if (r.p("question_id").isEmpty() ? listed(r, q, solve) : String.valueOf(q.id).equals(r.p("question_id"))) found.add(0, q);
            if (solve.equals("3")) found.sort(Comparator.comparingInt(q -> -q.qpdou));
            List<Object> rows = new ArrayList<>();
            for (Question q : found) rows.add(question(r, q));
            return page(rows, r);
        });
        s.route("appjson/search", r -> {
            List<Object> rows = new ArrayList<>();
            for (Question q : r.state.questions) if (q.content.contains(r.p("q"))) rows.add(0, question(r, q));
            return page(rows, r);
        });
        // the questions the user answered (istag 1: the answer not adopted, 2: adopted), with the answer
        s.route("appjson/myanswer", r -> {
            List<Object> rows = new ArrayList<>();
            for (Question q : r.state.questions)
                for (Answer a : q.answers)
                    if (a.guid.equals(r.p("guid")) && (r.p("istag").isEmpty() || r.num("istag", 0) == (q.accept == a.id ? 2 : 1))) {
                        Map<String, Object> row = question(r, q);
                        row.put("answer_content", a.content);
                        row.put("agree_count", a.voters.size());
                        rows.add(0, row);
                    }
            return page(rows, r);
        });
        s.route("appjson/question", r -> {
            User u = r.user();
            int qpdou = r.num("qpdou", 0);
            if (u == null || qpdou < 0 || qpdou > u.beans) return failed(u == null ? "用户不存在" : "问豆不足");
            Question q = new Question();
            for (Item g : r.state.qa_grades)
                for (Item sub : r.state.qa_subjects)
                    if ((g.id + sub.id).equals(r.p("subjgory"))) {
                        q.grade = g.id;
                        q.subject = sub.id;
                    }
            if (qpdou > 0) r.state.book(u, CoinApi.BEANS, -qpdou, "提问悬赏");
            q.id = r.state.qa_next++;
            q.qpdou = qpdou;
            q.ask = r.num("ask_user_id", 0);
            q.time = System.currentTimeMillis() / 1000;
            q.content = r.p("content");
            q.image = upload(r, "attach");
            by(q, u);
            r.state.questions.add(q);
            if (q.ask > 0) message(r, String.valueOf(q.ask), u.nickname + " 邀请你参与问题 " + q.content, q, u);
            return succeed(null);
        });
        s.route("appjson/answerlist", r -> {
            Question q = question(r.state, r.num("question", 0));
            List<Object> rows = new ArrayList<>();
            if (q != null)
                for (Answer a : q.answers)
                    rows.add(map("answer_id", a.id, "answer_content", a.content, "content_url", images(r, a.image), "user_name", a.name,
                            "avatar_file", r.img(a.avatar), "add_time", date(a.time), "agree_count", a.voters.size()));
            return page(rows, r);
        });
        s.route("appjson/answer", r -> {
            User u = r.user();
            Question q = question(r.state, r.num("question", 0));
            if (u == null || q == null) return failed(u == null ? "用户不存在" : "问题不存在");
            Answer a = new Answer();
            a.id = r.state.qa_next++;
            a.time = System.currentTimeMillis() / 1000;
            a.content = r.p("content");
            a.image = upload(r, "attach");
            by(a, u);
            q.answers.add(a);
            if (!q.guid.equals(u.guid)) message(r, q.guid, u.nickname + " 回答了问题 " + q.content, q, u);
            return succeed(null);
        });
        s.route("appjson/vote", r -> {
            Answer a = answer(r.state, r.num("answer_id", 0));
            if (r.user() == null || a == null) return failed("参数错误");
            if (!a.voters.add(r.user().guid)) return failed("已经赞过了");
            return succeed(map("agree_count", a.voters.size(), "against_count", 0));
        });
        // adoption: by the asker, once; the reward goes to the one who answered
        s.route("appjson/set_answer_agree", r -> {
            Question q = question(r.state, r.num("question_id", 0));
            Answer a = answer(r.state, r.num("answer_id", 0));
            if (q == null || r.user() == null || !q.answers.contains(a)) return failed("参数错误");
            if (!q.guid.equals(r.p("guid")) || q.accept > 0) return failed(q.accept > 0 ? "问题已解决" : "只有提问者可以采纳");
            q.accept = a.id;
            User answerer = r.state.users.get(a.guid);
            if (answerer != null && q.qpdou > 0) r.state.book(answerer, CoinApi.BEANS, q.qpdou, "回答被采纳");
            message(r, a.guid, "你在问题 " + q.content + " 中的回答被采纳", q, r.user());
            return succeed(null);
        });
        s.route("appjson/save_report", r -> {
            if (r.user() == null) return failed("请先登录");
            r.state.reports.add(r.p("type") + " " + r.p("target_id") + " " + r.p("reason"));
            return map("status", map("succeed", 1, "message", "举报成功"));
        });
        s.route("appjson/get_tags_by_guid", r -> {
            Set<String> tags = new LinkedHashSet<>();
            for (Favorite f : r.state.favorites) if (f.guid.equals(r.p("guid"))) tags.add(f.tag);
            List<Object> rows = new ArrayList<>();
            for (String tag : tags) rows.add(map("title", tag));
            return succeed(rows);
        });
        // collects the answer under the tag (or moves it there)
        s.route("appjson/update_tag_by_guid", r -> {
            Answer a = answer(r.state, r.num("answer_id", 0));
            if (r.user() == null || a == null || r.p("tags").isEmpty()) return failed("收藏失败");
            r.state.favorites.removeIf(f -> f.guid.equals(r.p("guid")) && f.answer == a);
            Favorite f = new Favorite();
            f.guid = r.p("guid");
            f.tag = r.p("tags");
            f.answer = a;
            for (Question q : r.state.questions) if (q.answers.contains(a)) f.question = q;
            r.state.favorites.add(f);
            return succeed(null);
        });
        s.route("appjson/get_taglist_by_tag", r -> {
            List<Object> rows = new ArrayList<>();
            for (Favorite f : r.state.favorites)
                if (f.guid.equals(r.p("guid")) && f.tag.equals(r.p("tag")))
                    rows.add(map("question_info", question(r, f.question),
                            "answer_info", map("answer_id", f.answer.id, "answer_content", f.answer.content)));
            return page(rows, r);
        });
        s.route("appjson/remove_favorite_item", r -> r.state.favorites.removeIf(f -> f.guid.equals(r.p("guid"))
                && String.valueOf(f.answer.id).equals(r.p("answer_id"))) ? succeed(null) : failed("没有收藏这个回答"));
        s.route("appjson/get_follows_by_guid", r -> {
            if (r.user() == null) return failed("用户不存在");
            List<Object> rows = new ArrayList<>();
            for (String guid : r.user().follows) {
                User f = r.state.users.get(guid);
                rows.add(map("guid", f.guid, "uid", Integer.parseInt(f.guid), "u_nickname", f.nickname, "avatar_file", r.img(f.avatar)));
            }
            return succeed(rows);
        });
        // the user's messages, newest first; listing them reads them
        s.route("appjson/get_my_message", r -> {
            List<Object> rows = new ArrayList<>();
            for (Message m : r.state.messages)
                if (m.guid.equals(r.p("guid"))) {
                    User from = r.state.users.get(m.from);
                    rows.add(0, map("notification_id", m.id, "message", m.text, "add_time", m.time, "read_flag", m.read ? 1 : 0,
                            "p_username", from == null ? "" : from.nickname,
                            "notification_data", map("content", m.text, "question_id", m.question, "from_uid", Integer.parseInt(m.from))));
                    m.read = true;
                }
            return page(rows, r);
        });
        s.route("appjson/set_clientid", r -> {
            if (r.user() == null) return failed("用户不存在");
            r.state.clientids.put(r.user().guid, r.p("clientid"));
            return succeed(null);
        });
        // photo search: the problem whose picture has the photo's mean colour; the search goes into the user's list
        s.route("praxis/index/uploadimg", r -> {
            BufferedImage photo = r.files.containsKey("pic") ? ImageIO.read(new ByteArrayInputStream(r.files.get("pic"))) : null;
            int[] seen = photo == null ? null : mean(photo);
            for (Praxis p : r.state.praxis) {
                int[] known = mean(ImageIO.read(new ByteArrayInputStream(image(r.state, "img/" + p.image).data())));
                if (seen != null && Math.abs(seen[0] - known[0]) + Math.abs(seen[1] - known[1]) + Math.abs(seen[2] - known[2]) < 30) {
                    Praxis search = new Praxis();
                    search.guid = r.p("guid");
                    search.image = upload(r, "pic");
                    search.content = p.content;
                    search.time = System.currentTimeMillis() / 1000;
                    r.state.searches.add(search);
                    return succeed(map("content", p.content));
                }
            }
            return failed("未找到答案");
        });
        s.route("praxis/index/praxislist", r -> {
            User u = r.user();
            List<Object> rows = new ArrayList<>();
            for (Praxis p : r.state.searches)
                if (u != null && p.guid.equals(u.guid))
                    rows.add(0, map("username", u.nickname, "attachment", r.img(p.image), "content", p.content, "add_time", p.time));
            return page(rows, r);
        });
    }

    /** The rows of page `page` (from 1) of `pagesize` (16), with page{total, count, more}. */
    private static Map<String, Object> page(List<Object> all, Req r) {
        int size = r.num("pagesize", 16), from = Math.min(all.size(), (Math.max(1, r.num("page", 1)) - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> out = succeed(new ArrayList<>(all.subList(from, to)));
        out.put("page", map("total", all.size(), "count", to - from, "more", all.size() - to));
        return out;
    }

    private static boolean listed(Req r, Question q, String solve) {
        return (r.p("guid").isEmpty() || q.guid.equals(r.p("guid"))) && (r.p("gradegory").isEmpty() || q.grade.equals(r.p("gradegory")))
                && (r.p("subjgory").isEmpty() || (q.grade + q.subject).equals(r.p("subjgory")))
                && (solve.isEmpty() || (solve.equals("1") ? q.accept > 0 : q.accept == 0 && (!solve.equals("3") || q.qpdou > 0)));
    }

    private static Map<String, Object> question(Req r, Question q) {
        Item grade = r.state.item(r.state.qa_grades, q.grade), subject = r.state.item(r.state.qa_subjects, q.subject);
        return map("question_id", q.id, "question_content", q.content, "add_time", date(q.time), "content_url", images(r, q.image),
                "category", grade == null ? "" : grade.name + " " + subject.name, "avatar_file", r.img(q.avatar), "user_name", q.name,
                "answer_count", q.answers.size(), "solve", q.accept > 0 ? "1" : "0", "qpdou", q.qpdou, "accept_id", q.accept);
    }

    static Question question(State state, int id) {
        for (Question q : state.questions) if (q.id == id) return q;
        return null;
    }

    static Answer answer(State state, int id) {
        for (Question q : state.questions) for (Answer a : q.answers) if (a.id == id) return a;
        return null;
    }

    private static void by(Question q, User u) {
        q.guid = u.guid;
        q.name = u.nickname;
        q.avatar = u.avatar;
    }

    private static void by(Answer a, User u) {
        a.guid = u.guid;
        a.name = u.nickname;
        a.avatar = u.avatar;
    }

    private static void message(Req r, String guid, String text, Question q, User from) {
        Message m = new Message();
        m.id = r.state.qa_next++;
        m.guid = guid;
        m.text = text;
        m.question = q.id;
        m.from = from.guid;
        m.time = System.currentTimeMillis() / 1000;
        r.state.messages.add(m);
    }

    /** Keeps the uploaded file of the part under a new name (served under img/); null without one. */
    private static String upload(Req r, String part) {
        if (!r.files.containsKey(part)) return null;
        String name = "upload_" + r.state.qa_next++ + ".jpg";
        r.state.uploads.put(name, r.files.get(part));
        return name;
    }

    private static List<Object> images(Req r, String image) {
        return image == null ? List.of() : List.of(map("thumb", r.img(image), "attachment", r.img(image)));
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** The mean red, green and blue of a picture. */
    private static int[] mean(BufferedImage img) {
        long[] sum = new long[3];
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                for (int c = 0; c < 3; c++) sum[c] += img.getRGB(x, y) >> (16 - 8 * c) & 0xff;
        int n = img.getWidth() * img.getHeight();
        return new int[]{(int) (sum[0] / n), (int) (sum[1] / n), (int) (sum[2] / n)};
    }
}
