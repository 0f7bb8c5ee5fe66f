/*
 * Holds a two-level list: each DataBean has an id and a child list, and each ChildBean has an id
 * and name that can be both read and written.
 */
package com.miberia.canpoint.wenba.xuetang.bean.assets;

import java.util.List;

public class CourseFreeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private List<ChildBean> child;

        public String getId() {
            return id;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            /**
             * Only the leaf level has setters; DataBean's id and child list are read-only after
             * filling.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
