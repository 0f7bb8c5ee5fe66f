/*
 * Holds a list of goods entries, each with id, name, image, an int shop_price and a string
 * goods_number. DataBean implements Serializable, so a single entry can be passed as a
 * Serializable extra; the outer ExchangeBean does not implement it.
 */
package com.miberia.canpoint.wenba.xuetang.bean;

import java.io.Serializable;
import java.util.List;

public class ExchangeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String goods_id;
        private String goods_name;
        private String goods_img;
        private int shop_price;
        private String goods_number;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public int getShop_price() {
            return shop_price;
        }

        public String getGoods_number() {
            return goods_number;
        }

        /**
         * goods_number is the only field with a setter, so it is the one value that can be changed
         * after loading.
         */
        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }
    }
}
