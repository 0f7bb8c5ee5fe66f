/*
 * Holds a status string and a list of teacher records, each with profile text, counts kept as
 * strings and three int values. Unlike the single-object wrappers in this package, data is a List,
 * so a caller reading one teacher must index into it and first handle a null or empty list.
 */
package com.miberia.canpoint.wenba.xuetang.bean.home.sopcast;

import java.util.List;

public class TeacherDetailBean {

    /**
     * status is a String, so checks against it need equals, not ==.
     */
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String face_img;
        private String subject;
        private String title;
        private String seniority;
        private String address;
        private String period;
        /**
         * score, class_num, student_num and total_class_hour are strings, so numeric use needs
         * parsing, which throws on null or non-numeric text.
         */
        private String score;
        private String class_num;
        private String student_num;
        private String total_class_hour;
        /**
         * intro, experience and honor are free text, and this class puts no length bound on them.
         */
        private String intro;
        private String experience;
        private String honor;
        /**
         * identity_face, diploma and title_certificate are ints that read 0 when unset.
         */
        private int identity_face;
        private int diploma;
        private int title_certificate;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFace_img() {
            return face_img;
        }

        public String getSubject() {
            return subject;
        }

        public String getTitle() {
            return title;
        }

        public String getSeniority() {
            return seniority;
        }

        public String getAddress() {
            return address;
        }

        public String getPeriod() {
            return period;
        }

        public String getScore() {
            return score;
        }

        public String getClass_num() {
            return class_num;
        }

        public String getStudent_num() {
            return student_num;
        }

        public String getTotal_class_hour() {
            return total_class_hour;
        }

        public String getIntro() {
            return intro;
        }

        public String getExperience() {
            return experience;
        }

        public String getHonor() {
            return honor;
        }

        public int getIdentity_face() {
            return identity_face;
        }

        public int getDiploma() {
            return diploma;
        }

        public int getTitle_certificate() {
            return title_certificate;
        }
    }
}
