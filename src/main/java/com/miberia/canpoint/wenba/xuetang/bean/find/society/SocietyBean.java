/*
 * Holds a list of zone records together with a status wrapper, a page wrapper and an int task
 * value, all as plain mutable fields. StatusBean carries one int, PageBean carries three
 * Object-typed values, and each DataBean describes one zone with int counters, text fields, two
 * doubles, and both an IdBean and a separate String id. Every accessor only reads or writes its
 * own field, so no call order is required. However, getters return null for any object or list
 * field left unset. The nested types share names and shapes with those in the sibling beans but
 * are distinct classes.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

import java.util.List;

public class SocietyBean {


    private StatusBean status;
    private PageBean page;
    /**
     * Defaults to 0 when never set, so reading 0 here does not show that a value was supplied.
     */
    private int task;
    private List<DataBean> data;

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
     * Returns the stored list reference, not a copy, so callers that modify it change this
     * object's data; it is null until setData is called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Carries a single int; it is a different class from SocietyDetailBean.StatusBean, so an
     * instance of one cannot be passed where the other is expected.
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
     * All three values are typed as Object, so a caller must test the runtime type before casting;
     * a null return means the field was never set.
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

    public static class DataBean {

        /**
         * The record carries an identifier twice, as this IdBean wrapper and as the plain String
         * id further down; the two are set independently and nothing keeps them equal.
         */
        private IdBean _id;
        private String zone_name;
        private int zone_class;
        private String zone_desc;
        private String zone_tags;
        private String zone_logo;
        private int zone_jointype;
        private int zone_privatepubic;
        private int zone_creater;
        /**
         * An int field holds values only up to 2147483647, so a caller with a long value must
         * narrow it before calling setZone_createtime, and narrowing a larger value wraps around.
         */
        private int zone_createtime;
        private int zone_membersnum;
        private int zone_postnums;
        /**
         * zone_activity and zone_coin are doubles and can carry fractions, so comparing them with
         * == is subject to rounding, e.g. 0.1 + 0.2 is not equal to 0.3.
         */
        private double zone_activity;
        private double zone_coin;
        private int zone_groupnums;
        private int zone_groupstatus;
        private int zone_titlenums;
        private int zone_titlestatus;
        private int zone_salarystatus;
        private int zone_replyweektime;
        private int zone_topicnums;
        /**
         * A plain int with no range enforced; whatever value is set is returned unchanged by
         * getIs_join.
         */
        private int is_join;
        private String id;
        private String zone_background;

        public IdBean get_id() {
            return _id;
        }

        public void set_id(IdBean _id) {
            this._id = _id;
        }

        public String getZone_name() {
            return zone_name;
        }

        public void setZone_name(String zone_name) {
            this.zone_name = zone_name;
        }

        public int getZone_class() {
            return zone_class;
        }

        public void setZone_class(int zone_class) {
            this.zone_class = zone_class;
        }

        public String getZone_desc() {
            return zone_desc;
        }

        public void setZone_desc(String zone_desc) {
            this.zone_desc = zone_desc;
        }

        public String getZone_tags() {
            return zone_tags;
        }

        public void setZone_tags(String zone_tags) {
            this.zone_tags = zone_tags;
        }

        public String getZone_logo() {
            return zone_logo;
        }

        public void setZone_logo(String zone_logo) {
            this.zone_logo = zone_logo;
        }

        public int getZone_jointype() {
            return zone_jointype;
        }

        public void setZone_jointype(int zone_jointype) {
            this.zone_jointype = zone_jointype;
        }

        public int getZone_privatepubic() {
            return zone_privatepubic;
        }

        public void setZone_privatepubic(int zone_privatepubic) {
            this.zone_privatepubic = zone_privatepubic;
        }

        public int getZone_creater() {
            return zone_creater;
        }

        public void setZone_creater(int zone_creater) {
            this.zone_creater = zone_creater;
        }

        public int getZone_createtime() {
            return zone_createtime;
        }

        public void setZone_createtime(int zone_createtime) {
            this.zone_createtime = zone_createtime;
        }

        public int getZone_membersnum() {
            return zone_membersnum;
        }

        public void setZone_membersnum(int zone_membersnum) {
            this.zone_membersnum = zone_membersnum;
        }

        public int getZone_postnums() {
            return zone_postnums;
        }

        public void setZone_postnums(int zone_postnums) {
            this.zone_postnums = zone_postnums;
        }

        public double getZone_activity() {
            return zone_activity;
        }

        public void setZone_activity(double zone_activity) {
            this.zone_activity = zone_activity;
        }

        public double getZone_coin() {
            return zone_coin;
        }

        public void setZone_coin(double zone_coin) {
            this.zone_coin = zone_coin;
        }

        public int getZone_groupnums() {
            return zone_groupnums;
        }

        public void setZone_groupnums(int zone_groupnums) {
            this.zone_groupnums = zone_groupnums;
        }

        public int getZone_groupstatus() {
            return zone_groupstatus;
        }

        public void setZone_groupstatus(int zone_groupstatus) {
            this.zone_groupstatus = zone_groupstatus;
        }

        public int getZone_titlenums() {
            return zone_titlenums;
        }

        public void setZone_titlenums(int zone_titlenums) {
            this.zone_titlenums = zone_titlenums;
        }

        public int getZone_titlestatus() {
            return zone_titlestatus;
        }

        public void setZone_titlestatus(int zone_titlestatus) {
            this.zone_titlestatus = zone_titlestatus;
        }

        public int getZone_salarystatus() {
            return zone_salarystatus;
        }

        public void setZone_salarystatus(int zone_salarystatus) {
            this.zone_salarystatus = zone_salarystatus;
        }

        public int getZone_replyweektime() {
            return zone_replyweektime;
        }

        public void setZone_replyweektime(int zone_replyweektime) {
            this.zone_replyweektime = zone_replyweektime;
        }

        public int getZone_topicnums() {
            return zone_topicnums;
        }

        public void setZone_topicnums(int zone_topicnums) {
            this.zone_topicnums = zone_topicnums;
        }

        public int getIs_join() {
            return is_join;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }

        /**
         * Distinct from get_id(): this returns the String id field, while get_id() returns the
         * IdBean, whose get$id() holds a separate string.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getZone_background() {
            return zone_background;
        }

        public void setZone_background(String zone_background) {
            this.zone_background = zone_background;
        }

        /**
         * Holds one string under the name $id; it is a separate type from the IdBean nested in
         * ReplyDetailListBean.DataBean even though both have the same single field.
         */
        public static class IdBean {

            private String $id;

            public String get$id() {
                return $id;
            }

            public void set$id(String $id) {
                this.$id = $id;
            }
        }
    }
}
