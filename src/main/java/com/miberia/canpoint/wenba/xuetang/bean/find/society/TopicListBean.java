/*
 * Models a paged list whose entries extend PostDetailBean.DataBean.TopicBean and add a settable
 * int isfollow.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

import java.util.List;

public class TopicListBean {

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
         * pageSize is a String here, unlike the int page counts in other list responses of this
         * package, so paging math needs parsing.
         */
        private String pageSize;

        public String getPageSize() {
            return pageSize;
        }
    }

    public static class DataBean extends PostDetailBean.DataBean.TopicBean {

        private int isfollow;

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }
    }
}
