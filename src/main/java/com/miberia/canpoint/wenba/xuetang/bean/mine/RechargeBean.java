/*
 * Carries a list of rows of three strings that can only be read: k_type, k_mianzi and ka_rdate.
 * The third getter is getKa_rdate, with the ka_ prefix, not the k_ prefix the other two use.
 */
package com.miberia.canpoint.wenba.xuetang.bean.mine;

import java.util.List;

public class RechargeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String k_type;
        private String k_mianzi;
        private String ka_rdate;

        public String getK_type() {
            return k_type;
        }

        public String getK_mianzi() {
            return k_mianzi;
        }

        public String getKa_rdate() {
            return ka_rdate;
        }
    }
}
