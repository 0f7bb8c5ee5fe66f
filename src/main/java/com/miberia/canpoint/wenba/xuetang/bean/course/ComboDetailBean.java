/*
 * Holds the detail of one item in a single data object: descriptive strings such as title, price
 * and disprice, three int flags, and a contents list of named groups, each holding a kelist of
 * entries. Every member is read-only, so the structure is fixed once filled. Prices, counts and
 * the minute and second values are kept as strings, so any arithmetic on them needs an explicit
 * parse, which throws NumberFormatException on non-numeric text.
 */
package com.miberia.canpoint.wenba.xuetang.bean.course;

import java.util.List;

public class ComboDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String avatar_file;
        private String grade;
        private String subject;
        private String course_type;
        private String course_time;
        private String daysline;
        private String detail;
        /**
         * price and disprice are separate strings; nothing here relates one to the other or checks
         * that either is numeric.
         */
        private String price;
        private String disprice;
        private String buy_count;
        /**
         * These three int fields default to 0 when absent; the class itself gives no meaning to
         * any value.
         */
        private int isvip;
        private int is_buy;
        private int iscollect;
        /**
         * Nests two levels deep: contents, then a kelist per group, and either level may be null.
         */
        private List<ContentsBean> contents;

        public String getTitle() {
            return title;
        }

        public String getAvatar_file() {
            return avatar_file;
        }

        public String getGrade() {
            return grade;
        }

        public String getSubject() {
            return subject;
        }

        public String getCourse_type() {
            return course_type;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getDaysline() {
            return daysline;
        }

        public String getDetail() {
            return detail;
        }

        public String getPrice() {
            return price;
        }

        public String getDisprice() {
            return disprice;
        }

        public String getBuy_count() {
            return buy_count;
        }

        public int getIsvip() {
            return isvip;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public int getIscollect() {
            return iscollect;
        }

        public List<ContentsBean> getContents() {
            return contents;
        }

        public static class ContentsBean {

            private String name;
            private List<KelistBean> kelist;

            public String getName() {
                return name;
            }

            public List<KelistBean> getKelist() {
                return kelist;
            }

            public static class KelistBean {

                private String id;
                private String video_id;
                private String title;
                private String teacher;
                /**
                 * minute and second are separate strings; combining them, for example "3" and "05"
                 * into 3*60+5 = 185 seconds, requires parsing each first.
                 */
                private String minute;
                private String second;
                /**
                 * viewtime is an int, unlike minute and second, and defaults to 0 when unset.
                 */
                private int viewtime;

                public String getId() {
                    return id;
                }

                public String getVideo_id() {
                    return video_id;
                }

                public String getTitle() {
                    return title;
                }

                public String getTeacher() {
                    return teacher;
                }

                public String getMinute() {
                    return minute;
                }

                public String getSecond() {
                    return second;
                }

                public int getViewtime() {
                    return viewtime;
                }
            }
        }
    }
}
