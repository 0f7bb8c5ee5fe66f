/*
 * Holds a list of entries, each with four read-only strings; unlike the other evaluation responses
 * in this package it has no id and no setters, so entries cannot be updated in place.
 */
package com.miberia.canpoint.wenba.xuetang.bean.course;

import java.util.List;

public class GroupEvaluteBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String uimg;
        private String unick;
        private String content;
        private String addtime;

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
    }
}
