/*
 * Represents a three-level tree: each top-level DataBean holds a list of ChildBeanX, and each of
 * those holds a list of ChildBean leaves, with every level carrying an id and area_name. Traversal
 * goes data, then child, then child again; any list left unset is null rather than empty.
 */
package com.miberia.canpoint.wenba.xuetang.bean.assets;

import java.util.List;

public class AddressBean {

    /**
     * Kept as a String, not a number, so any check against a status value must be a string
     * comparison.
     */
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String area_name;
        private List<ChildBeanX> child;

        public String getId() {
            return id;
        }

        public String getArea_name() {
            return area_name;
        }

        public List<ChildBeanX> getChild() {
            return child;
        }

        public static class ChildBeanX {

            private String id;
            private String area_name;
            private List<ChildBean> child;

            public String getId() {
                return id;
            }

            public String getArea_name() {
                return area_name;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public static class ChildBean {

                private String id;
                private String area_name;

                public String getId() {
                    return id;
                }

                public String getArea_name() {
                    return area_name;
                }
            }
        }
    }
}
