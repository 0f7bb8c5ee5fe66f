/*
 * Carries a list of coupon rows, each with three strings and four ints: status, usable, validity
 * and select.
 */
package com.miberia.canpoint.wenba.xuetang.bean.mine;

import java.util.List;

public class CouponBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String coupon_id;
        private String price;
        /**
         * price and end_day are strings, so totals and date checks need them parsed first.
         */
        private String end_day;
        private int status;
        private int usable;
        private int validity;
        /**
         * select has no setter, so code outside the class cannot change it, and it reads 0 unless
         * filled.
         */
        private int select;

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getPrice() {
            return price;
        }

        public String getEnd_day() {
            return end_day;
        }

        public int getStatus() {
            return status;
        }

        public int getUsable() {
            return usable;
        }

        public int getValidity() {
            return validity;
        }

        public int getSelect() {
            return select;
        }
    }
}
