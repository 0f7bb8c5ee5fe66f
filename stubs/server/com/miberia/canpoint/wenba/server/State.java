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

    // changed by the requests
    public final Map<String, User> users = new LinkedHashMap<>();
    private int nextGuid = 100001;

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
        public String id, title, pic, grade, subject, banben, type, time, price, disprice;
        public int lessons, vip, recommend;
    }

    public static class User {
        public String guid, phone, pwd, nickname, avatar = "avatar.png", grade = "", sex = "", sameid;
        public int beans, coins;
        public double frozen;
        /** end of the membership (ms), 0: never a member */
        public long vipUntil;
        public final List<Coupon> coupons = new ArrayList<>();
        public final Set<String> follows = new LinkedHashSet<>();
        /** course id -> progress in percent */
        public final Map<String, Integer> courses = new LinkedHashMap<>();
    }

    public static class Coupon {
        public long until;
        public boolean used;

        public Coupon(long until) {
            this.until = until;
        }
    }

    // area: the older version (issue 21): its video shop, forum and account. Catalogue from data.json, the rest in memory.
    public List<Item> old_grades = new ArrayList<>(), old_cates = new ArrayList<>();
    /** provinces, cities, districts (pid: the parent's id, "0" at the top) and the schools of a district */
    public List<Place> places = new ArrayList<>(), schools = new ArrayList<>();
    /** learning cards: id -> coins they charge */
    public Map<String, Integer> cards = new LinkedHashMap<>();
    public final Set<String> usedCards = new LinkedHashSet<>();
    public List<Video> videos = new ArrayList<>();
    public List<Pack> packs = new ArrayList<>();
    public List<Society> societies = new ArrayList<>();
    public List<Post> posts = new ArrayList<>();
    /** guid -> the older version's part of the user */
    public final Map<String, OldUser> old = new LinkedHashMap<>();
    /** phone -> the last text message sent to it */
    public final Map<String, String> sms = new LinkedHashMap<>();
    /** uploaded images, served under their path ("img/up_1001_1.jpg") */
    public final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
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

    public static class Society {
        public String id, owner = "", name, info, avatar;
        /** 1 学习交流, 2 兴趣爱好; join 1: anyone joins, 0: by application */
        public int type, join;
        public Map<String, String> custom = new LinkedHashMap<>();
        public final Set<String> members = new LinkedHashSet<>(), applicants = new LinkedHashSet<>(), blacklist = new LinkedHashSet<>();
    }

    public static class Post {
        public String id, society, guid, user_name, avatar, title = "", content, custom = "0";
        public List<String> atta = new ArrayList<>();
        public int stick, cream;
        public long time;
        public Vote vote;
        public final Set<String> praised = new LinkedHashSet<>();
        public final List<Reply> replies = new ArrayList<>();
    }

    public static class Reply {
        public String id, guid, user_name, avatar, content, reply_guid, reply_name;
        public List<String> atta = new ArrayList<>();
        public long time;
        public final Set<String> praised = new LinkedHashSet<>();
    }

    public static class Vote {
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
