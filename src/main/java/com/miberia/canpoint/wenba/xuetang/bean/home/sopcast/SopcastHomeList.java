/*
 * Wraps a list of course rows, each a DataBean of text and int values that can only be read
 * through getters. The class has no constructor or setter, so every field keeps its Java default
 * (null for strings and lists, 0 for ints) unless something fills it reflectively.
 */
package com.miberia.canpoint.wenba.xuetang.bean.home.sopcast;

import java.util.List;

public class SopcastHomeList {

    /**
     * Can be null or empty, so callers that iterate it should check for both.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String course_name;
        private String subject;
        private String stime;
        private String hour;
        /**
         * price and discount_price are strings, so any comparison or arithmetic needs them parsed
         * first, and parsing null or non-numeric text throws.
         */
        private String price;
        private String discount_price;
        /**
         * isdiscount, isbuy and is_live are ints that read 0 when unset. is_suggest is a String,
         * so checks on it use equals rather than ==.
         */
        private int isdiscount;
        private int isbuy;
        private int is_live;
        private String is_suggest;
        private String students_number;
        private String teacher_id;
        private String teacher_name;
        private String teacher_face;

        public String getId() {
            return id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getSubject() {
            return subject;
        }

        public String getStime() {
            return stime;
        }

        public String getHour() {
            return hour;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public int getIsdiscount() {
            return isdiscount;
        }

        public int getIsbuy() {
            return isbuy;
        }

        public int getIs_live() {
            return is_live;
        }

        public String getIs_suggest() {
            return is_suggest;
        }

        public String getStudents_number() {
            return students_number;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeacher_face() {
            return teacher_face;
        }
    }
}
