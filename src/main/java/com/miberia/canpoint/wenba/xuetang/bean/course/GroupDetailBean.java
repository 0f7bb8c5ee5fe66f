/*
 * Wraps a single data object whose type extends CourseGroupBean.DataBean, adding a pack list on
 * top of the inherited members. Each PackBean is read-only with five strings.
 */
package com.miberia.canpoint.wenba.xuetang.bean.course;

import com.miberia.canpoint.wenba.xuetang.bean.CourseGroupBean;

import java.util.List;

public class GroupDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Because it is a subclass, a GroupDetailBean.DataBean can be passed wherever a
     * CourseGroupBean.DataBean is expected.
     */
    public static class DataBean extends CourseGroupBean.DataBean {

        private List<PackBean> pack;

        public List<PackBean> getPack() {
            return pack;
        }

        public static class PackBean {

            private String id;
            private String title;
            private String pic;
            /**
             * ke_count and price are strings, so counts and sums need parsing.
             */
            private String ke_count;
            private String price;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getKe_count() {
                return ke_count;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
