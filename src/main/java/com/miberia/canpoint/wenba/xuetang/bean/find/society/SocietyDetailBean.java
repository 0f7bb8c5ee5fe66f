/*
 * Holds the result for a single zone as one DataBean rather than a list. Alongside it are the same
 * status, page and task shape that SocietyBean uses, but declared here as separate nested classes.
 * Each accessor reads or writes one field with no checks, so data, status and page stay null and
 * the int fields stay 0 until set. DataBean identifies the zone by a plain String zone_id with no
 * IdBean wrapper, and adds is_joined, is_creator and two member fields.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

public class SocietyDetailBean {


    /**
     * A single record, not a list; getData returns null until setData is called, so callers
     * reading zone fields must guard against that.
     */
    private DataBean data;
    private StatusBean status;
    private PageBean page;
    private int task;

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

    public static class StatusBean {

        private int succeed;

        public int getSucceed() {
            return succeed;
        }

        public void setSucceed(int succeed) {
            this.succeed = succeed;
        }
    }

    public static class PageBean {

        /**
         * Object-typed like SocietyBean.PageBean, so readers must check the runtime type before
         * casting, and null means the field was never set.
         */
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

    public static class DataBean {

        private String zone_id;
        private String zone_logo;
        private int zone_class;
        private String zone_name;
        private String zone_desc;
        private int zone_postnums;
        /**
         * Named zone_membernums here, while SocietyBean.DataBean uses zone_membersnum; code
         * copying between the two records has to map the names itself.
         */
        private int zone_membernums;
        private int zone_topicnums;
        /**
         * is_joined and is_creator are ints, not booleans, and no method limits them to particular
         * values.
         */
        private int is_joined;
        private int is_creator;
        private String member_level;
        private String member_title;

        public String getZone_logo() {
            return zone_logo;
        }

        public void setZone_logo(String zone_logo) {
            this.zone_logo = zone_logo;
        }

        public String getZone_desc() {
            return zone_desc;
        }

        public void setZone_desc(String zone_desc) {
            this.zone_desc = zone_desc;
        }

        public String getZone_name() {
            return zone_name;
        }

        public void setZone_name(String zone_name) {
            this.zone_name = zone_name;
        }

        public int getZone_postnums() {
            return zone_postnums;
        }

        public void setZone_postnums(int zone_postnums) {
            this.zone_postnums = zone_postnums;
        }

        public int getZone_membernums() {
            return zone_membernums;
        }

        public void setZone_membernums(int zone_membernums) {
            this.zone_membernums = zone_membernums;
        }

        public int getZone_topicnums() {
            return zone_topicnums;
        }

        public void setZone_topicnums(int zone_topicnums) {
            this.zone_topicnums = zone_topicnums;
        }

        public int getIs_joined() {
            return is_joined;
        }

        public void setIs_joined(int is_joined) {
            this.is_joined = is_joined;
        }

        public int getIs_creator() {
            return is_creator;
        }

        public void setIs_creator(int is_creator) {
            this.is_creator = is_creator;
        }

        public String getMember_level() {
            return member_level;
        }

        public void setMember_level(String member_level) {
            this.member_level = member_level;
        }

        public String getMember_title() {
            return member_title;
        }

        public void setMember_title(String member_title) {
            this.member_title = member_title;
        }

        public String getZone_id() {
            return zone_id;
        }

        public void setZone_id(String zone_id) {
            this.zone_id = zone_id;
        }

        public int getZone_class() {
            return zone_class;
        }

        public void setZone_class(int zone_class) {
            this.zone_class = zone_class;
        }
    }
}
