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

    // area H (society forum): societies, official topics and level titles from data.json; posts, replies, votes,
    // collections, user topics, members, follows and praise as the requests make them
    public List<Zone> zones = new ArrayList<>();
    public List<Topic> topics = new ArrayList<>();
    public List<String> zone_titles = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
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
