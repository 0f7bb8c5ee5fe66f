/*
 * Carries a list of rows of three strings, each with a getter and a setter. Unlike most beans in
 * this package, its rows can be rewritten in place after they exist.
 */
package com.miberia.canpoint.wenba.xuetang.bean.mine;

import java.util.List;

public class RecordConsumptionBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String item_name;
        private String item_time;
        /**
         * income_and_expenses is a string, so summing rows needs each value parsed first.
         */
        private String income_and_expenses;

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getItem_time() {
            return item_time;
        }

        public void setItem_time(String item_time) {
            this.item_time = item_time;
        }

        public String getIncome_and_expenses() {
            return income_and_expenses;
        }

        public void setIncome_and_expenses(String income_and_expenses) {
            this.income_and_expenses = income_and_expenses;
        }
    }
}
