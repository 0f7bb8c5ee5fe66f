/*
 * Holds one detail reply as mutable objects. Unlike MineLaudBean it holds a single record rather
 * than a list, plus an int task value, a status wrapper with one int, and a page descriptor whose
 * fields are all untyped. The record nests a topic, an optional vote with its option list, a list
 * of typed content blocks and a list of topic links. Each method only reads or writes its own
 * field, so no value is validated, derived or kept in step with another. Setters store the
 * caller's references directly and getters return them, so nested lists are shared with whoever
 * passed them in.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

import java.util.List;

/**
 * Root object. Status, page and data are separate references, each null until set, so each needs
 * its own null check.
 */
public class PostDetailBean {

    /**
     * A single record, not a list. An unset reply yields null here rather than an empty
     * collection.
     */
    private DataBean data;
    /**
     * Defaults to 0 when never set. Nothing in this class gives the number a meaning.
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
     * Wraps a single int. An int can hold any value, so callers testing for a particular code must
     * compare exactly.
     */
    public static class StatusBean {

        /**
         * Defaults to 0 in a new StatusBean, which is indistinguishable from a 0 that was set.
         */
        private int succeed;

        public int getSucceed() {
            return succeed;
        }

        public void setSucceed(int succeed) {
            this.succeed = succeed;
        }
    }

    /**
     * All three fields are Object, so their runtime types are decided by whoever sets them.
     * Reading a count means checking instanceof Number and calling intValue: an Integer 40 gives
     * 40, while a String "40" needs Integer.parseInt instead.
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

    /**
     * The single record: text, author display fields, int counters and flags, and nested objects.
     * Its accessors sit in an order unrelated to the field declarations.
     */
    public static class DataBean {


        /**
         * Held independently of text_content below. Setting one leaves the other unchanged.
         */
        private String talking_content;
        private String collection_id;
        private TopicBean topic;
        /**
         * level and level_title are stored separately. Nothing keeps the number and the text in
         * agreement.
         */
        private int level;
        private String level_title;
        private String invitation_id;
        private String avatar_file;
        private String user_nickname;
        private String text_content;
        /**
         * These is_ fields are ints, not booleans, so callers compare them to numbers. Any int
         * value is accepted, not only 0 and 1.
         */
        private int is_refined;
        private String appear_time;
        /**
         * Counters default to 0 and are never incremented here. Changing them locally means
         * calling the setter with a new total.
         */
        private int agree_count;
        private int comment_count;
        private int view_count;
        private int is_top;
        private int is_collection;
        private String zone_id;
        private int is_care;
        private int is_praise;
        /**
         * Null when no vote object was set. Readers must test it before reading vote_array or the
         * vote counters.
         */
        private VoteBean vote;//投票
        /**
         * Ordered list of content blocks. Its order is the list's own order, since nothing here
         * sorts it.
         */
        private List<HtmlContentBean> html_content;
        private List<TalkingTopicBean> talking_topic;
        /**
         * Wildcard list, unlike MineLaudBean's List<String>. Elements come out as Object and need
         * a cast before string use.
         */
        private List<?> talking_img;
        private String talking_topicid;
        private String talking_address;
        private String talking_zonename;
        /**
         * An int id, unlike the string ids used elsewhere in this record, such as invitation_id
         * and zone_id.
         */
        private int guid;
        private int sharenums;

