/*
 * Holds one post as plain mutable fields, along with its nested replies, topic tags and an
 * optional vote. Every method only reads or writes a single field, so nothing is computed, checked
 * or kept in step across fields. Until a setter runs, int counts read 0, the boolean reads false
 * and every reference reads null. The outer bean reaches the nested static classes through reply,
 * talking_topic and vote; ReplyBean and VoteBean in turn hold their own id wrappers and, for
 * VoteBean, a list of VoteOpBean entries.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

import java.util.List;

/**
 * 圈子主页——帖子
 */
public class SocietyHomePost {

    /**
     * 是否关注
     */
    private boolean is_follow;
    /**
     * 文章内容
     */
    private String talking_content;
    /**
     * 头像
     */
    private String avatar_file;
    /**
     * 用户昵称
     */
    private String user_nickname;
    /**
     * Plain int with no other member reading it; it stays 0 until setTalking_refined is called.
     */
    private int talking_refined;
    /**
     * 圈子名称
     */
    private String talking_zonename;
    /**
     * 状态时间
     */
    private String talking_addtime;
    /**
     * No bounds check is made: a negative value passed to the setter is stored unchanged, and a
     * bean that never had it set reports 0.
     */
    private int talking_praisenums;

    /**
     * 评论数
     */
    private int talking_replynums;
    /**
     * 分享数
     */
    private int talking_sharenums;

    /**
     * Separate from the id field further down; no method copies one into the other, so a caller
     * that sets only talking_id leaves id null.
     */
    private String talking_id;

    /**
     * 用户id
     */
    private int talking_guid;

    /**
     * 所属圈子id
     */
    private String talking_zoneid;
    /**
     * Typed Object, so any value fits; a reader must test the runtime type (for example with
     * instanceof String) before casting, or a wrong cast throws ClassCastException.
     */
    private Object talking_topicid;

    /**
     * 地址
     */
    private String talking_address;
    /**
     * Held as int, unlike the boolean is_follow, so it can carry values other than 0 and 1; code
     * must compare against the exact number it expects rather than treating it as true or false.
     */
    private int is_top;
    /**
     * Object-typed like talking_topicid; it is null until set, and its runtime type is whatever
     * the setter last received.
     */
    private Object talking_toptime;
    private int is_zone;
    /**
     * Independent of the talking_topic list and of topic_id; setting one leaves the others
     * untouched.
     */
    private Object topic;
    /**
     * All three lists start null. The getters hand back the stored list itself, not a copy, so
     * adding to getTalking_img() changes this bean, and calling a method on the result before its
     * setter runs throws NullPointerException.
     */
    private List<String> talking_img;
    private List<TalkingTopicBean> talking_topic;
    private List<ReplyBean> reply;
    /**
     * Null for a post whose vote was never set, so callers must null-check getVote() before
     * reading any vote field.
     */
    private VoteBean vote;
    private String id;
    /**
     * 是否能喜欢（是否被喜欢）
     */
    private int is_praise;
    /**
     * Stored exactly as given; no format check is made here.
     */
    private String url;
    /**
     * Plain int that defaults to 0, so an unset value cannot be told apart from a real zero.
     */
    private int topic_peopnums;
    /**
     * A second Object-typed topic field alongside talking_topicid; the two are not linked.
     */
    private Object topic_id;

    /**
     * 是否关注
     */
    public boolean is_follow() {
        // The getter keeps the field's own name, is_follow(), instead of a get- or is- prefix,
        // while the setter is setIs_follow; code that pairs accessors by prefix has to account for
        // this.
        return is_follow;
    }

    /**
     * Stores the flag as given; a bean that never calls this reads false.
     */
    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public String getTalking_content() {
        return talking_content;
    }

