/*
 * Wraps one data object that pairs top-level strings and an int isbuy with an info list of
 * entries. Each entry carries strings, two int flags, sta and isback, and a back_url; everything
 * is read-only once filled.
 */
package com.miberia.canpoint.wenba.xuetang.bean.home.sopcast;

import java.util.List;

public class SopcastCourseListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * isbuy defaults to 0 when unset.
         */
        private int isbuy;
        private String userid;
        private String roomid;
        private String viewtoken;
        private List<InfoBean> info;

        public int getIsbuy() {
            return isbuy;
        }

        public String getUserid() {
            return userid;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getViewtoken() {
            return viewtoken;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {

            private String class_name;
            private String teacher_id;
            /**
             * stime is a String, so ordering entries by it compares text, not time, unless it is
             * parsed first.
             */
            private String stime;
            private int sta;
            /**
             * isback and back_url are separate fields; nothing here ties one to the other, so
             * back_url may be null whatever isback holds.
             */
            private int isback;
            private String back_url;

            public String getClass_name() {
                return class_name;
            }

            public String getTeacher_id() {
                return teacher_id;
            }

            public String getStime() {
                return stime;
            }

            public int getSta() {
                return sta;
            }

            public int getIsback() {
                return isback;
            }

            public String getBack_url() {
                return back_url;
            }
        }
    }
}
