/*
 * Holds a list of entries with id, m_name, m_remark, m_valid, m_price and o_price strings plus int
 * m_num and limit fields. Only getters exist, so entries are read-only once filled. Prices are
 * strings and need parsing before any arithmetic.
 */
package com.miberia.canpoint.wenba.xuetang.bean;

import java.util.List;

public class MemberListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String m_name;
        private String m_remark;
        private String m_valid;
        private String m_price;
        private String o_price;
        /**
         * m_num and limit read 0 when not filled, since Java defaults int fields to 0.
         */
        private int m_num;
        private int limit;

        public String getId() {
            return id;
        }

        public String getM_name() {
            return m_name;
        }

        public String getM_remark() {
            return m_remark;
        }

        public String getM_valid() {
            return m_valid;
        }

        public String getM_price() {
            return m_price;
        }

        public String getO_price() {
            return o_price;
        }

        public int getM_num() {
            return m_num;
        }

        public int getLimit() {
            return limit;
        }
    }
}
