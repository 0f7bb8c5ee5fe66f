/*
 * Models a paged list whose entries extend PostDetailBean.DataBean.TopicBean and add a read-only
 * talkid string; page holds totalCount.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

import java.util.List;

public class FollowTopicListBean {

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

        /**
         * Reads back as null when unset, and no setter exists.
         */
        private String talkid;

        public String getTalkid() {
            return talkid;
        }
    }
}
