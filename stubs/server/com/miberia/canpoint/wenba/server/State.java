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
        /** area E: VIP grade id -> membership */
        public final Map<String, Membership> vips = new LinkedHashMap<>();
    }

    public static class Coupon {
        public long until;
        public boolean used;

        public Coupon(long until) {
            this.until = until;
        }
    }
}
