/*
 * Holds a list of entries with id, title, pic, subject, keyword, ke_count, buynum and disprice,
 * all strings and read-only. Counts and prices arrive as text, so callers must parse them before
 * doing any arithmetic.
 */
package com.miberia.canpoint.wenba.xuetang.bean;

import java.util.List;

public class FreeCommendBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String pic;
        private String subject;
        private String keyword;
        private String ke_count;
        private String buynum;
        private String disprice;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getSubject() {
            return subject;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getKe_count() {
            return ke_count;
        }

        public String getBuynum() {
            return buynum;
        }

        public String getDisprice() {
            return disprice;
        }
    }
}
