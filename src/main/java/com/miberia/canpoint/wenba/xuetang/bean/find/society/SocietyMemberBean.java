/*
 * Holds one member-list response: a task number, a status, paging values and a DataBean that
 * splits members into a single proprirter plus two lists, administrators and experience_doyen.
 * Each of the three groups uses its own nested class with the same seven fields. Every method is a
 * one-field getter or setter, so nothing is validated or derived. Unset ints read 0 and references
 * read null.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

import java.util.List;

/**
 * 圈子
 * 圈子成员
 */
public class SocietyMemberBean {

    /**
     * Null until set, so a chain such as getData().getAdministrators() on an unset bean throws
     * NullPointerException; each level must be checked.
     */
    private DataBean data;
    /**
     * Plain int, 0 until set.
     */
    private int task;
    private StatusBean status;
    private PageBean page;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getTask() {
        return task;
    }

    public void setTask(int task) {
        this.task = task;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Static nested, so it can be built as new SocietyMemberBean.DataBean() on its own.
     */
    public static class DataBean {

        /**
         * A single object rather than a list, and null when it was not set.
         */
        private ProprirterBean proprirter;
        /**
         * Both lists are returned by reference, so adding to getAdministrators() changes this
         * bean; each is null until its setter runs.
         */
        private List<AdministratorsBean> administrators;
        private List<ExperienceDoyenBean> experience_doyen;

        public ProprirterBean getProprirter() {
            return proprirter;
        }

        public void setProprirter(ProprirterBean proprirter) {
            this.proprirter = proprirter;
        }

        public List<AdministratorsBean> getAdministrators() {
            return administrators;
        }

        public void setAdministrators(List<AdministratorsBean> administrators) {
            this.administrators = administrators;
        }

        public List<ExperienceDoyenBean> getExperience_doyen() {
            return experience_doyen;
        }

        public void setExperience_doyen(List<ExperienceDoyenBean> experience_doyen) {
            this.experience_doyen = experience_doyen;
        }

        /**
         * ProprirterBean, AdministratorsBean and ExperienceDoyenBean declare identical fields but
         * are unrelated types, so a ProprirterBean cannot go into a List<AdministratorsBean>.
         * Moving a member between groups means copying each of the seven fields into a new object.
         */
        public static class ProprirterBean {

            /**
             * Defaults to 0, so a guid of 0 may just mean the setter never ran.
             */
            private int guid;
            private String avatar_file;
            private String user_nickname;
            /**
             * user_study_level and experience are independent ints; nothing here derives one from
             * the other.
             */
            private int user_study_level;
            private int experience;
            private String title;
            private String user_study_description;

            public int getGuid() {
                return guid;
            }

            public void setGuid(int guid) {
                this.guid = guid;
            }

            public String getAvatar_file() {
                return avatar_file;
            }

            public void setAvatar_file(String avatar_file) {
                this.avatar_file = avatar_file;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public int getUser_study_level() {
                return user_study_level;
            }

            public void setUser_study_level(int user_study_level) {
                this.user_study_level = user_study_level;
            }

            public int getExperience() {
                return experience;
            }

            public void setExperience(int experience) {
                this.experience = experience;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUser_study_description() {
                return user_study_description;
            }

            public void setUser_study_description(String user_study_description) {
                this.user_study_description = user_study_description;
            }
        }

        /**
         * Any change to these fields has to be mirrored by hand in the other two member classes,
         * because they share no supertype.
         */
        public static class AdministratorsBean {

            private int guid;
            private String avatar_file;
            private String user_nickname;
            private int user_study_level;
            private int experience;
            private String title;
            private String user_study_description;

            public int getGuid() {
                return guid;
            }

            public void setGuid(int guid) {
                this.guid = guid;
            }

            public String getAvatar_file() {
                return avatar_file;
            }

            public void setAvatar_file(String avatar_file) {
                this.avatar_file = avatar_file;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public int getUser_study_level() {
                return user_study_level;
            }

            public void setUser_study_level(int user_study_level) {
                this.user_study_level = user_study_level;
            }

            public int getExperience() {
                return experience;
            }

            public void setExperience(int experience) {
                this.experience = experience;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUser_study_description() {
                return user_study_description;
            }

            public void setUser_study_description(String user_study_description) {
                this.user_study_description = user_study_description;
            }
        }

        /**
         * Same seven fields again; code that treats all three groups alike has to handle each type
         * separately.
         */
        public static class ExperienceDoyenBean {

            private int guid;
            private String avatar_file;
            private String user_nickname;
            private int user_study_level;
            private int experience;
            private String title;
            private String user_study_description;

            public int getGuid() {
                return guid;
            }

            public void setGuid(int guid) {
                this.guid = guid;
            }

            public String getAvatar_file() {
                return avatar_file;
            }

            public void setAvatar_file(String avatar_file) {
                this.avatar_file = avatar_file;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public int getUser_study_level() {
                return user_study_level;
            }

            public void setUser_study_level(int user_study_level) {
                this.user_study_level = user_study_level;
            }

            public int getExperience() {
                return experience;
            }

            public void setExperience(int experience) {
                this.experience = experience;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUser_study_description() {
                return user_study_description;
            }

            public void setUser_study_description(String user_study_description) {
                this.user_study_description = user_study_description;
            }
        }
    }

    /**
     * succeed is 0 until set. This class is separate from SocietyRecomBean.StatusBean, so the two
     * cannot be assigned to each other.
     */
    public static class StatusBean {

        private int succeed;

        public int getSucceed() {
            return succeed;
        }

        public void setSucceed(int succeed) {
            this.succeed = succeed;
        }
    }

    /**
     * Fields here are Object, unlike the ints in SocietyRecomBean.PageBean. setTotal(10) autoboxes
     * to Integer, and (Integer) getTotal() gives 10 back, while a cast to Long throws
     * ClassCastException. An unset field returns null, so unboxing it to int throws
     * NullPointerException.
     */
    public static class PageBean {

        private Object total;
        private Object count;
        private Object more;

        public Object getTotal() {
            return total;
        }

        public void setTotal(Object total) {
            this.total = total;
        }

        public Object getCount() {
            return count;
        }

        public void setCount(Object count) {
            this.count = count;
        }

        public Object getMore() {
            return more;
        }

        public void setMore(Object more) {
            this.more = more;
        }
    }
}
