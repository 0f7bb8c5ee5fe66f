/*
 * Holds one paged reply as plain mutable objects. The top level carries three strings, a page
 * descriptor, an untyped error list and a list of records. Each record carries post counters,
 * images and two differently shaped topic lists. No method computes or checks anything: each
 * getter returns one field and each setter assigns one, so a record holds only what was written
 * into it. Setters keep the given reference and getters return that same reference, so a list
 * changed after reading is changed inside the bean too. All nested classes are static, so each can
 * be created without an enclosing instance.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

import java.util.List;

/**
 * Top-level holder. Until a setter runs, every field is null, because all its fields are
 * references.
 */
public class MineLaudBean {

    private String action;
    /**
     * Kept as text, so callers test it by string comparison rather than by number, and a missing
     * value is null rather than 0.
     */
    private String status;
    private String info;
    /**
     * Null until set. Callers reading paging data must check it before calling its getters.
     */
    private PageBean page;
    /**
     * With the wildcard type, elements read from this list come out as Object. Adding any element
     * other than null to it is rejected at compile time.
     */
    private List<?> error;
    /**
     * Null and an empty list are different states. Only a set, empty list can be iterated without
     * a null check.
     */
    private List<DataBean> data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Returns the stored list itself, with element type unknown. Callers must cast each element
     * after an instanceof check.
     */
    public List<?> getError() {
        return error;
    }

