/*
 * Holds a string status and one DataBean of order values: order number, name, type, keid, package
 * id, several prices and course_startime. DataBean is Serializable, so it can travel as a
 * Serializable extra. Its app card id and price can be changed after loading, while every other
 * field keeps its loaded value.
 */
package com.miberia.canpoint.wenba.xuetang.bean;

import java.io.Serializable;

public class IndentBean {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String order_num;
        private String order_name;
        private String order_type;
        private String order_keid;
        private String order_packageid;
        private String order_price;
        private String order_mprice;
        private String prefer_prices;
        private String course_startime;
        /**
         * bargain_price, app_card_id and app_card_price are ints and read 0 when not filled, while
         * the other price fields are strings.
         */
        private int bargain_price;
        private int app_card_id;
        private int app_card_price;

        public String getOrder_num() {
            return order_num;
        }

        public String getOrder_name() {
            return order_name;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getOrder_keid() {
            return order_keid;
        }

        public String getOrder_packageid() {
            return order_packageid;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getOrder_mprice() {
            return order_mprice;
        }

        public String getPrefer_prices() {
            return prefer_prices;
        }

        public String getCourse_startime() {
            return course_startime;
        }

        public int getBargain_price() {
            return bargain_price;
        }

        public int getApp_card_id() {
            return app_card_id;
        }

        /**
         * app_card_id and app_card_price are the only fields with setters, so they are the values
         * that can be changed after loading.
         */
        public void setApp_card_id(int app_card_id) {
            this.app_card_id = app_card_id;
        }

        public int getApp_card_price() {
            return app_card_price;
        }

        public void setApp_card_price(int app_card_price) {
            this.app_card_price = app_card_price;
        }
    }
}
