/*
 * Wraps one object whose info list holds item records with id, title, pic, two price strings and
 * three int values. is_get is the only field with a setter, so it is the single value here that
 * code can change after the object exists.
 */
package com.miberia.canpoint.wenba.xuetang.bean.home.vip;

import java.util.List;

public class VipListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {

            private String id;
            private String title;
            private String pic;
            /**
             * price and disprice are strings, so compare or subtract them only after parsing.
             */
            private String price;
            private String disprice;
            private int is_buy;
            private int is_member;
            private int is_get;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getPrice() {
                return price;
            }

            public String getDisprice() {
                return disprice;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public int getIs_member() {
                return is_member;
            }

            public int getIs_get() {
                return is_get;
            }

            /**
             * Overwrites is_get in place, and since no copy is made, anything else holding the
             * same InfoBean sees the new value.
             */
            public void setIs_get(int is_get) {
                this.is_get = is_get;
            }
        }
    }
}
