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
    /** uploaded pictures by their img/ path */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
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
}
