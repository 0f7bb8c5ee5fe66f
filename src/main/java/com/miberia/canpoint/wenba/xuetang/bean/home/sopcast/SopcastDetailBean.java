/*
 * Holds one nested record of three text values, highlights, explian and explian_img, reached
 * through getData(). Nothing in the class assigns data, so getData() returns null unless the field
 * is filled reflectively.
 */
package com.miberia.canpoint.wenba.xuetang.bean.home.sopcast;

public class SopcastDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String highlights;
        private String explian;
        private String explian_img;

        public String getHighlights() {
            return highlights;
        }

        public String getExplian() {
            return explian;
        }

        public String getExplian_img() {
            return explian_img;
        }
    }
}
