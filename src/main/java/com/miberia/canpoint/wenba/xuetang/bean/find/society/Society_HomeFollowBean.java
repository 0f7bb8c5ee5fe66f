/*
 * Wraps one data object with two lists, care and interest, whose element types both extend
 * SocietyHomePost without adding members, so they differ only in type.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

import java.util.List;

public class Society_HomeFollowBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CareBean> care;
        private List<InterestBean> interest;

        public List<CareBean> getCare() {
            return care;
        }

        public List<InterestBean> getInterest() {
            return interest;
        }

        /**
         * Empty subclass that keeps care elements a distinct type from interest elements.
         */
        public static class CareBean extends SocietyHomePost {
        }

        public static class InterestBean extends SocietyHomePost {
        }
    }
}
