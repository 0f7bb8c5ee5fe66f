/*
 * Holds one course object with text fields and two separate int fields, is_buy and isbuy. Nothing
 * here links them, so they can differ, and callers must choose the one they mean.
 */
package com.miberia.canpoint.wenba.xuetang.bean.livebroadcast;

public class LiveBroadCastCourseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String ke_num;
        /**
         * price and mprice are strings that need parsing before any arithmetic.
         */
        private String price;
        private String mprice;
        private int is_buy;
        private int isbuy;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getKe_num() {
            return ke_num;
        }

        public String getPrice() {
            return price;
        }

        public String getMprice() {
            return mprice;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public int getIsbuy() {
            return isbuy;
        }
    }
}
