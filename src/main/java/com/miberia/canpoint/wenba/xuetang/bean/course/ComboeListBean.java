/*
 * Models a paged list: page reports an int total and data carries read-only entries of string
 * details plus one int flag.
 */
package com.miberia.canpoint.wenba.xuetang.bean.course;

import java.util.List;

public class ComboeListBean {

    private PageBean page;
    private List<DataBean> data;

    public PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class PageBean {

        /**
         * Named total here, where other paged responses in this package use totalCount, so the
         * getter name differs between them.
         */
        private int total;

        public int getTotal() {
            return total;
        }
    }

    public static class DataBean {

        private String video_id;
        private String title;
        private String avatar_file;
        private String course_time;
        private String price;
        private String disprice;
        /**
         * The only non-string field on an entry; defaults to 0 when unset.
         */
        private int isvip;

        public String getVideo_id() {
            return video_id;
        }

        public String getTitle() {
            return title;
        }

        public String getAvatar_file() {
            return avatar_file;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getPrice() {
            return price;
        }

        public String getDisprice() {
            return disprice;
        }

        public int getIsvip() {
            return isvip;
        }
    }
}
