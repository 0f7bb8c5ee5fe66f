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
    /** login codes the web site shows -> guid of the user who confirmed it on the phone ("" until then) */
    public final Map<String, String> qrLogins = new LinkedHashMap<>();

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
        public String guid, phone, pwd, nickname, avatar = "avatar.png", grade = "", sex = "", sameid;
        public int beans, coins;
        public double frozen;
        /** end of the membership (ms), 0: never a member */
        public long vipUntil;
        public final List<Coupon> coupons = new ArrayList<>();
        public final Set<String> follows = new LinkedHashSet<>();
        /** course id -> progress in percent */
        public final Map<String, Integer> courses = new LinkedHashMap<>();
        // area C: collected course ids, lesson id -> percent watched, group package ids
        public final Set<String> collects = new LinkedHashSet<>(), groups = new LinkedHashSet<>();
        public final Map<String, Integer> lessons = new LinkedHashMap<>();
    }

    public static class Coupon {
        public long until;
        public boolean used;

        public Coupon(long until) {
            this.until = until;
        }
    }
}
