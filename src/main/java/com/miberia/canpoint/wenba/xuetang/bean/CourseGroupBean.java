/*
 * Models a course-group list reply: top-level action and status strings plus a list of DataBean
 * records. Each DataBean carries one group's id, title, category codes and names, descriptive
 * text, image, price strings, purchase counts and flags. The classes only hold state through
 * getters and setters, and no method depends on another or on call order.
 */
package com.miberia.canpoint.wenba.xuetang.bean;

import java.util.List;

public class CourseGroupBean {

    /**
     * Both action and status are kept as raw strings; nothing here checks or interprets them, and
     * they stay null if never set.
     */
    private String action;
    private String status;
    /**
     * Null until setData is called; getData hands back the same list reference, so changes made
     * through it alter this bean's data.
     */
    private List<DataBean> data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances need no enclosing CourseGroupBean; every field starts as null
     * for strings and 0 for the two ints.
     */
    public static class DataBean {

        private String id;
        private String title;
        /**
         * The cate_00 to cate_03 codes sit beside the separate grade, subject and version name
         * strings, and nothing here enforces any link between a code and a name.
         */
        private String cate_00;
        private String cate_01;
        private String cate_gradename;
        private String cate_subname;
        private String cate_versionname;
        private String cate_02;
        private String cate_03;
        private String spot;
        private String detail;
        private String apply;
        private String image; //图片
        private String cptime;
        /**
         * Price and disprice are strings, so any arithmetic or comparison needs parsing by the
         * caller, and a null value must be handled first.
         */
        private String price; //价格
        private String disprice;
        /**
         * gouci is an int defaulting to 0, while adm_gouci is a string; the two are stored and
         * returned independently.
         */
        private int gouci;
        private String adm_gouci;
        private String stat;
        private String agree_count;
        private String against_count;
        private String group_type;
        /**
         * is_test is held as a string whereas is_buy is an int, so an unset is_test reads as null
         * but an unset is_buy reads as 0.
         */
        private String is_test;
        private int is_buy;

        /**
         * Each accessor below stores or returns its field as is, with no trimming, validation or
         * defaulting.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCate_00() {
            return cate_00;
        }

        public void setCate_00(String cate_00) {
            this.cate_00 = cate_00;
        }

        public String getCate_01() {
            return cate_01;
        }

        public void setCate_01(String cate_01) {
            this.cate_01 = cate_01;
        }

        public String getCate_gradename() {
            return cate_gradename;
        }

        public void setCate_gradename(String cate_gradename) {
            this.cate_gradename = cate_gradename;
        }

        public String getCate_subname() {
            return cate_subname;
        }

        public void setCate_subname(String cate_subname) {
            this.cate_subname = cate_subname;
        }

        public String getCate_versionname() {
            return cate_versionname;
        }

        public void setCate_versionname(String cate_versionname) {
            this.cate_versionname = cate_versionname;
        }

        public String getCate_02() {
            return cate_02;
        }

        public void setCate_02(String cate_02) {
            this.cate_02 = cate_02;
        }

        public String getCate_03() {
            return cate_03;
        }

        public void setCate_03(String cate_03) {
            this.cate_03 = cate_03;
        }

        public String getSpot() {
            return spot;
        }

        public void setSpot(String spot) {
            this.spot = spot;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getApply() {
            return apply;
        }

        public void setApply(String apply) {
            this.apply = apply;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCptime() {
            return cptime;
        }

        public void setCptime(String cptime) {
            this.cptime = cptime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDisprice() {
            return disprice;
        }

        public void setDisprice(String disprice) {
            this.disprice = disprice;
        }

        public int getGouci() {
            return gouci;
        }

        public void setGouci(int gouci) {
            this.gouci = gouci;
        }

        public String getAdm_gouci() {
            return adm_gouci;
        }

        public void setAdm_gouci(String adm_gouci) {
            this.adm_gouci = adm_gouci;
        }

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }

        public String getAgree_count() {
            return agree_count;
        }

        public void setAgree_count(String agree_count) {
            this.agree_count = agree_count;
        }

        public String getAgainst_count() {
            return against_count;
        }

        public void setAgainst_count(String against_count) {
            this.against_count = against_count;
        }

        public String getGroup_type() {
            return group_type;
        }

        public void setGroup_type(String group_type) {
            this.group_type = group_type;
        }

        public String getIs_test() {
            return is_test;
        }

        public void setIs_test(String is_test) {
            this.is_test = is_test;
        }

        /**
         * Returns 0 when the value was never set, which cannot be told apart from an explicit 0.
         */
        public int getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }
    }
}
