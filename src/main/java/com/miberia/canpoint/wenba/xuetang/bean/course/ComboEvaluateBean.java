/*
 * Holds a list of entries, each with read-only strings plus a supports and ispraise pair that
 * setters let callers update in place.
 */
package com.miberia.canpoint.wenba.xuetang.bean.course;

import java.util.List;

public class ComboEvaluateBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String uimg;
        private String unick;
        private String content;
        private String addtime;
        private String supports;
        private int ispraise;

        public String getId() {
            return id;
        }

        public String getUimg() {
            return uimg;
        }

        public String getUnick() {
            return unick;
        }

        public String getContent() {
            return content;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getSupports() {
            return supports;
        }

        /**
         * supports is a String, so changing it by one needs parsing, for example "12" to 12,
         * adding one and storing "13"; a non-numeric value would make Integer.parseInt throw
         * NumberFormatException.
         */
        public void setSupports(String supports) {
            this.supports = supports;
        }

        public int getIspraise() {
            return ispraise;
        }

        public void setIspraise(int ispraise) {
            this.ispraise = ispraise;
        }
    }
}
