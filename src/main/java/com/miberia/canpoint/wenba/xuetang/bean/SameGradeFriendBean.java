/*
 * Holds a response whose data is a list of entries, each with four string fields and one int, sta,
 * that can be changed; getters return the stored references directly.
 */
package com.miberia.canpoint.wenba.xuetang.bean;

import java.util.List;

public class SameGradeFriendBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String u_guid;
        private String u_name;
        private String u_sheng;
        private String avatar_file_url;
        private int sta;

        public String getU_guid() {
            return u_guid;
        }

        public String getU_name() {
            return u_name;
        }

        public String getU_sheng() {
            return u_sheng;
        }

        public String getAvatar_file_url() {
            return avatar_file_url;
        }

        public int getSta() {
            return sta;
        }

        /**
         * The only setter in this file, so sta is the one field callers can change after the
         * object is filled; it defaults to 0 until set.
         */
        public void setSta(int sta) {
            this.sta = sta;
        }
    }
}
