/*
 * Carries a list of rows, each with seven strings and two ints, is_weak and status, all of which
 * can only be read.
 */
package com.miberia.canpoint.wenba.xuetang.bean.mine;

import java.util.List;

public class MyCourseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String order_packageid;
        private String order_name;
        private String image;
        private String ke_count;
        /**
         * progress and ke_count are strings, so showing progress as a number needs parsing, which
         * throws on null or non-numeric text.
         */
        private String progress;
        /**
         * order_endtime is text, not a date type, so comparing it as a time needs it parsed.
         */
        private String order_endtime;
        /**
         * Both ints read 0 when unset.
         */
        private int is_weak;
        private int status;

        public String getId() {
            return id;
        }

        public String getOrder_packageid() {
            return order_packageid;
        }

        public String getOrder_name() {
            return order_name;
        }

        public String getImage() {
            return image;
        }

        public String getKe_count() {
            return ke_count;
        }

        public String getProgress() {
            return progress;
        }

        public String getOrder_endtime() {
            return order_endtime;
        }

        public int getIs_weak() {
            return is_weak;
        }

        public int getStatus() {
            return status;
        }
    }
}
