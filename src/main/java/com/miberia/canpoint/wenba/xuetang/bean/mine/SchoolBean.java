/*
 * Carries a list of id and name string pairs reached through getData(). The list and each value
 * may be null.
 */
package com.miberia.canpoint.wenba.xuetang.bean.mine;

import java.util.List;

public class SchoolBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
