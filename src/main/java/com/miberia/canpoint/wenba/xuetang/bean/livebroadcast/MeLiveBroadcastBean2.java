/*
 * Carries a list of rows, each with six string fields that can only be read: id, course_id,
 * class_name, class_time, subject and unick. class_time is text, so ordering rows by time needs
 * parsing unless the text sorts correctly as a plain string.
 */
package com.miberia.canpoint.wenba.xuetang.bean.livebroadcast;

import java.util.List;

public class MeLiveBroadcastBean2 {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String course_id;
        private String class_name;
        private String class_time;
        private String subject;
        private String unick;

        public String getId() {
            return id;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getClass_time() {
            return class_time;
        }

        public String getSubject() {
            return subject;
        }

        public String getUnick() {
            return unick;
        }
    }
}
