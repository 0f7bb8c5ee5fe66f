/*
 * Holds a status string and one object of order figures: six strings, two ints and a goods_info
 * list of name and price pairs. The money values are split across types, with order_price,
 * order_cash, order_point and prefer_prices as strings and app_card_price and bargain_price as
 * ints, so combining them needs the strings parsed first.
 */
package com.miberia.canpoint.wenba.xuetang.bean.mine;

import java.util.List;

public class IndentDetailBean {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order_price;
        private String order_cash;
        private String order_point;
        private String order_pay_way;
        private String order_time_pay;
        private String prefer_prices;
        /**
         * These two ints read 0 when unset, so a missing value adds nothing to a sum.
         */
        private int app_card_price;
        private int bargain_price;
        private List<GoodsInfoBean> goods_info;

        public String getOrder_price() {
            return order_price;
        }

        public String getOrder_cash() {
            return order_cash;
        }

        public String getOrder_point() {
            return order_point;
        }

        public String getOrder_pay_way() {
            return order_pay_way;
        }

        public String getOrder_time_pay() {
            return order_time_pay;
        }

        public String getPrefer_prices() {
            return prefer_prices;
        }

        public int getApp_card_price() {
            return app_card_price;
        }

        public int getBargain_price() {
            return bargain_price;
        }

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        /**
         * Has the same two string fields as MyIndentBean's GoodsInfoBean but is a separate type.
         */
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
