/*
 * Holds a flat list of entries with seven read-only string fields; gradeid, subjectid and
 * comment_num are all stored as strings, so numeric use requires parsing.
 */
package com.miberia.canpoint.wenba.xuetang.bean.course;

import java.util.List;

public class FreeListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String video_id;
        private String name;
        private String img;
        private String gradeid;
        private String subjectid;
        /**
         * Null when unset, so display code should guard before showing or parsing it.
         */
        private String comment_num;

        public String getId() {
            return id;
        }

        public String getVideo_id() {
            return video_id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getGradeid() {
            return gradeid;
        }

        public String getSubjectid() {
            return subjectid;
        }

        public String getComment_num() {
            return comment_num;
        }
    }
}
