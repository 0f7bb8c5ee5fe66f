/*
 * Carries a list of order rows, each with eight strings, an int order_countdown, a boolean
 * is_indent and a goods_info list. order_countdown and is_indent are the only fields with setters,
 * so they are the only parts of a row that code can change after it exists. Every other field
 * stays as first filled.
 */
package com.miberia.canpoint.wenba.xuetang.bean.mine;

import java.util.List;

public class MyIndentBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String order_number;
        private String order_cid;
        private String order_type;
        private String order_price;
        private String order_time;
        private String order_status;
        private String order_status_name;
        /**
         * is_weak is a String here, while MyCourseBean keeps a field of the same name as an int,
         * so the two cannot be compared directly.
         */
        private String is_weak;
        private int order_countdown;
        private boolean is_indent;
        private List<GoodsInfoBean> goods_info;

        public String getOrder_number() {
            return order_number;
        }

        public String getOrder_cid() {
            return order_cid;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public String getIs_weak() {
            return is_weak;
        }

        public int getOrder_countdown() {
            return order_countdown;
        }

        /**
         * Changes the row in place, so anything else holding this DataBean sees the new count.
         */
        public void setOrder_countdown(int order_countdown) {
            this.order_countdown = order_countdown;
        }

        /**
         * Named is_indent() rather than taking a get prefix. is_indent is false until it is set.
         */
        public boolean is_indent() {
            return is_indent;
        }

        public void setIs_indent(boolean is_indent) {
            this.is_indent = is_indent;
        }

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        public static class GoodsInfoBean {

            private String goods_name;
            private String goods_price;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }
        }
    }
}
