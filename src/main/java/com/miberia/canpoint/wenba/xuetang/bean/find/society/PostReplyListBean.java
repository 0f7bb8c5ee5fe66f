/*
 * Plain mutable holder with the same outer shape as PostListBean: an int task, a StatusBean, a
 * PageBean and a list of DataBean. Its nested classes are its own, so objects of one class cannot
 * be passed where the other's are expected. Each DataBean holds a reply's fields plus a child list
 * of ChildBean items, giving two levels of nesting. Getters return fields as stored, or 0, 0.0 or
 * null when never set. Nothing is validated, copied or derived, and no call order is required.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

import java.util.List;

/**
 * Entries are reached only through getData; data defaults to null, so check it before iterating.
 */
public class PostReplyListBean {

    private int task;
    private StatusBean status;
    private PageBean page;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Identical in content to PostListBean.StatusBean but an unrelated type; an unset succeed
     * reads 0.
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
     * count is a String beside int total and more; using it as a number needs a parse, and
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    public static class PageBean {

        private int total;
        private String count;
        private int more;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public int getMore() {
            return more;
        }

        public void setMore(int more) {
            this.more = more;
        }
    }

    /**
     * First-level item of the data list; its nested replies are held in child.
     */
    public static class DataBean {

        private IdBean _id;
        private String id;
        private String talkingid;
        private String reply_content;
        private String reply_zoneid;
        private int reply_guid;
        /**
         * reply_addtime is a String here but an int in PostListBean.ReplyBean, so values from the
         * two beans need converting before they are compared.
         */
        private String reply_addtime;
        private int reply_r_guid;
        private int reply_praisenums;
        private int reply_nums;
        private int is_praise;
        private String reply_u_nickname;
        private String reply_u_uimg;
        private int hide;
        /**
         * floor is an int while floorid is a String; the two are stored separately.
         */
        private int floor;
        private String floorid;
        /**
         * An int here, but ChildBean declares reply_r_id as Object, so the same name needs
         * different handling at each level.
         */
        private int reply_r_id;
        private String reply_f_id;
        /**
         * Boxed Double, so getReply_f_cid can return null. Assigning that result to a double
         * unboxes it and throws NullPointerException when it is null. ChildBean keeps the same
         * value as a primitive double, which defaults to 0.0 instead.
         */
        private Double reply_f_cid;
        /**
         * Nested replies, kept by reference; the list passed to setChild is the same object
         * getChild returns, so edits through either side are shared.
         */
        private List<ChildBean> child;
        /**
         * Typed as List<String> here, while ChildBean's reply_img is List<?>, whose elements read
         * only as Object.
         */
        private List<String> reply_img;

        public String getFloorid() {
            return floorid;
        }

        public void setFloorid(String floorid) {
            this.floorid = floorid;
        }

        public int getFloor() {
            return floor;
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

        public int getReply_r_id() {
            return reply_r_id;
        }

        public void setReply_r_id(int reply_r_id) {
            this.reply_r_id = reply_r_id;
        }

        public String getReply_f_id() {
            return reply_f_id;
        }

        public void setReply_f_id(String reply_f_id) {
            this.reply_f_id = reply_f_id;
        }

        public Double getReply_f_cid() {
            return reply_f_cid;
        }

        public void setReply_f_cid(Double reply_f_cid) {
            this.reply_f_cid = reply_f_cid;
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

        public int getReply_nums() {
            return reply_nums;
        }

        public void setReply_nums(int reply_nums) {
            this.reply_nums = reply_nums;
        }

        public String getReply_u_nickname() {
            return reply_u_nickname;
        }

        public void setReply_u_nickname(String reply_u_nickname) {
            this.reply_u_nickname = reply_u_nickname;
        }

        public String getReply_u_uimg() {
            return reply_u_uimg;
        }

        public void setReply_u_uimg(String reply_u_uimg) {
            this.reply_u_uimg = reply_u_uimg;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public int getHide() {
            return hide;
        }

        public void setHide(int hide) {
            this.hide = hide;
        }

        public List<String> getReply_img() {
            return reply_img;
        }

        public void setReply_img(List<String> reply_img) {
            this.reply_img = reply_img;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class IdBean {

            private String $id;

            public String get$id() {
                return $id;
            }

            public void set$id(String $id) {
                this.$id = $id;
            }
        }

        /**
         * Second-level item under a DataBean. Compared with DataBean it lacks id, reply_u_uimg,
         * is_praise, hide, floor and floorid, and adds reply_r_nickname and is_more. It has no
         * child list, so nesting stops here.
         */
        public static class ChildBean {

            private IdBeanX _id;
            private String talkingid;
            private String reply_content;
            private String reply_zoneid;
            private int reply_guid;
            private String reply_addtime;
            private int reply_r_guid;
            private int reply_praisenums;
            private int reply_nums;
            private String reply_u_nickname;

            private String reply_r_nickname;
            /**
             * Plain int with no range enforced; it reads 0 until setIs_more is called.
             */
            private int is_more;
            private List<?> reply_img;
            /**
             * Object, so any value is accepted; check with instanceof before casting, since a
             * mismatched cast throws ClassCastException.
             */
            private Object reply_r_id;
            private String reply_f_id;
            private double reply_f_cid;

            public int getIs_more() {
                return is_more;
            }

            public void setIs_more(int is_more) {
                this.is_more = is_more;
            }

            public IdBeanX get_id() {
                return _id;
            }

            public void set_id(IdBeanX _id) {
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

            public int getReply_nums() {
                return reply_nums;
            }

            public void setReply_nums(int reply_nums) {
                this.reply_nums = reply_nums;
            }

            public String getReply_u_nickname() {
                return reply_u_nickname;
            }

            public void setReply_u_nickname(String reply_u_nickname) {
                this.reply_u_nickname = reply_u_nickname;
            }

            public String getReply_r_nickname() {
                return reply_r_nickname;
            }

            public void setReply_r_nickname(String reply_r_nickname) {
                this.reply_r_nickname = reply_r_nickname;
            }

            public List<?> getReply_img() {
                return reply_img;
            }

            public void setReply_img(List<?> reply_img) {
                this.reply_img = reply_img;
            }

            /**
             * Same one-String shape as DataBean.IdBean but a distinct type, so the two cannot be
             * swapped.
             */
            public static class IdBeanX {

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
}
