/*
 * Wraps data whose info extends PostDetailBean.DataBean.TopicBean with read-only unick, uimg and
 * an int ispraise; reaching it takes getData().getInfo(), and either call can return null.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

public class TopicDetialBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean extends PostDetailBean.DataBean.TopicBean {

            private String unick;
            private String uimg;
            /**
             * Defaults to 0 and has no setter.
             */
            private int ispraise;

            public String getUnick() {
                return unick;
            }

            public String getUimg() {
                return uimg;
            }

            public int getIspraise() {
                return ispraise;
            }
        }
    }
}
