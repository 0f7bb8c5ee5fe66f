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
}
