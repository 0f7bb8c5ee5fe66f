/*
 * Holds one page of reply records as plain mutable values: the outer object carries int counters,
 * three String fields and a list of DataBean records, and each DataBean carries one reply's fields
 * plus an IdBean wrapping a single string. Nothing is computed or checked. Every getter returns
 * its field as stored and every setter overwrites it, so an instance is only as complete as
 * whatever filled it. Unset int and double fields read as 0, and unset String, Object and List
 * fields read as null, so a reader cannot tell a count of 0 from one that was never set.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

import java.util.List;

public class ReplyDetailListBean {


    private int most_count;
    private int count;
    private int last_count;
    private String info;
    /**
     * info, page and status are plain Strings here, while SocietyBean holds status and page as
     * nested objects, so code that reads both beans has to handle these fields differently.
     */
    private String page;
    private String status;
    private List<DataBean> data;

    public int getMost_count() {
        return most_count;
    }

    public void setMost_count(int most_count) {
        this.most_count = most_count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLast_count() {
        return last_count;
    }

    public void setLast_count(int last_count) {
        this.last_count = last_count;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are seen
     * by this object; it is null until setData is called.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as given and accepts null; later changes to that list
     * remain visible through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String reply_content;
        private String reply_zoneid;
        private IdBean _id;
        private int reply_guid;
        private String reply_addtime;
        private int reply_r_guid;
        private int reply_praisenums;
        /**
         * Typed as Object, so any value can be stored here and a reader must check its runtime
         * type before casting.
         */
        private Object reply_r_id;
        private String reply_f_id;
        /**
         * Held as a double, so a whole number comes back with a fractional part, e.g. a stored 12
         * reads as 12.0, and whole values above 2^53 are no longer exact.
         */
        private double reply_f_cid;
        private int reply_read;
        private String u_nickname;
        private String u_img;
        private String level;
        private String member_titleid;
        private String reply_r_nickname;
        private String talkingid;
        /**
         * Declared with a wildcard, so elements can be read only as Object and nothing but null
         * can be added through this reference.
         */
        private List<?> reply_img;

        public String getReply_r_nickname() {
            return reply_r_nickname;
        }

        public void setReply_r_nickname(String reply_r_nickname) {
            this.reply_r_nickname = reply_r_nickname;
        }

        public IdBean get_id() {
            return _id;
        }

        public void set_id(IdBean _id) {
            this._id = _id;
        }

        public String getTalkingid() {
            return talkingid;
        }

        public void setTalkingid(String talkingid) {
            this.talkingid = talkingid;
        }


        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public String getReply_zoneid() {
            return reply_zoneid;
        }

        public void setReply_zoneid(String reply_zoneid) {
            this.reply_zoneid = reply_zoneid;
        }

        public int getReply_guid() {
            return reply_guid;
        }

        public void setReply_guid(int reply_guid) {
            this.reply_guid = reply_guid;
        }

        public String getReply_addtime() {
            return reply_addtime;
        }

        public void setReply_addtime(String reply_addtime) {
            this.reply_addtime = reply_addtime;
        }

        public int getReply_r_guid() {
            return reply_r_guid;
        }

        public void setReply_r_guid(int reply_r_guid) {
            this.reply_r_guid = reply_r_guid;
        }

        public int getReply_praisenums() {
            return reply_praisenums;
        }

        public void setReply_praisenums(int reply_praisenums) {
            this.reply_praisenums = reply_praisenums;
        }

        public Object getReply_r_id() {
            return reply_r_id;
        }

        public void setReply_r_id(Object reply_r_id) {
            this.reply_r_id = reply_r_id;
        }

        public String getReply_f_id() {
            return reply_f_id;
        }

        public void setReply_f_id(String reply_f_id) {
            this.reply_f_id = reply_f_id;
        }

        public double getReply_f_cid() {
            return reply_f_cid;
        }

        public void setReply_f_cid(double reply_f_cid) {
            this.reply_f_cid = reply_f_cid;
        }

        public int getReply_read() {
            return reply_read;
        }

        public void setReply_read(int reply_read) {
            this.reply_read = reply_read;
        }

        public String getU_nickname() {
            return u_nickname;
        }

        public void setU_nickname(String u_nickname) {
            this.u_nickname = u_nickname;
        }

        public String getU_img() {
            return u_img;
        }

        public void setU_img(String u_img) {
            this.u_img = u_img;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getMember_titleid() {
            return member_titleid;
        }

        public void setMember_titleid(String member_titleid) {
            this.member_titleid = member_titleid;
        }

        public List<?> getReply_img() {
            return reply_img;
        }

        public void setReply_img(List<?> reply_img) {
            this.reply_img = reply_img;
        }

        /**
         * Wraps one string under the name $id, which is a legal Java identifier; despite the
         * identical shape it is a different class from SocietyBean.DataBean.IdBean, so instances
         * of one cannot be assigned to the other.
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