        /**
         * Declared apart from the other fields, but it is an ordinary instance field, null until
         * setUrl runs.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTalking_content() {
            return talking_content;
        }

        public void setTalking_content(String talking_content) {
            this.talking_content = talking_content;
        }

        public String getCollection_id() {
            return collection_id;
        }

        public void setCollection_id(String collection_id) {
            this.collection_id = collection_id;
        }

        public TopicBean getTopic() {
            return topic;
        }

        public void setTopic(TopicBean topic) {
            this.topic = topic;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLevel_title() {
            return level_title;
        }

        public void setLevel_title(String level_title) {
            this.level_title = level_title;
        }

        public String getInvitation_id() {
            return invitation_id;
        }

        public void setInvitation_id(String invitation_id) {
            this.invitation_id = invitation_id;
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

        public String getText_content() {
            return text_content;
        }

        public void setText_content(String text_content) {
            this.text_content = text_content;
        }

        public int getIs_refined() {
            return is_refined;
        }

        public void setIs_refined(int is_refined) {
            this.is_refined = is_refined;
        }

        public String getAppear_time() {
            return appear_time;
        }

        public void setAppear_time(String appear_time) {
            this.appear_time = appear_time;
        }

        public int getAgree_count() {
            return agree_count;
        }

        public void setAgree_count(int agree_count) {
            this.agree_count = agree_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public int getIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public String getZone_id() {
            return zone_id;
        }

        public void setZone_id(String zone_id) {
            this.zone_id = zone_id;
        }

        public int getGuid() {
            return guid;
        }

        public void setGuid(int guid) {
            this.guid = guid;
        }

        public int getSharenums() {
            return sharenums;
        }

        public void setSharenums(int sharenums) {
            this.sharenums = sharenums;
        }

        public String getTalking_topicid() {
            return talking_topicid;
        }

        public void setTalking_topicid(String talking_topicid) {
            this.talking_topicid = talking_topicid;
        }

        public String getTalking_address() {
            return talking_address;
        }

        public void setTalking_address(String talking_address) {
            this.talking_address = talking_address;
        }

        public String getTalking_zonename() {
            return talking_zonename;
        }

        public void setTalking_zonename(String talking_zonename) {
            this.talking_zonename = talking_zonename;
        }

        public int getIs_care() {
            return is_care;
        }

        public void setIs_care(int is_care) {
            this.is_care = is_care;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public VoteBean getVote() {
            return vote;
        }

        public void setVote(VoteBean vote) {
            this.vote = vote;
        }

        public List<HtmlContentBean> getHtml_content() {
            return html_content;
        }

        public void setHtml_content(List<HtmlContentBean> html_content) {
            this.html_content = html_content;
        }

        public List<TalkingTopicBean> getTalking_topic() {
            return talking_topic;
        }

        public void setTalking_topic(List<TalkingTopicBean> talking_topic) {
            this.talking_topic = talking_topic;
        }

        public List<?> getTalking_img() {
            return talking_img;
        }

        public void setTalking_img(List<?> talking_img) {
            this.talking_img = talking_img;
        }

        /**
         * Carries both a nested _id wrapper and a plain string id. The two are separate fields,
         * and setting one does not fill the other.
         */
        public static class TopicBean {

            private IdBean _id;
            private String id;
            private int topic_guid;
            private String topic_title;
            private String topic_creater;
            /**
             * Typed int despite sitting among text fields such as topic_creater. Nothing here
             * converts between the two.
             */
            private int topic_unick;
            private int topic_type;
            private int topic_praisenums;
            private int topic_delete;
            private int topic_viewnums;
            private int topic_carenums;
            private int topic_talknums;
            private int topic_peopnums;
            private int topic_usenums;
            private int topic_push;
            private int topic_addtime;
            /**
             * topic_push1 and topic_pushtime1 are separate ints from topic_push and topic_addtime.
             * No method relates the four.
             */
            private int topic_push1;
            private int topic_pushtime1;
            private String topic_zoneid;
            private String topic_zonename;

            public IdBean get_id() {
                return _id;
            }

            public void set_id(IdBean _id) {
                this._id = _id;
            }

            public String getTopic_zonename() {
                return topic_zonename;
            }

            public void setTopic_zonename(String topic_zonename) {
                this.topic_zonename = topic_zonename;
            }

            public String getTopic_zoneid() {
                return topic_zoneid;
            }

            public void setTopic_zoneid(String topic_zoneid) {
                this.topic_zoneid = topic_zoneid;
            }


            public String getTopic_title() {
                return topic_title;
            }

            public void setTopic_title(String topic_title) {
                this.topic_title = topic_title;
            }

            public String getTopic_creater() {
                return topic_creater;
            }

            public void setTopic_creater(String topic_creater) {
                this.topic_creater = topic_creater;
            }

            public int getTopic_guid() {
                return topic_guid;
            }

            public void setTopic_guid(int topic_guid) {
                this.topic_guid = topic_guid;
            }

            public int getTopic_unick() {
                return topic_unick;
            }

            public void setTopic_unick(int topic_unick) {
                this.topic_unick = topic_unick;
            }

            public int getTopic_type() {
                return topic_type;
            }

            public void setTopic_type(int topic_type) {
                this.topic_type = topic_type;
            }

            public int getTopic_praisenums() {
                return topic_praisenums;
            }

            public void setTopic_praisenums(int topic_praisenums) {
                this.topic_praisenums = topic_praisenums;
            }

            public int getTopic_delete() {
                return topic_delete;
            }

