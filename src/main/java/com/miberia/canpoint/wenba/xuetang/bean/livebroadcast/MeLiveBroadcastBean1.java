/*
 * Carries a list of live course rows with course and teacher text plus five int values. Every
 * field can only be read through getters and keeps its Java default (null or 0) unless filled
 * reflectively, so an unset int and a real 0 look the same.
 */
package com.miberia.canpoint.wenba.xuetang.bean.livebroadcast;

import java.util.List;

public class MeLiveBroadcastBean1 {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String course_name;
        private String subject;
        /**
         * stime and hour are strings, not time types, so any time arithmetic with them needs both
         * parsed.
         */
        private String stime;
        private String hour;
        private String teacher_id;
        private String teacher_name;
        private String teacher_face;
        /**
         * is_back, is_finish, isend, back_end and end_day are independent ints, and nothing here
         * keeps them consistent with one another.
         */
        private int is_back;
        private int is_finish;
        private int isend;
        private int back_end;
        private int end_day;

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

        public String getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeacher_face() {
            return teacher_face;
        }

        public int getIs_back() {
            return is_back;
        }

        public int getIs_finish() {
            return is_finish;
        }

        public int getIsend() {
            return isend;
        }

        public int getBack_end() {
            return back_end;
        }

        public int getEnd_day() {
            return end_day;
        }
    }
}
