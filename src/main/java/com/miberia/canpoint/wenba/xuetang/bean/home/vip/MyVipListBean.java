/*
 * Wraps one object whose info list holds records with id, names, three cate strings, a lenth
 * string, an order_endtime string and an int day. A record is reached through getData() and then
 * getInfo(), and either call can return null because no member here assigns these fields.
 */
package com.miberia.canpoint.wenba.xuetang.bean.home.vip;

import java.util.List;

public class MyVipListBean {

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
            private String m_name;
            private String m_remark;
            /**
             * cate_00, cate_01 and cate_02 are three independent strings, and nothing here
             * combines or validates them.
             */
            private String cate_00;
            private String cate_01;
            private String cate_02;
            private String lenth;
            /**
             * order_endtime is text, not a date type, so any time comparison needs it parsed. day
             * is an int that reads 0 when unset.
             */
            private String order_endtime;
            private int day;

            public String getId() {
                return id;
            }

            public String getM_name() {
                return m_name;
            }

            public String getM_remark() {
                return m_remark;
            }

            public String getCate_00() {
                return cate_00;
            }

            public String getCate_01() {
                return cate_01;
            }

            public String getCate_02() {
                return cate_02;
            }

            public String getLenth() {
                return lenth;
            }

            public String getOrder_endtime() {
                return order_endtime;
            }

            public int getDay() {
                return day;
            }
        }
    }
}
