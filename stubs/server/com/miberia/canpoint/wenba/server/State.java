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
    // area A (user): phone -> the last code sent to it by SMS; token of a web site login QR code -> guid ("": waiting)
    public final Map<String, String> sms = new LinkedHashMap<>(), qrLogins = new LinkedHashMap<>();
    // area A (profile): area id -> name (the ids of the app's address asset), the schools of each county (qu: its id);
    // uploaded images by name, served as img/NAME
    public Map<String, String> areas = new LinkedHashMap<>();
    public List<School> schools = new ArrayList<>();
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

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
        public String guid, phone, pwd, nickname, avatar = "avatar.png", grade = "", sex = "", sameid, wx = "";
        /** province, city, county ids */
        public String[] area = {"", "", ""};
        public int beans, coins;
        public double frozen;
        /** end of the membership (ms), 0: never a member */
        public long vipUntil;
        public final List<Coupon> coupons = new ArrayList<>();
        public final Set<String> follows = new LinkedHashSet<>();
        /** course id -> progress in percent */
        public final Map<String, Integer> courses = new LinkedHashMap<>();
        /** area D: ids of the live courses bought (the live package brings all of its courses) */
        public final Set<String> lives = new LinkedHashSet<>();
        /** area A (profile): role (u_type 1 student, 2 parent, 3 teacher), nickname changes so far (the first is free),
         *  textbook version id by "grade/subject" */
        public String type = "", birthday = "", school = "", sign = "";
        public int nicks;
        public final Map<String, String> banben = new LinkedHashMap<>();
    }

    public static class Coupon {
        public long until;
        public boolean used;

        public Coupon(long until) {
            this.until = until;
        }
    }
}
