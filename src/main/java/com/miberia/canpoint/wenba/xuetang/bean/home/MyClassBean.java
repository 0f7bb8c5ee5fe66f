/*
 * Wraps one data object whose info list holds read-only entries of three strings and one int,
 * jindu.
 */
package com.miberia.canpoint.wenba.xuetang.bean.home;

import java.util.List;

public class MyClassBean {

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
            private String title;
            private String pic;
            /**
             * The only int on an entry; it reads 0 when unset, which cannot be told apart from an
             * explicit 0.
             */
            private int jindu;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public int getJindu() {
                return jindu;
            }
        }
    }
}
