/*
 * Models a paged list: page holds an int totalCount and data holds read-only entries of four
 * strings each.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

import java.util.List;

public class PraisePeopleBean {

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
         * Independent of the size of data, and 0 when unset.
         */
        private int totalCount;

        public int getTotalCount() {
            return totalCount;
        }
    }

    public static class DataBean {

        /**
         * guid is a plain String with no format check.
         */
        private String guid;
        private String nick;
        private String img;
        private String sign;

        public String getGuid() {
            return guid;
        }

        public String getNick() {
            return nick;
        }

        public String getImg() {
            return img;
        }

        public String getSign() {
            return sign;
        }
    }
}
