/*
 * Holds one page of the follow list read by FollowActivity, which checks getData for null and
 * emptiness before passing it to the adapter. Each entry has guid, friend, friend_nick,
 * friend_img, friend_area, friend_nianji and time strings, plus int meet and status fields.
 */
package com.miberia.canpoint.wenba.xuetang.bean;

import java.util.List;

public class FollowBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String guid;
        private String friend;
        private String friend_nick;
        private String friend_img;
        private String friend_area;
        private String friend_nianji;
        private String time;
        /**
         * meet and status read 0 when not filled, since Java defaults int fields to 0.
         */
        private int meet;
        private int status;

        public String getGuid() {
            return guid;
        }

        public String getFriend() {
            return friend;
        }

        public String getFriend_nick() {
            return friend_nick;
        }

        public String getFriend_img() {
            return friend_img;
        }

        public String getFriend_area() {
            return friend_area;
        }

        public String getFriend_nianji() {
            return friend_nianji;
        }

        public String getTime() {
            return time;
        }

        public int getMeet() {
            return meet;
        }

        public int getStatus() {
            return status;
        }

        /**
         * status is the only field with a setter, so it is the one per-entry value that can change
         * after loading.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
