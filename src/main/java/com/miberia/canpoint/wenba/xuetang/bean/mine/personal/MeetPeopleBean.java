/*
 * Holds one object with three int counts, sum, meetSum and meet_all, plus a meet list of entries,
 * each with guid, unick, uimg and an int is_open. meet_all and is_open have setters and the rest
 * do not, so those two are the only values code can change on an existing object.
 */
package com.miberia.canpoint.wenba.xuetang.bean.mine.personal;

import java.util.List;

public class MeetPeopleBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int sum;
        /**
         * The counts are separate fields, and nothing here keeps them in line with the size of the
         * meet list.
         */
        private int meetSum;
        private int meet_all;
        private List<MeetBean> meet;

        public int getSum() {
            return sum;
        }

        public int getMeetSum() {
            return meetSum;
        }

        public int getMeet_all() {
            return meet_all;
        }

        public void setMeet_all(int meet_all) {
            this.meet_all = meet_all;
        }

        public List<MeetBean> getMeet() {
            return meet;
        }

        public static class MeetBean {

            private String guid;
            private String unick;
            private String uimg;
            private int is_open;

            public String getGuid() {
                return guid;
            }

            public String getUnick() {
                return unick;
            }

            public String getUimg() {
                return uimg;
            }

            public int getIs_open() {
                return is_open;
            }

            public void setIs_open(int is_open) {
                this.is_open = is_open;
            }
        }
    }
}
