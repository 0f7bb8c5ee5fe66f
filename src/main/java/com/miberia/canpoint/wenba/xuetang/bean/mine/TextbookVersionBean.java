/*
 * Carries a list of rows of subid, subname and banbenname strings. banbenname is the only one with
 * a setter, so it is the one value code can replace on an existing row, and the change is seen by
 * everything holding that row.
 */
package com.miberia.canpoint.wenba.xuetang.bean.mine;

import java.util.List;

public class TextbookVersionBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String subid;
        private String subname;
        private String banbenname;

        public String getSubid() {
            return subid;
        }

        public String getSubname() {
            return subname;
        }

        public String getBanbenname() {
            return banbenname;
        }

        public void setBanbenname(String banbenname) {
            this.banbenname = banbenname;
        }
    }
}