            public void setTopic_delete(int topic_delete) {
                this.topic_delete = topic_delete;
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

            public int getTopic_usenums() {
                return topic_usenums;
            }

            public void setTopic_usenums(int topic_usenums) {
                this.topic_usenums = topic_usenums;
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

            public int getTopic_push1() {
                return topic_push1;
            }

            public void setTopic_push1(int topic_push1) {
                this.topic_push1 = topic_push1;
            }

            public int getTopic_pushtime1() {
                return topic_pushtime1;
            }

            public void setTopic_pushtime1(int topic_pushtime1) {
                this.topic_pushtime1 = topic_pushtime1;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Separate from MineLaudBean's ZhengTopicBean.IdBean although its shape is the same,
             * so values do not pass between the two without copying $id.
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
         * Vote data for a record. Each option lives in vote_array, while the totals sit in
         * separate int fields that no code recomputes from the options.
         */
        public static class VoteBean {

            private String vote_title;
            /**
             * Untyped, so readers check instanceof String before treating it as text. It may also
             * hold null.
             */
            private Object vote_explain;
            private int vote_type;
            private int vote_typenum;
            private int vote_expiry_data;
            private int vote_has;
            private String vote_id;
            /**
             * Another int flag. It defaults to 0 like the other ints.
             */
            private int is_null;
            private int vote_nums;
            /**
             * Not derived from the options' option_sum values. A caller dividing an option's sum
             * by this count gets integer math, so 3 of 12 gives 0 unless scaled first (3 * 100 /
             * 12 = 25), and a count of 0 throws ArithmeticException.
             */
            private int vote_count;

            public int getVote_count() {
                return vote_count;
            }

            public void setVote_count(int vote_count) {
                this.vote_count = vote_count;
            }

            /**
             * Declared after some methods. It is still an instance field, null until setVote_array
             * runs, so check for null before iterating.
             */
            private List<VoteArrayBean> vote_array;

            public int getVote_has() {
                return vote_has;
            }

            public void setVote_has(int vote_has) {
                this.vote_has = vote_has;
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

            public int getVote_type() {
                return vote_type;
            }

            public void setVote_type(int vote_type) {
                this.vote_type = vote_type;
            }

            public int getVote_typenum() {
                return vote_typenum;
            }

            public void setVote_typenum(int vote_typenum) {
                this.vote_typenum = vote_typenum;
            }

            public int getVote_expiry_data() {
                return vote_expiry_data;
            }

            public void setVote_expiry_data(int vote_expiry_data) {
                this.vote_expiry_data = vote_expiry_data;
            }

            public String getVote_id() {
                return vote_id;
            }

            public void setVote_id(String vote_id) {
                this.vote_id = vote_id;
            }

            public int getIs_null() {
                return is_null;
            }

            public void setIs_null(int is_null) {
                this.is_null = is_null;
            }

            public int getVote_nums() {
                return vote_nums;
            }

            public void setVote_nums(int vote_nums) {
                this.vote_nums = vote_nums;
            }

            public List<VoteArrayBean> getVote_array() {
                return vote_array;
            }

            public void setVote_array(List<VoteArrayBean> vote_array) {
                this.vote_array = vote_array;
            }

            /**
             * One vote option. option_id and option_sum are ints defaulting to 0, so an option
             * never filled in reads as id 0 with sum 0.
             */
            public static class VoteArrayBean {

                private int option_id;
                private String option_name;
                private int option_sum;
                /**
                 * Stored per option alongside vote_partake below. The two ints are independent,
                 * and nothing ties either to VoteBean's vote_has.
                 */
                private int option_choose;
                private int vote_partake;

                public String getOption_name() {
                    return option_name;
                }

                public void setOption_name(String option_name) {
                    this.option_name = option_name;
                }

                public int getOption_id() {
                    return option_id;
                }

                public void setOption_id(int option_id) {
                    this.option_id = option_id;
                }

                public int getOption_sum() {
                    return option_sum;
                }

                public void setOption_sum(int option_sum) {
                    this.option_sum = option_sum;
                }

                public int getVote_partake() {
                    return vote_partake;
                }

                public void setVote_partake(int vote_partake) {
                    this.vote_partake = vote_partake;
                }

                public int getOption_choose() {
                    return option_choose;
                }

                public void setOption_choose(int option_choose) {
                    this.option_choose = option_choose;
                }
            }
        }

        /**
         * One content block. type is free text, and nothing here restricts which strings it may
         * hold or how value is read for each.
         */
        public static class HtmlContentBean {

            private String type;
            private String value;
            /**
             * Width and height default to 0. A caller computing an aspect ratio must guard width
             * 0, since int division by zero throws ArithmeticException.
             */
            private int width;
            private int height;
            /**
             * A string id, held independently of the block's position in the html_content list.
             */
            private String id;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * An id and name pair. Both are strings, null until set.
         */
        public static class TalkingTopicBean {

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