    public void setTalking_content(String talking_content) {
        this.talking_content = talking_content;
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

    public int getTalking_refined() {
        return talking_refined;
    }

    public void setTalking_refined(int talking_refined) {
        this.talking_refined = talking_refined;
    }

    public String getTalking_zonename() {
        return talking_zonename;
    }

    public void setTalking_zonename(String talking_zonename) {
        this.talking_zonename = talking_zonename;
    }

    public String getTalking_addtime() {
        return talking_addtime;
    }

    public void setTalking_addtime(String talking_addtime) {
        this.talking_addtime = talking_addtime;
    }

    public int getTalking_praisenums() {
        return talking_praisenums;
    }

    public void setTalking_praisenums(int talking_praisenums) {
        this.talking_praisenums = talking_praisenums;
    }

    public int getTalking_replynums() {
        return talking_replynums;
    }

    public void setTalking_replynums(int talking_replynums) {
        this.talking_replynums = talking_replynums;
    }

    public int getTalking_sharenums() {
        return talking_sharenums;
    }

    public void setTalking_sharenums(int talking_sharenums) {
        this.talking_sharenums = talking_sharenums;
    }

    public String getTalking_id() {
        return talking_id;
    }

    public void setTalking_id(String talking_id) {
        this.talking_id = talking_id;
    }

    public int getTalking_guid() {
        return talking_guid;
    }

    public void setTalking_guid(int talking_guid) {
        this.talking_guid = talking_guid;
    }

    public String getTalking_zoneid() {
        return talking_zoneid;
    }

    public void setTalking_zoneid(String talking_zoneid) {
        this.talking_zoneid = talking_zoneid;
    }

    public Object getTalking_topicid() {
        return talking_topicid;
    }

    public void setTalking_topicid(Object talking_topicid) {
        this.talking_topicid = talking_topicid;
    }

    public String getTalking_address() {
        return talking_address;
    }

    public void setTalking_address(String talking_address) {
        this.talking_address = talking_address;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public Object getTalking_toptime() {
        return talking_toptime;
    }

    public void setTalking_toptime(Object talking_toptime) {
        this.talking_toptime = talking_toptime;
    }

    public int getIs_zone() {
        return is_zone;
    }

    public void setIs_zone(int is_zone) {
        this.is_zone = is_zone;
    }

    public Object getTopic() {
        return topic;
    }

    /**
     * Accepts any Object, including null, with no type check.
     */
    public void setTopic(Object topic) {
        this.topic = topic;
    }

    public VoteBean getVote() {
        return vote;
    }

    /**
     * Keeps the caller's VoteBean reference, so later changes made to that object show through
     * getVote().
     */
    public void setVote(VoteBean vote) {
        this.vote = vote;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTopic_peopnums() {
        return topic_peopnums;
    }

    public void setTopic_peopnums(int topic_peopnums) {
        this.topic_peopnums = topic_peopnums;
    }

    public Object getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(Object topic_id) {
        this.topic_id = topic_id;
    }

    public List<String> getTalking_img() {
        return talking_img;
    }

    /**
     * Keeps the caller's list object itself, so later edits the caller makes to that list show up
     * through getTalking_img().
     */
    public void setTalking_img(List<String> talking_img) {
        this.talking_img = talking_img;
    }

    public List<TalkingTopicBean> getTalking_topic() {
        return talking_topic;
    }

    public void setTalking_topic(List<TalkingTopicBean> talking_topic) {
        this.talking_topic = talking_topic;
    }

    public List<ReplyBean> getReply() {
        return reply;
    }

    public void setReply(List<ReplyBean> reply) {
        this.reply = reply;
    }

    /**
     * 评论
     */
    public static class ReplyBean {

        /**
         * Wraps a String in IdBeanX; get_id() is null until set, so get_id().get$id() throws
         * NullPointerException on a reply built without it.
         */
        private IdBeanX _id;
        /**
         * 评论内容
         */
        private String reply_content;
        /**
         * 圈子id
         */
        private String reply_zoneid;
        /**
         * 用户id
         */
        private int reply_guid;
        /**
         * 评论的时间
         */
        private int reply_addtime;
        /**
         * 回复某人的id
         */
        private int reply_r_guid;
        /**
         * 点赞数
         */
        private int reply_praisenums;
        /**
         * Object-typed, so readers must check its runtime type before casting.
         */
        private Object reply_r_id;
        /**
         * 评论编号
         */
        private int reply_f_id;
        /**
         * Held as double while reply_f_id is an int; setReply_f_cid(5) widens the argument and
         * stores 5.0.
         */
        private double reply_f_cid;
        /**
         * Plain int, 0 until set.
         */
        private int reply_read;
        /**
         * 头像
         */
        private String avatar_file;
        /**
         * 用户昵称
         */
        private String user_nickname;
        /**
         * 帖子id
         */
        private String talkingid;

        /**
         * 是否喜欢
         */
        private int is_praise;
        /**
         * Wildcard list: elements read back as Object, and any List can be passed to the setter,
         * but through getReply_img() only null can be added, since add("x") does not compile.
         */
        private List<?> reply_img;

        /**
         * Accessor names mirror the underscore field, giving get_id and set_id.
         */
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

        public int getReply_addtime() {
            return reply_addtime;
        }

        public void setReply_addtime(int reply_addtime) {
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

        public int getReply_f_id() {
            return reply_f_id;
        }

        public void setReply_f_id(int reply_f_id) {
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

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public List<?> getReply_img() {
            return reply_img;
        }

        public void setReply_img(List<?> reply_img) {
            this.reply_img = reply_img;
        }


        /**
         * Static, so it can be created as new SocietyHomePost.ReplyBean.IdBeanX() without a
         * ReplyBean. It has the same shape as VoteBean.IdBean but is a distinct type, so one
         * cannot be passed where the other is expected.
         */
        public static class IdBeanX {
            /**
             * The dollar sign is legal in a Java identifier, and the accessors keep it as get$id
             * and set$id.
             */
            private String $id;

            public String get$id() {
                return $id;
            }

            public void set$id(String $id) {
                this.$id = $id;
            }
        }
    }

    /**
     * 话题资源
     */
    public static class TalkingTopicBean {
        /**
         * Both Strings stay null until their setters run; nothing here checks them.
         */
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }


    /**
     * Every value is stored as given: nothing here sums the vote_op counts into vote_partake or
     * sets end from vote_endtime. A caller that changes one of these must update the others
     * itself.
     */
    public static class VoteBean {

        private IdBean _id;
        private String vote_zoneid;
        private String vote_title;
        /**
         * Object-typed, unlike the String title and img fields, so a reader must check its type
         * before use.
         */
        private Object vote_explain;
        private String vote_img;
        private String vote_type;
        /**
         * Not derived from the String vote_type, or the other way round; the two can disagree if
         * only one is set.
         */
        private int vote_typeNum;
        /**
         * This and the following three time and day fields are plain ints; no unit conversion or
         * range check is done here.
         */
        private int vote_endtime;
        private int vote_day;
        private int vote_viewtime;
        private int vote_addtime;
        private int vote_partake; // 投票参与人数
        private int end; // 是否投票结束
        private String id;
        /**
         * Null until set; the getter returns the stored list itself, so edits to it change this
         * vote.
         */
        private List<VoteOpBean> vote_op;

        public IdBean get_id() {
            return _id;
        }

        public void set_id(IdBean _id) {
            this._id = _id;
        }

        public String getVote_zoneid() {
            return vote_zoneid;
        }

        public void setVote_zoneid(String vote_zoneid) {
            this.vote_zoneid = vote_zoneid;
        }

        public String getVote_title() {
            return vote_title;
        }

        public void setVote_title(String vote_title) {
            this.vote_title = vote_title;
        }

        public Object getVote_explain() {
            return vote_explain;
        }

        public void setVote_explain(Object vote_explain) {
            this.vote_explain = vote_explain;
        }

        public String getVote_img() {
            return vote_img;
        }

        public void setVote_img(String vote_img) {
            this.vote_img = vote_img;
        }

        public String getVote_type() {
            return vote_type;
        }

        public void setVote_type(String vote_type) {
            this.vote_type = vote_type;
        }

        public int getVote_typeNum() {
            return vote_typeNum;
        }

        public void setVote_typeNum(int vote_typeNum) {
            this.vote_typeNum = vote_typeNum;
        }

        public int getVote_endtime() {
            return vote_endtime;
        }

        public void setVote_endtime(int vote_endtime) {
            this.vote_endtime = vote_endtime;
        }

        public int getVote_day() {
            return vote_day;
        }

        public void setVote_day(int vote_day) {
            this.vote_day = vote_day;
        }

        public int getVote_viewtime() {
            return vote_viewtime;
        }

        public void setVote_viewtime(int vote_viewtime) {
            this.vote_viewtime = vote_viewtime;
        }

        public int getVote_addtime() {
            return vote_addtime;
        }

        public void setVote_addtime(int vote_addtime) {
            this.vote_addtime = vote_addtime;
        }

        public int getVote_partake() {
            return vote_partake;
        }

        public void setVote_partake(int vote_partake) {
            this.vote_partake = vote_partake;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<VoteOpBean> getVote_op() {
            return vote_op;
        }

        public void setVote_op(List<VoteOpBean> vote_op) {
            this.vote_op = vote_op;
        }


        /**
         * Same shape as ReplyBean.IdBeanX but a separate type; the two are not assignable to each
         * other.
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

        /**
         * num defaults to 0. Any total across options is left to callers: options with num 3 and 5
         * give 8 only when a caller adds them.
         */
        public static class VoteOpBean {
            private String op;
            private int num;

            public String getOp() {
                return op;
            }

            public void setOp(String op) {
                this.op = op;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }


}
