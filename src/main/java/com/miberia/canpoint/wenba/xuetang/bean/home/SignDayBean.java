/*
 * Holds a list of entries, each with two read-only strings, prize and add_time; add_time is kept
 * as text and not parsed to a date.
 */
package com.miberia.canpoint.wenba.xuetang.bean.home;

import java.util.List;

public class SignDayBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String prize;
        private String add_time;

        public String getPrize() {
            return prize;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
