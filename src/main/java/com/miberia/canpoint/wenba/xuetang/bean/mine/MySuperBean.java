/*
 * Carries a list of rows, each with seven strings and an int status, all of which can only be
 * read. Rows are reached by index through getData().
 */
package com.miberia.canpoint.wenba.xuetang.bean.mine;

import java.util.List;

public class MySuperBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String group_id;
        private String title;
        private String image;
        /**
         * cate_02 and cate_03 are separate strings. There is no cate_00 or cate_01 here, unlike in
         * MyVipListBean and VipGradeBean.
         */
        private String cate_02;
        private String cate_03;
        /**
         * jindu and order_endtime are strings, so numeric or date use needs them parsed first.
         */
        private String jindu;
        private String order_endtime;
        private int status;

        public String getGroup_id() {
            return group_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getCate_02() {
            return cate_02;
        }

        public String getCate_03() {
            return cate_03;
        }

        public String getJindu() {
            return jindu;
        }

        public String getOrder_endtime() {
            return order_endtime;
        }

        public int getStatus() {
            return status;
        }
    }
}
