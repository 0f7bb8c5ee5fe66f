// State of the replacement server: the catalogue read from data.json (Gson fills the fields named like its keys) and
// what the requests change, in memory. Tests read and set it through XtServer.state.
package com.miberia.canpoint.wenba.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {

    // catalogue (data.json)
    public Version version;
    public List<String> ads = new ArrayList<>();
    public Pop popinfo;
    public int new_user_coupon;
    public List<Banner> banners = new ArrayList<>();
    public List<Item> grades = new ArrayList<>(), subjects = new ArrayList<>(), versions = new ArrayList<>(), types = new ArrayList<>();
    public List<Course> courses = new ArrayList<>();

    // area C (courses): free courses and group packages (data.json); comments, scan-login codes (requests)
    public List<Free> frees = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    // area E/F (VIP, orders, payment, coupons, bargains): catalogue (data.json) and what the requests change
    public List<VipGrade> vip_grades = new ArrayList<>();
    public List<Activity> member_actives = new ArrayList<>();
    public Promo promo;
    public BargainRule bargain;
    public final List<Order> orders = new ArrayList<>();
    public final List<Bargain> bargains = new ArrayList<>();

    public VipGrade vipGrade(String id) {
        for (VipGrade g : vip_grades) if (g.id.equals(id)) return g;
        return null;
    }

    public Activity activity(String id) {
        for (Activity a : member_actives) if (a.id.equals(id)) return a;
        return null;
    }

    /** The VIP grade that sells the plan, or null. */
    public VipGrade gradeOfPlan(String plan) {
        for (VipGrade g : vip_grades) for (VipMonth m : g.vip_month) if (m.id.equals(plan)) return g;
        return null;
    }

    public VipMonth plan(String id) {
        VipGrade g = gradeOfPlan(id);
        for (VipMonth m : g == null ? List.<VipMonth>of() : g.vip_month) if (m.id.equals(id)) return m;
        return null;
    }

    /** Whether the user's membership of the VIP grade runs now. */
    public static boolean member(User u, String grade) {
        return u != null && u.vips.containsKey(grade) && u.vips.get(grade).until > System.currentTimeMillis();
    }

    public static class VipGrade {
        public String id, name, m_remark;
        public int xd;
        public List<VipMonth> vip_month = new ArrayList<>();
    }

    public static class VipMonth {
        public String id, month_num, m_price, o_price;
    }

    /** A membership campaign (QR code): its plans with the copies left. */
    public static class Activity {
        public String id, app_imgs;
        public int limit;
        public Map<String, Integer> plans = new LinkedHashMap<>();
    }

    /** The promo-code activity of the order screen. */
    public static class Promo {
        public String id, name, code, types;
        public int off;
    }

    /** Bargains: on/off, the most a bargain cuts, the starter's own first cut, hours to run, the rules text. */
    public static class BargainRule {
        public int on, cut, first, hours;
        public String info;
    }

    public static class Membership {
        public String plan;
        public int months;
        public long until;
    }

    public static class Order {
        public String num, guid, type, cid, name, mprice, aid = "", bargain = "", payWay = "";
        public int prefer, card, cardPrice, bargainPrice, point, frozen;
        /** 1 unpaid, 2 paid, 3 cancelled */
        public int status = 1;
        public long created, paid;

        public int due() {
            return (int) Math.round(Double.parseDouble(mprice)) - prefer - cardPrice - bargainPrice;
        }
    }

    public static class Bargain {
        public String id, guid, plan;
        public long end;
        public boolean ordered;
        public final List<Map<String, Object>> cuts = new ArrayList<>();
    }

    // old Q&A, photo search and messages (OldQaApi): the question categories are grade x subject (id: grade id + subject id)
    public List<Item> qa_grades = new ArrayList<>(), qa_subjects = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();
    /** the problems the photo search knows: the picture (an img/ name) and its solution */
    public List<Praxis> praxis = new ArrayList<>();
    public final List<Praxis> searches = new ArrayList<>();
    public final List<Favorite> favorites = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<String> reports = new ArrayList<>();
    public final Map<String, String> clientids = new LinkedHashMap<>();
    public int qa_next = 1000;

    public static class Question {
        public int id, qpdou, ask, accept;
        public long time;
        public String guid = "", name, avatar = "avatar.png", content, grade = "", subject = "", image;
        public List<Answer> answers = new ArrayList<>();
    }

    public static class Answer {
        public int id;
        public long time;
        public String guid = "", name, avatar = "avatar.png", content, image;
        public Set<String> voters = new LinkedHashSet<>();
    }

    public static class Favorite {
        public String guid, tag;
        public Question question;
        public Answer answer;
    }

    public static class Message {
        public int id, question;
        public long time;
        public String guid, text, from;
        public boolean read;
    }

    public static class Praxis {
        public String guid, image, content;
        public long time;
    }

    // changed by the requests
    public final Map<String, User> users = new LinkedHashMap<>();
    private int nextGuid = 100001;
    // area A (user): phone -> the last code sent to it by SMS; token of a web site login QR code -> guid ("": waiting)
    public final Map<String, String> sms = new LinkedHashMap<>(), qrLogins = new LinkedHashMap<>();
    // area A (profile): area id -> name (the ids of the app's address asset), the schools of each county (qu: its id);
    // uploaded images by name, served as img/NAME
    public Map<String, String> areas = new LinkedHashMap<>();
    public List<School> schools = new ArrayList<>();
    public final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    public static class School {
        public String id, name, qu;
    }

    public User addUser(String phone, String pwd) {
        User u = new User();
        u.guid = String.valueOf(nextGuid++);
        u.phone = phone;
        u.pwd = pwd;
        u.nickname = phone.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2");
        users.put(u.guid, u);
        return u;
    }

    public User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    public Item item(List<Item> items, String id) {
        for (Item i : items) if (i.id.equals(id)) return i;
        return null;
    }

    public Course course(String id) {
        for (Course c : courses) if (c.id.equals(id)) return c;
        return null;
    }

    // area D (live): the live dictionary (grades with their subjects and types), banners, the package, courses with
    // their classes (day: from today), teachers and their students' reviews (score 0..10)
    public List<LiveDict> live_grades = new ArrayList<>();
    public List<Banner> live_banners = new ArrayList<>();
    public LivePackage live_package;
    public int live_replay_days;
    public String cc_userid;
    public List<Live> lives = new ArrayList<>();
    public List<Teacher> teachers = new ArrayList<>();
    public List<LiveScore> live_scores = new ArrayList<>();

    public Live live(String id) {
        for (Live l : lives) if (l.id.equals(id)) return l;
        return null;
    }

    public static class LiveDict {
        public String dict_id, dict_name;
        public List<LiveDict> subject, type;
    }

    public static class LivePackage {
        public String id, name, price, mprice;
        public List<String> courses;
    }

    public static class Live {
        public String id, course_name, grade, subject, type, teacher, price, discount_price, roomid, highlights, explian, explian_img;
        public int suggest, students, limit;
        public List<LiveClass> classes;
    }

    public static class LiveClass {
        public String id, name, time, replay;
        public int day;
    }

    public static class Teacher {
        public String id, name, face_img, period, subject, title, seniority, address, intro, honor, experience;
        public int identity_face, diploma, title_certificate;
    }

    public static class LiveScore {
        public String course, student, avatar, content, time;
        public int score;
    }

    // area H (society forum): societies, official topics and posts, level titles from data.json; posts, replies, votes,
    // collections, user topics, members, follows and praise as the requests make them
    public List<Zone> zones = new ArrayList<>();
    public List<Topic> topics = new ArrayList<>();
    public List<String> zone_titles = new ArrayList<>();
    public List<Post> posts = new ArrayList<>();
    public final List<Reply> replies = new ArrayList<>();
    public final List<Vote> votes = new ArrayList<>();
    public final List<Collect> collects = new ArrayList<>();
    private int nextForumId = 1001;

    public String forumId() {
        return String.valueOf(nextForumId++);
    }

    public static class Zone {
        public String id, name, logo, desc;
        public int zone_class;
        public final Set<String> members = new LinkedHashSet<>();
    }

    /** An official topic (type 1, catalogue) or one a user created (type 2). */
    public static class Topic {
        public String id, title, zone, guid = "";
        public int type = 1, push;
        public final Set<String> followers = new LinkedHashSet<>();
        /** guid -> time (ms) */
        public final Map<String, Long> praise = new LinkedHashMap<>();
    }

    public static class Post {
        public String id, guid, zone, content, address = "", topic = "";
        public final List<String> userTopics = new ArrayList<>(), images = new ArrayList<>();
        public Vote vote;
        public long time;
        public int views;
        public boolean top, refined;
        /** guid -> time (ms) */
        public final Map<String, Long> praise = new LinkedHashMap<>();
    }

    /** A reply to a post (a floor) or, with floorId, to a floor: rguid is the user replied to. */
    public static class Reply {
        public String id, post, guid, content, floorId, rguid;
        public int floor;
        public long time;
        public final List<String> images = new ArrayList<>();
        public final Map<String, Long> praise = new LinkedHashMap<>();
    }

    public static class Vote {
        public String id, guid;
        public final List<String> options = new ArrayList<>();
        public int choose = 1;
        public long end;
        /** guid -> the chosen options' indexes */
        public final Map<String, List<Integer>> choices = new LinkedHashMap<>();
    }

    public static class Collect {
        public String id, guid, post;
        public long time;
    }

    // area I (people): each user's cards to meet (相遇) of the day, and the follows a meeting made ("guid/friend" -> ms)
    public final Map<String, Meet> meets = new LinkedHashMap<>();
    public final Map<String, Long> metFollows = new LinkedHashMap<>();

    /** The day's cards (guids), those flipped, and whether all were turned up. */
    public static class Meet {
        public String day;
        public final List<String> cards = new ArrayList<>();
        public final Set<String> open = new LinkedHashSet<>();
        public boolean all;
    }

    public static class Version {
        public int code;
        public String name, content, apk;
        public boolean forced;
    }

    public static class Pop {
        public int id, rate;
        public String app_image, app_image1;
    }

    public static class Banner {
        public String group, banner, link_type, encode;
    }

    public static class Item {
        public String id, name;
    }

    public static class Course {
        public String id, title, pic, grade, subject, banben, type, price, disprice, detail;
        public int vip, recommend, days;
        public List<Chapter> chapters = new ArrayList<>();

        public List<Lesson> lessons() {
            List<Lesson> all = new ArrayList<>();
            for (Chapter ch : chapters) all.addAll(ch.lessons);
            return all;
        }
    }

    public static class Chapter {
        public String name;
        public List<Lesson> lessons = new ArrayList<>();
    }

    public static class Lesson {
        public String id, title, teacher;
        /** seconds */
        public int length;
    }

    public static class Free {
        public String id, name, img, grade, subject, teacher, describe;
        public int plays;
    }

    public static class Group {
        public String id, title, image, grade, detail, spot;
        public List<String> packs = new ArrayList<>();
        public int days;
    }

    /** A comment on a course ("pack_id"+id), a free course ("free"+id) or a group package ("group"+id). */
    public static class Comment {
        public String id, on, guid, content, time;
        public int score;
        public final Set<String> praisedBy = new LinkedHashSet<>();
    }

    public static class User {
        public String guid, phone, pwd, nickname, avatar = "avatar.png", grade = "", sex = "", sameid, wx = "";
        /** province, city, county ids */
        public String[] area = {"", "", ""};
        public int beans, coins;
        public double frozen;
        public final List<Coupon> coupons = new ArrayList<>();
        public final Set<String> follows = new LinkedHashSet<>();
        /** course id -> progress in percent */
        public final Map<String, Integer> courses = new LinkedHashMap<>();
        /** area D: ids of the live courses bought (the live package brings all of its courses) */
        public final Set<String> lives = new LinkedHashSet<>();
        // area C: collected course ids, lesson id -> percent watched, group package ids
        public final Set<String> collects = new LinkedHashSet<>(), groups = new LinkedHashSet<>();
        public final Map<String, Integer> lessons = new LinkedHashMap<>();
        /** area A (profile): role (u_type 1 student, 2 parent, 3 teacher), nickname changes so far (the first is free),
         *  textbook version id by "grade/subject" */
        public String type = "", birthday = "", school = "", sign = "";
        public int nicks;
        public final Map<String, String> banben = new LinkedHashMap<>();
        /** area E: VIP grade id -> membership */
        public final Map<String, Membership> vips = new LinkedHashMap<>();

        /** End of the latest membership (ms), 0: never a member. */
        public long vipUntil() {
            long until = 0;
            for (Membership m : vips.values()) until = Math.max(until, m.until);
            return until;
        }
    }

    public static class Coupon {
        public long until;
        public boolean used;

        public Coupon(long until) {
            this.until = until;
        }
    }

    // area G (coins, beans, recharge cards, sign-in, lottery, bean shop): catalogue (data.json) and each user's purse
    public List<Card> cards = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Prize> prizes = new ArrayList<>();
    public Map<String, Integer> tasks = new LinkedHashMap<>();
    public final Map<String, Purse> purses = new LinkedHashMap<>();

    public Purse purse(User u) {
        return purses.computeIfAbsent(u.guid, g -> new Purse());
    }

    /** Adds `change` (less than 0: takes) to the user's coins (type 3) or beans (type 2) and writes it in his ledger. */
    public void book(User u, int type, int change, String what) {
        if (type == 3) u.coins += change;
        else u.beans += change;
        purse(u).ledger.add(0, new Entry(type, what, (change > 0 ? "+" : "") + change));
    }

    public static class Card {
        /** usedBy: guid of the user it recharged */
        public String num, pwd, usedBy;
        public int money;
    }

    public static class Goods {
        public String id, name, img;
        public int number, price;
    }

    /** rnum/tnum: where the app's wheel stops for it */
    public static class Prize {
        public String prize;
        public int beans, rnum, tnum, weight;
    }

    public static class Purse {
        /** newest first */
        public final List<Entry> ledger = new ArrayList<>(), won = new ArrayList<>();
        /** day of the last sign-in and of the last exchange (yyyy-MM-dd) */
        public String signDay = "", exchangeDay = "";
        public int streak, draws, exchanges;
    }

    public static class Entry {
        public final int type;
        public final String what, change, time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());

        public Entry(int type, String what, String change) {
            this.type = type;
            this.what = what;
            this.change = change;
        }
    }

    // area: the older version: its video shop, forum and account. Catalogue from data.json, the rest in memory.
    public List<Item> old_grades = new ArrayList<>(), old_cates = new ArrayList<>();
    /** provinces, cities, districts (pid: the parent's id, "0" at the top) and the schools of a district */
    public List<Place> places = new ArrayList<>(), old_schools = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    public List<Pack> packs = new ArrayList<>();
    public List<OldSociety> old_societies = new ArrayList<>();
    public List<OldPost> old_posts = new ArrayList<>();
    /** guid -> the older version's part of the user */
    public final Map<String, OldUser> old = new LinkedHashMap<>();
    public int nextId = 1000;

    public OldUser old(User u) {
        return old.computeIfAbsent(u.guid, g -> new OldUser());
    }

    public static class Place {
        public String id, pid, name;
    }

    public static class Video {
        public String id, title, teacher, grade, grade_name, subject, subject_name, cate, unit, ce = "", price, play_id, content, date, pack = "";
        public int plays, like, dislike;
    }

    public static class Pack {
        public String id, title, degree, disprice, detail;
    }

    public static class OldSociety {
        public String id, owner = "", name, info, avatar;
        /** 1 学习交流, 2 兴趣爱好; join 1: anyone joins, 0: by application */
        public int type, join;
        public Map<String, String> custom = new LinkedHashMap<>();
        public final Set<String> members = new LinkedHashSet<>(), applicants = new LinkedHashSet<>(), blacklist = new LinkedHashSet<>();
    }

    public static class OldPost {
        public String id, society, guid, user_name, avatar, title = "", content, custom = "0";
        public List<String> atta = new ArrayList<>();
        public int stick, cream;
        public long time;
        public OldVote vote;
        public final Set<String> praised = new LinkedHashSet<>();
        public final List<OldReply> replies = new ArrayList<>();
    }

    public static class OldReply {
        public String id, guid, user_name, avatar, content, reply_guid, reply_name;
        public List<String> atta = new ArrayList<>();
        public long time;
        public final Set<String> praised = new LinkedHashSet<>();
    }

    public static class OldVote {
        public String id, title, explain = "", image;
        /** type 0: one option, else up to count options; due, create: unix seconds */
        public int type, count = 1;
        public long due, create;
        public List<String> options = new ArrayList<>();
        /** guid -> the chosen options */
        public final Map<String, List<Integer>> votes = new LinkedHashMap<>();
    }

    public static class OldUser {
        public String nianji = "", school = "";
        /** bought videos: id -> end of the right to watch (unix seconds) */
        public final Map<String, Long> videos = new LinkedHashMap<>();
        public final Set<String> packs = new LinkedHashSet<>(), liked = new LinkedHashSet<>();
    }
}
