/*
 * Holds a list of DataBean entries, each with a u_guid, u_nickname, u_sheng, avatar_file_url and
 * an int isfocus value. Only isfocus has a setter, so it is the one field callers can update after
 * the bean is filled.
 */
package com.miberia.canpoint.wenba.xuetang.bean.mine.personal;

import java.util.List;

public class SameAddaressBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        // Returns the stored list itself, not a copy. It is null if data was never assigned.
        return data;
    }

    public static class DataBean {

        private String u_guid;
        private String u_nickname;
        private String u_sheng;
        private String avatar_file_url;
        private int isfocus;

        public String getU_guid() {
            return u_guid;
        }

        public String getU_nickname() {
            return u_nickname;
        }

        public String getU_sheng() {
            return u_sheng;
        }

        public String getAvatar_file_url() {
            return avatar_file_url;
        }

        public int getIsfocus() {
            return isfocus;
        }

        public void setIsfocus(int isfocus) {
            this.isfocus = isfocus;
        }
    }
}
