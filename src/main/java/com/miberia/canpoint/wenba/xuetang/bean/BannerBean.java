/*
 * Holds a response whose data field is a list of banner entries, each with banner, encode and
 * link_type strings. Only getters exist.
 */
package com.miberia.canpoint.wenba.xuetang.bean;

import java.util.List;

public class BannerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String banner;
        private String encode;
        private String link_type;

        public String getBanner() {
            return banner;
        }

        public String getEncode() {
            return encode;
        }

        public String getLink_type() {
            return link_type;
        }
    }
}