    public void setError(List<?> error) {
        this.error = error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Mixes text and int counters. Comparing the current page with the total needs a parse:
     * currPage "2" becomes 2 through Integer.parseInt and is then checked against totalPage 5.
     * parseInt throws NumberFormatException when currPage is null or not numeric.
     */
    public static class PageBean {

        private String currPage;
        /**
         * As an int it defaults to 0 when never set, so "no pages" and "not filled in" look the
         * same.
         */
        private int totalPage;
        private int totalCount;
        private String pageSize;

        public String getCurrPage() {
            return currPage;
        }

        public void setCurrPage(String currPage) {
            this.currPage = currPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getPageSize() {
            return pageSize;
        }

        /**
         * Stored as given. Nothing checks that the text is numeric or positive.
         */
        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * One record of the data list. Its fields are accessed in the order the class lists its
     * members, independent of where each field is declared, since Java resolves fields anywhere in
     * the class.
     */
    public static class DataBean {

        private String praiseid;
        private String nick;
        private String img;
        /**
         * Both int identifiers default to 0, so a 0 here can mean either an unset value or a real
         * zero.
         */
        private int talking_guid;
        private int praise_guid;
        private String praise_addtime;
        private int praise_type;
        private String praise_talkingid;
        /**
         * Declared as Object, so it accepts any value type. Readers need an instanceof check
         * before casting it to a concrete type.
         */
        private Object topicid;
        private String topictitle;
        private int topictype;
        private String talking_zoneid;
        private String talking_zonename;
        private String talking_content;
        private int talking_sharenums;
        /**
         * Counters are plain ints with no range check. Negative values are stored as given.
         */
        private int talking_praisenums;
        private int talking_replynums;
        private int talking_refined;
        /**
         * Two parallel topic lists with different element types. A record may hold either, both or
         * neither, and nothing here keeps them consistent.
         */
        private List<ZhengTopicBean> zheng_topic;
        private List<FeiTopicBean> fei_topic;
        /**
         * Both this flag and no_Praise start false in a new record. No code links them, so whoever
         * sets one must set the other to keep them opposite.
         */
        private boolean cancel_praise;//true已经点赞
        private boolean no_Praise;//true未点赞

        public boolean isNo_Praise() {
            return no_Praise;
        }

        public void setNo_Praise(boolean no_Praise) {
            this.no_Praise = no_Praise;
        }

        /**
         * Reads a field that is declared further down, which Java allows for instance fields used
         * inside methods.
         */
        public String getTalking_address() {
            return talking_address;
        }

        public void setTalking_address(String talking_address) {
            this.talking_address = talking_address;
        }

        /**
         * Sits between methods but behaves like any other instance field, null until set.
         */
        private String talking_address;
        /**
         * Typed as strings, unlike the wildcard image list in PostDetailBean's record. Elements
         * can be used as text without casting.
         */
        private List<String> talking_img;
        private String uimg;
        private String unick;
        private String content;


        /**
         * Uses the "is" prefix that the bean getter convention gives boolean properties. The
         * property name therefore stays cancel_praise.
         */
        public boolean isCancel_praise() {
            return cancel_praise;
        }

        public void setCancel_praise(boolean cancel_praise) {
            this.cancel_praise = cancel_praise;
        }

        public String getPraiseid() {
            return praiseid;
        }

        public void setPraiseid(String praiseid) {
            this.praiseid = praiseid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getTalking_guid() {
            return talking_guid;
        }

        public void setTalking_guid(int talking_guid) {
            this.talking_guid = talking_guid;
        }

        public int getPraise_guid() {
            return praise_guid;
        }

        public void setPraise_guid(int praise_guid) {
            this.praise_guid = praise_guid;
        }

        public String getPraise_addtime() {
            return praise_addtime;
        }

        public void setPraise_addtime(String praise_addtime) {
            this.praise_addtime = praise_addtime;
        }

        public int getPraise_type() {
            return praise_type;
        }

        public void setPraise_type(int praise_type) {
            this.praise_type = praise_type;
        }

        public String getPraise_talkingid() {
            return praise_talkingid;
        }

        public void setPraise_talkingid(String praise_talkingid) {
            this.praise_talkingid = praise_talkingid;
        }

        /**
         * Returns whatever object was stored, possibly null. A String and a Number are both
         * possible, since the setter takes any Object.
         */
        public Object getTopicid() {
            return topicid;
        }

        public void setTopicid(Object topicid) {
            this.topicid = topicid;
        }

        public String getTopictitle() {
            return topictitle;
        }

        public void setTopictitle(String topictitle) {
            this.topictitle = topictitle;
        }

        public int getTopictype() {
            return topictype;
        }

        public void setTopictype(int topictype) {
            this.topictype = topictype;
        }

        public String getTalking_zoneid() {
            return talking_zoneid;
        }

        public void setTalking_zoneid(String talking_zoneid) {
            this.talking_zoneid = talking_zoneid;
        }

        public String getTalking_zonename() {
            return talking_zonename;
        }

        public void setTalking_zonename(String talking_zonename) {
            this.talking_zonename = talking_zonename;
        }

        public String getTalking_content() {
            return talking_content;
        }

        public void setTalking_content(String talking_content) {
            this.talking_content = talking_content;
        }

        public int getTalking_sharenums() {
            return talking_sharenums;
        }

        public void setTalking_sharenums(int talking_sharenums) {
            this.talking_sharenums = talking_sharenums;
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

        public int getTalking_refined() {
            return talking_refined;
        }

        public void setTalking_refined(int talking_refined) {
            this.talking_refined = talking_refined;
        }

        /**
         * Returns the stored list reference. Sorting or removing through it changes this record.
         */
        public List<ZhengTopicBean> getZheng_topic() {
            return zheng_topic;
        }

        public void setZheng_topic(List<ZhengTopicBean> zheng_topic) {
            this.zheng_topic = zheng_topic;
        }

        /**
         * Returns the list of the simpler topic type, with only an id and a name per element.
         */
        public List<FeiTopicBean> getFei_topic() {
            return fei_topic;
        }

        public void setFei_topic(List<FeiTopicBean> fei_topic) {
            this.fei_topic = fei_topic;
        }

        public List<String> getTalking_img() {
            return talking_img;
        }

        public void setTalking_img(List<String> talking_img) {
            this.talking_img = talking_img;
        }

        /**
         * Plain field read. The value is null unless the field was assigned.
         */
        public String getUimg() {
            return uimg;
        }

        public String getUnick() {
            return unick;
        }

        public String getContent() {
            return content;
        }

        /**
         * Richer topic element with many int counters. Unset counters read as 0 and the unset
         * nested _id reads as null.
         */
        public static class ZhengTopicBean {

            /**
             * Wrapped in its own small class rather than held as a plain string, so reading the id
             * takes two steps: get_id(), then get$id().
             */
            private IdBean _id;
            private int topic_guid;
            private String topic_title;
            private String topic_zoneid;
            private int topic_type;
            private int topic_viewnums;
            private int topic_carenums;
            private int topic_talknums;
            private int topic_peopnums;
            private int topic_praisenums;
            private int topic_push;
            /**
             * An int field. Nothing here converts or validates its value.
             */
            private int topic_addtime;
            private int topic_delete;
            /**
             * The only fractional counter in this class. Callers comparing it with the int
             * counters get a double result from Java's numeric promotion.
             */
            private double topic_hotnums;
            private String topic_zonename;

            public IdBean get_id() {
                return _id;
            }

            public void set_id(IdBean _id) {
                this._id = _id;
            }

            public int getTopic_guid() {
                return topic_guid;
            }

            public void setTopic_guid(int topic_guid) {
                this.topic_guid = topic_guid;
            }

            public String getTopic_title() {
                return topic_title;
            }

            public void setTopic_title(String topic_title) {
                this.topic_title = topic_title;
            }

            public String getTopic_zoneid() {
                return topic_zoneid;
            }

            public void setTopic_zoneid(String topic_zoneid) {
                this.topic_zoneid = topic_zoneid;
            }

            public int getTopic_type() {
                return topic_type;
            }

            public void setTopic_type(int topic_type) {
                this.topic_type = topic_type;
            }

            public int getTopic_viewnums() {
                return topic_viewnums;
            }

            public void setTopic_viewnums(int topic_viewnums) {
                this.topic_viewnums = topic_viewnums;
            }

            public int getTopic_carenums() {
                return topic_carenums;
            }

            public void setTopic_carenums(int topic_carenums) {
                this.topic_carenums = topic_carenums;
            }

            public int getTopic_talknums() {
                return topic_talknums;
            }

            public void setTopic_talknums(int topic_talknums) {
                this.topic_talknums = topic_talknums;
            }

            public int getTopic_peopnums() {
                return topic_peopnums;
            }

            public void setTopic_peopnums(int topic_peopnums) {
                this.topic_peopnums = topic_peopnums;
            }

            public int getTopic_praisenums() {
                return topic_praisenums;
            }

            public void setTopic_praisenums(int topic_praisenums) {
                this.topic_praisenums = topic_praisenums;
            }

            public int getTopic_push() {
                return topic_push;
            }

            public void setTopic_push(int topic_push) {
                this.topic_push = topic_push;
            }

            public int getTopic_addtime() {
                return topic_addtime;
            }

            public void setTopic_addtime(int topic_addtime) {
                this.topic_addtime = topic_addtime;
            }

            public int getTopic_delete() {
                return topic_delete;
            }

            public void setTopic_delete(int topic_delete) {
                this.topic_delete = topic_delete;
            }

            public double getTopic_hotnums() {
                return topic_hotnums;
            }

            public void setTopic_hotnums(double topic_hotnums) {
                this.topic_hotnums = topic_hotnums;
            }

            public String getTopic_zonename() {
                return topic_zonename;
            }

            public void setTopic_zonename(String topic_zonename) {
                this.topic_zonename = topic_zonename;
            }

            /**
             * A one-field wrapper. The dollar sign is a legal Java identifier character, which
             * gives the accessors the names get$id and set$id.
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

        /**
         * Has the same two string fields as PostDetailBean's TalkingTopicBean, but the two are
         * unrelated types, so an instance of one cannot be assigned to the other without copying
         * the fields.
         */
        public static class FeiTopicBean {

            private String id;
            private String name;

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
    }
}
