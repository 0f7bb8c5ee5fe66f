/*
 * Holds one DataBean describing a single item: goods id and name, several prices, info, an
 * end_time and a list of ListBean entries. goods_price, lowest_goods_price and now_goods_price are
 * strings, while now_price and price are ints, so both forms can be present for the same record.
 * Each ListBean carries a nickname, image, price and add time, all as strings.
 */
package com.miberia.canpoint.wenba.xuetang.bean;

import java.util.List;

public class CutDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String goods_id;
        private String goods_name;
        private String goods_price;
        private String info;
        private String lowest_goods_price;
        private String now_goods_price;
        /**
         * now_price, price and end_time are ints and read 0 when not filled, since Java defaults
         * int fields to 0.
         */
        private int now_price;
        private int price;
        private int end_time;
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getInfo() {
            return info;
        }

        public String getLowest_goods_price() {
            return lowest_goods_price;
        }

        public String getNow_goods_price() {
            return now_goods_price;
        }

        public int getNow_price() {
            return now_price;
        }

        public int getPrice() {
            return price;
        }

        public int getEnd_time() {
            return end_time;
        }

        /**
         * end_time is the only field with a setter, so it is the one value that can change after
         * loading; every other field keeps its loaded value.
         */
        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Every ListBean field is a string, including price and addtime, so any arithmetic needs
         * parsing by the caller.
         */
        public static class ListBean {

            private String u_nick;
            private String uimg;
            private String price;
            private String addtime;

            public String getU_nick() {
                return u_nick;
            }

            public String getUimg() {
                return uimg;
            }

            public String getPrice() {
                return price;
            }

            public String getAddtime() {
                return addtime;
            }
        }
    }
}
