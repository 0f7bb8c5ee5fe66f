/*
 * Models a paged list response: page carries a total count and data carries the items, each
 * holding five read-only string fields. Nothing links totalCount to the length of data; the two
 * are stored independently.
 */
package com.miberia.canpoint.wenba.xuetang.bean;

import java.util.List;

public class TaStudyListBean {

    private PageBean page;
    private List<DataBean> data;

    public PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class PageBean {

        /**
         * Defaults to 0 when never set, which callers cannot tell apart from a genuinely empty
         * result.
         */
        private int totalCount;

        public int getTotalCount() {
            return totalCount;
        }
    }

    public static class DataBean {

        private String c_title;
        private String img;
        private String order_type;
        private String order_keid;
        private String order_packageid;

        public String getC_title() {
            return c_title;
        }

        public String getImg() {
            return img;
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
    }
}
