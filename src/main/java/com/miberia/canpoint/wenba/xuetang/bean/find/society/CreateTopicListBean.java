/*
 * Models a paged list whose entries extend PostDetailBean.DataBean.TopicBean and add an int
 * selector that can be changed; page carries totalCount separately from the list.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

import java.util.List;

public class CreateTopicListBean {

    private PageBean page;
    private List<DataBean> data;

    public PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class PageBean {

        private int totalCount;

        public int getTotalCount() {
            return totalCount;
        }
    }

    public static class DataBean extends PostDetailBean.DataBean.TopicBean {

        private int selector;

        public int getSelector() {
            return selector;
        }

        /**
         * selector starts at 0 and changes only through this setter.
         */
        public void setSelector(int selector) {
            this.selector = selector;
        }
    }
}
