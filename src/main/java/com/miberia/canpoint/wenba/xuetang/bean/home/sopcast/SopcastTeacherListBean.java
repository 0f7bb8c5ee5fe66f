/*
 * Describes a list of teacher rows, each with display text, counts held as strings and a nested
 * ScoreinfoBean whose info list holds per-student score records. A score record takes three hops
 * to reach: getData(), getScoreinfo(), then getInfo(). Any hop can return null, because no member
 * assigns these fields.
 */
package com.miberia.canpoint.wenba.xuetang.bean.home.sopcast;

import java.util.List;

public class SopcastTeacherListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String uimg;
        private String network_name;
        /**
         * score, class_hour, student_num and comment_num are strings, so numeric use needs
         * parsing, which throws on null or non-numeric text.
         */
        private String score;
        private String class_hour;
        private String student_num;
        private String comment_num;
        private ScoreinfoBean scoreinfo;

        public String getUimg() {
            return uimg;
        }

        public String getNetwork_name() {
            return network_name;
        }

        public String getScore() {
            return score;
        }

        public String getClass_hour() {
            return class_hour;
        }

        public String getStudent_num() {
            return student_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public ScoreinfoBean getScoreinfo() {
            return scoreinfo;
        }

        /**
         * Exists only to wrap the info list one level below the teacher row.
         */
        public static class ScoreinfoBean {

            private List<InfoBean> info;

            public List<InfoBean> getInfo() {
                return info;
            }

            /**
             * Has the same six string fields as TeacherPingjiaBean.DataBean.InfoBean but is a
             * separate type, so values must be copied field by field to move between the two.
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
}
