/*
 * Holds a string status and one DataBean of profile values. FansActivity reads fans_count and
 * FollowActivity reads friend_count, both through inputNum, and FollowActivity then parses the
 * result to an int. Only fans_count and the inner status have setters.
 */
package com.miberia.canpoint.wenba.xuetang.bean;

public class PersonalBean {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String img;
        private String nickname;
        private String sign;
        private String sheng;
        private String nianji;
        private String background;
        private String course_count;
        /**
         * The counts are strings, so FollowActivity runs Integer.parseInt on the text derived from
         * friend_count before doing arithmetic on it.
         */
        private String fans_count;
        private String friend_count;
        private int status;

        public String getImg() {
            return img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSign() {
            return sign;
        }

        public String getSheng() {
            return sheng;
        }

        public String getNianji() {
            return nianji;
        }

        public String getBackground() {
            return background;
        }

        public String getCourse_count() {
            return course_count;
        }

        public String getFans_count() {
            return fans_count;
        }

        public String getFriend_count() {
            return friend_count;
        }

        /**
         * fans_count can be overwritten after loading, unlike friend_count and course_count, which
         * only have getters.
         */
        public void setFans_count(String fans_count) {
            this.fans_count = fans_count;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
