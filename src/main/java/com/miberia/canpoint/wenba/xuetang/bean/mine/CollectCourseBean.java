/*
 * Carries a list of course rows, each with five strings and one int, isbuy, all of which can only
 * be read through getters.
 */
package com.miberia.canpoint.wenba.xuetang.bean.mine;

import java.util.List;

public class CollectCourseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String ke_id;
        private String ke_title;
        private String x_url;
        /**
         * ke_count and price are strings, so counting or pricing needs them parsed first. isbuy
         * reads 0 when unset.
         */
        private String ke_count;
        private String price;
        private int isbuy;

        public String getKe_id() {
            return ke_id;
        }

        public String getKe_title() {
            return ke_title;
        }

        public String getX_url() {
            return x_url;
        }

        public String getKe_count() {
            return ke_count;
        }

        public String getPrice() {
            return price;
        }

        public int getIsbuy() {
            return isbuy;
        }
    }
}
