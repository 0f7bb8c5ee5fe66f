/*
 * Holds a list of entries, each with read-only strings plus a support string and an is_ping int
 * that setters can change after filling, letting a single entry be updated in place.
 */
package com.miberia.canpoint.wenba.xuetang.bean.course;

import java.util.List;

public class FreeEvaluateBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String img;
        private String nickname;
        private String content;
        private String score;
        private String time;
        private String support;
        /**
         * Defaults to 0 when unset.
         */
        private int is_ping;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getScore() {
            return score;
        }

        public String getTime() {
            return time;
        }

        public String getSupport() {
            return support;
        }

        /**
         * support is a String; incrementing it means parsing, for example "4" becomes 4, then 5,
         * stored back as "5".
         */
        public void setSupport(String support) {
            this.support = support;
        }

        public int getIs_ping() {
            return is_ping;
        }

        public void setIs_ping(int is_ping) {
            this.is_ping = is_ping;
        }
    }
}
