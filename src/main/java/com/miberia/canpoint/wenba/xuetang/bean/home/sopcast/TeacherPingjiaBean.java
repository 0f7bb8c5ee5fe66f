/*
 * Holds one object with three count strings, hnum, mnum and cnum, plus a list of per-student score
 * records. The counts are separate fields, and nothing here ties them to the size of info, so they
 * can disagree with it.
 */
package com.miberia.canpoint.wenba.xuetang.bean.home.sopcast;

import java.util.List;

public class TeacherPingjiaBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The counts are held as strings, so adding them needs parsing, and parsing null throws.
         */
        private String hnum;
        private String mnum;
        private String cnum;
        private List<InfoBean> info;

        public String getHnum() {
            return hnum;
        }

        public String getMnum() {
            return mnum;
        }

        public String getCnum() {
            return cnum;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * Matches SopcastTeacherListBean's InfoBean field for field but is a distinct type, so one
         * cannot be passed where the other is expected.
         */
        public static class InfoBean {

            private String student_name;
            private String avatar_file_url;
            private String class_id;
            private String score;
            private String score_content;
            private String score_time;

            public String getStudent_name() {
                return student_name;
            }

            public String getAvatar_file_url() {
                return avatar_file_url;
            }

            public String getClass_id() {
                return class_id;
            }

            public String getScore() {
                return score;
            }

            public String getScore_content() {
                return score_content;
            }

            public String getScore_time() {
                return score_time;
            }
        }
    }
}
