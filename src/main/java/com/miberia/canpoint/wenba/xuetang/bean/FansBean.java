/*
 * Holds one page of the fans list read by FansActivity, which checks getData for null and
 * emptiness before passing it to the adapter. Each entry has guid, fans, fans_nick, fans_img,
 * fans_area and fans_nianji strings plus an int status.
 */
package com.miberia.canpoint.wenba.xuetang.bean;

import java.util.List;

public class FansBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String guid;
        private String fans;
        private String fans_nick;
        private String fans_img;
        private String fans_area;
        private String fans_nianji;
        /**
         * status reads 0 if it is not filled, since Java defaults int fields to 0.
         */
        private int status;

        public String getGuid() {
            return guid;
        }

        public String getFans() {
            return fans;
        }

        public String getFans_nick() {
            return fans_nick;
        }

        public String getFans_img() {
            return fans_img;
        }

        public String getFans_area() {
            return fans_area;
        }

        public String getFans_nianji() {
            return fans_nianji;
        }

        public int getStatus() {
            return status;
        }

        /**
         * status is the only field with a setter, so it is the one per-entry value that can change
         * after loading.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
