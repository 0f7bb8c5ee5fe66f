/*
 * Wraps one data object of eight read-only strings; score and num are strings, not numbers, so
 * display code can use them directly but arithmetic needs parsing.
 */
package com.miberia.canpoint.wenba.xuetang.bean.course;

public class FreeDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String grade;
        private String subject;
        private String teacher;
        private String score;
        private String num;
        private String describe;
        /**
         * Every field is a reference, so any one left unset reads back as null rather than empty.
         */
        private String video_id;

        public String getVideo_id() {
            return video_id;
        }

        public String getName() {
            return name;
        }

        public String getGrade() {
            return grade;
        }

        public String getSubject() {
            return subject;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getScore() {
            return score;
        }

        public String getNum() {
            return num;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
