/*
 * Wraps one object that holds a list of TypeBean entries, each a pair of cid and type strings.
 * Callers reach the list through getData().getType(), and either step can return null.
 */
package com.miberia.canpoint.wenba.xuetang.bean.micro;

import java.util.List;

public class MicroTypeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<TypeBean> type;

        public List<TypeBean> getType() {
            return type;
        }

        public static class TypeBean {

            private String cid;
            private String type;

            public String getCid() {
                return cid;
            }

            public String getType() {
                return type;
            }
        }
    }
}
