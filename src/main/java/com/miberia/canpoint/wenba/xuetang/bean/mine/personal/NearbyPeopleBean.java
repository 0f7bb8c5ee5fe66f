/*
 * Holds a list of DataBean entries, each with a u_guid, u_nickname, avatar_file_url, an int
 * distances value and an int is_follow value. Every value is read through a getter, and only
 * is_follow can be changed through a setter.
 */
package com.miberia.canpoint.wenba.xuetang.bean.mine.personal;

import java.util.List;

public class NearbyPeopleBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        // Returns the stored list itself, not a copy. It is null if data was never assigned.
        return data;
    }

    public static class DataBean {

        private String u_guid;
        private String u_nickname;
        private String avatar_file_url;
        private int distances;
        private int is_follow;

        public String getU_guid() {
            return u_guid;
        }

        public String getU_nickname() {
            return u_nickname;
        }

        public String getAvatar_file_url() {
            return avatar_file_url;
        }

        public int getDistances() {
            return distances;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
