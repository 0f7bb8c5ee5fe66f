/*
 * Describes a list of grade records, each with id, name, m_remark and a nested vip_month list of
 * options. Reaching an option means indexing data and then vip_month, so both lists need null and
 * empty checks before use.
 */
package com.miberia.canpoint.wenba.xuetang.bean.home.vip;

import java.util.List;

public class VipGradeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String m_remark;
        private List<VipMonthBean> vip_month;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getM_remark() {
            return m_remark;
        }

        public List<VipMonthBean> getVip_month() {
            return vip_month;
        }

        /**
         * Each option holds month_num, m_price and o_price as strings, plus grade and three cate
         * strings. Any price arithmetic, such as taking m_price from o_price, needs both parsed
         * first, and parsing null throws.
         */
        public static class VipMonthBean {

            private String id;
            private String month_num;
            private String m_price;
            private String o_price;
            private String grade;
            private String cate_00;
            private String cate_01;
            private String cate_02;

            public String getId() {
                return id;
            }

            public String getGrade() {
                return grade;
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

            public String getMonth_num() {
                return month_num;
            }

            public String getM_price() {
                return m_price;
            }

            public String getO_price() {
                return o_price;
            }
        }
    }
}
