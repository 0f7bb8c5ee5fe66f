/*
 * Holds a list of data entries, each describing one course session by id, course name, start time,
 * hour and the teacher's id, name and face. Every field is a string with only a getter, so values
 * are filled without setters and read back exactly as they came.
 */
package com.miberia.canpoint.wenba.xuetang.bean.mine;

import java.util.List;

public class CollectSopcastBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String course_name;
        private String stime;
        private String hour;
        private String teacher_id;
        private String teacher_name;
        private String teacher_face;

        public String getId() {
            return id;
        }

        public String getCourse_name() {
            return course_name;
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
    }
}
