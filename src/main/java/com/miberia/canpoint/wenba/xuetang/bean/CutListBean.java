/*
 * Holds a list of rows, each with id, goods_name, now_price as a string and sta as an int. Only
 * getters exist, so rows are read-only here.
 */
package com.miberia.canpoint.wenba.xuetang.bean;

import java.util.List;

public class CutListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String goods_name;
        private String now_price;
        private int sta;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getNow_price() {
            return now_price;
        }

        public int getSta() {
            return sta;
        }
    }
}
