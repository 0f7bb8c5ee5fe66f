/*
 * Carries a list of course rows for a teacher, each with text fields and three ints: isdiscount,
 * isend and isfull. All fields can only be read through getters and keep their Java defaults
 * unless filled reflectively.
 */
package com.miberia.canpoint.wenba.xuetang.bean.home.sopcast;

import java.util.List;

public class TeacherCourseListBean {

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
         * price, discount_price and students_number are strings, so arithmetic on them needs
         * parsing first.
         */
        private String price;
        private String discount_price;
        private String students_number;
        /**
         * These ints read 0 when never filled, so a stored 0 cannot be told apart from a missing
         * value.
         */
        private int isdiscount;
        private int isend;
        private int isfull;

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

        public String getStudents_number() {
            return students_number;
        }

        public int getIsdiscount() {
            return isdiscount;
        }

        public int getIsend() {
            return isend;
        }

        public int getIsfull() {
            return isfull;
        }
    }
}
