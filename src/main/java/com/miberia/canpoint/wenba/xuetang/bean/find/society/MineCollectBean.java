/*
 * Holds a paged list result as plain mutable objects: an outer holder with three String fields, a
 * wildcard error list, a page descriptor and a list of item records. Each item record carries its
 * own nested lists of user, topic and image entries. Every type declares no constructor, so
 * callers create an instance with the implicit no-argument constructor and then call setters in
 * any order. No method validates, copies or derives anything: each getter returns exactly the
 * reference or number its setter last stored, or the Java default (null or 0) if none was set.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

import java.util.List;

/**
 * Outer holder whose six fields are independent of each other; nothing ties status or info to
 * whether data or page is filled, so a reader must null-check each field separately rather than
 * infer one from another.
 */
public class MineCollectBean {

    /**
     * Like every reference field in this file, this stays null until its setter is called, because
     * there is no initializer or constructor.
     */
    private String action;
    /**
     * Kept as free text; the bean never compares or interprets it, so any meaning given to
     * particular values lives in the code that reads it.
     */
    private String status;
    private String info;
    /**
     * A single nested page descriptor, not a list; it is null until set, so reading its counters
     * needs getPage() to be checked first or a NullPointerException follows.
     */
    private PageBean page;
    /**
     * The wildcard element type means code holding this reference can read elements only as Object
     * and can add nothing but null, so any use of an element needs an instanceof check or a cast.
     */
    private List<?> error;
    /**
     * The item records; null and an empty list are distinct states here, and the bean does nothing
     * to turn one into the other.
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
     * Returns the stored list itself, so a caller that needs particular element types must cast
     * each element it reads.
     */
    public List<?> getError() {
        return error;
    }

    public void setError(List<?> error) {
        this.error = error;
    }

    /**
     * Hands out the same list object that setData stored, not a copy, so changes made through the
     * returned list are seen by every other holder of that reference.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as given: if the caller later adds or removes items in
     * that list, getData reflects the change without another setData call.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Page descriptor in which currPage is a String while the other three counters are int, so a
     * comparison such as "current page below total" needs a parse first, e.g.
     * Integer.parseInt("3") < 5 is true; a null or non-numeric currPage makes that parse throw.
     */
    public static class PageBean {
        private String currPage;
        /**
         * An int field defaults to 0, so a bean whose setter was never called and one set to 0
         * look the same to any reader of this value.
         */
        private int totalPage;
        private int totalCount;
        private int pageSize;

        /**
         * Returns null when unset, unlike the int getters beside it, which return 0 in that case.
         */
        public String getCurrPage() {
            return currPage;
        }

        public void setCurrPage(String currPage) {
            this.currPage = currPage;
        }

        /**
         * Plain read of the stored count; the bean never checks it against totalCount and
         * pageSize, so a caller must not assume totalPage equals totalCount divided by pageSize
         * rounded up.
         */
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

        public int getPageSize() {
            return pageSize;
        }

        /**
         * Accepts any int, including 0 or a negative number; a caller dividing by this value has
         * to guard against 0 itself.
         */
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * One item record that mixes String, int, Object and List fields; the int fields read 0 and
     * the others read null until set, and no field depends on another.
     */
    public static class DataBean {
        private String collect_id;
        private String collect_addtime;
        /**
         * Held as an int, while the user entries in collect_user keep u_guid as a String, so
         * matching the two needs a conversion on one side, e.g. String.valueOf(42).equals("42") is
         * true.
         */
        private int collect_guid;
        private int talking_guid;
        private String collect_nick;
        private String collect_img;
        /**
         * Kept as text, while talking_guid beside it is an int; the bean never relates the two.
         */
        private String collect_talkid;
        /**
         * Declared as Object, so it holds whatever value a caller sets, of any type; a reader must
         * test with instanceof before treating it as a number or as text.
         */
        private Object collect_topicid;
        private String collect_topictitle;
        /**
         * Stored as a raw int; any meaning given to particular values lives in the calling code,
         * not here.
         */
        private int collect_topictype;
        private String talking_zoneid;
        private String zone_name;
        private String talking_content;
        /**
         * These counters are plain ints with no lower bound check, so a caller could store a
         * negative number; the getters hand it back unchanged.
         */
        private int talking_sharenums;
        private int talking_praisenums;
        private int talking_replynums;
        private int talking_refined;
        /**
         * Also an int that defaults to 0; code treating it as a flag cannot tell an unset value
         * from an explicit 0.
         */
        private int isprise;
        /**
         * Declared after the other scalar fields, with its accessors placed before the list
         * fields; member order in a class body has no effect here because no field initializer
         * refers to another field.
         */
        private String talking_address;
        public String getTalking_address() {
            return talking_address;
        }

        public void setTalking_address(String talking_address) {
            this.talking_address = talking_address;
        }


        /**
         * Each of these four lists stays null until its setter runs, so iterating any of them
         * without a null check throws a NullPointerException.
         */
        private List<CollectUserBean> collect_user;
        private List<FeiTopicBean> fei_topic;
        private List<ZhengTopicBean> zheng_topic;
        /**
         * Elements are plain Strings; the bean neither checks nor filters them, so null elements
         * or empty strings pass through unchanged.
         */
        private List<String> talking_img;

        public String getCollect_id() {
            return collect_id;
        }

        public void setCollect_id(String collect_id) {
            this.collect_id = collect_id;
        }

        public String getCollect_addtime() {
            return collect_addtime;
        }

        public void setCollect_addtime(String collect_addtime) {
            this.collect_addtime = collect_addtime;
        }

        public int getCollect_guid() {
            return collect_guid;
        }

        public void setCollect_guid(int collect_guid) {
            this.collect_guid = collect_guid;
        }

        public int getTalking_guid() {
            return talking_guid;
        }

        public void setTalking_guid(int talking_guid) {
            this.talking_guid = talking_guid;
        }

        public String getCollect_nick() {
            return collect_nick;
        }

        public void setCollect_nick(String collect_nick) {
            this.collect_nick = collect_nick;
        }

        public String getCollect_img() {
            return collect_img;
        }

        public void setCollect_img(String collect_img) {
            this.collect_img = collect_img;
        }

        public String getCollect_talkid() {
            return collect_talkid;
        }

        public void setCollect_talkid(String collect_talkid) {
            this.collect_talkid = collect_talkid;
        }

        public Object getCollect_topicid() {
            return collect_topicid;
        }

        public void setCollect_topicid(Object collect_topicid) {
            this.collect_topicid = collect_topicid;
        }

        public String getCollect_topictitle() {
            return collect_topictitle;
        }

        public void setCollect_topictitle(String collect_topictitle) {
            this.collect_topictitle = collect_topictitle;
        }

        public int getCollect_topictype() {
            return collect_topictype;
        }

        public void setCollect_topictype(int collect_topictype) {
            this.collect_topictype = collect_topictype;
        }

        public String getTalking_zoneid() {
            return talking_zoneid;
        }

        public void setTalking_zoneid(String talking_zoneid) {
            this.talking_zoneid = talking_zoneid;
        }

        public String getZone_name() {
            return zone_name;
        }

        public void setZone_name(String zone_name) {
            this.zone_name = zone_name;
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

        public int getIsprise() {
            return isprise;
        }

        public void setIsprise(int isprise) {
            this.isprise = isprise;
        }

        /**
         * Returns the stored list reference directly, with no defensive copy, so sorting or
         * clearing the returned list changes the bean's contents too.
         */
        public List<CollectUserBean> getCollect_user() {
            return collect_user;
        }

        public void setCollect_user(List<CollectUserBean> collect_user) {
            this.collect_user = collect_user;
        }

        /**
         * These accessors come before the fei_topic accessors although the fields are declared in
         * the other order; this changes nothing, since each getter and setter pair touches only
         * its own field.
         */
        public List<ZhengTopicBean> getZheng_topic() {
            return zheng_topic;
        }

        public void setZheng_topic(List<ZhengTopicBean> zheng_topic) {
            this.zheng_topic = zheng_topic;
        }

        public List<FeiTopicBean> getFei_topic() {
            return fei_topic;
        }

        public void setFei_topic(List<FeiTopicBean> fei_topic) {
            this.fei_topic = fei_topic;
        }

        public List<String> getTalking_img() {
            return talking_img;
        }

        /**
         * Stores the given list by reference; passing null clears the field back to its unset
         * state.
         */
        public void setTalking_img(List<String> talking_img) {
            this.talking_img = talking_img;
        }

        /**
         * Per-user record in which fields are either String or Object; Object fields accept any
         * value type, so readers must check the runtime type before casting.
         */
        public static class CollectUserBean {
            /**
             * Three distinct identifiers appear here, id, u_guid and u_id, of differing types
             * (String, String, Object); setting one never changes another.
             */
            private String id;
            private String u_guid;
            private String u_hphone;
            /**
             * Declared as Object, so getU_email() may return a value that is not a String; calling
             * toString() on it is only safe after a null check.
             */
            private Object u_email;
            private Object u_name;
            private String u_nickname;
            private String u_pass;
            private Object u_paypwd;
            private String u_type;
            private Object u_sex;
            private Object u_address;
            private Object u_code;
            private Object u_chenghao;
            /**
             * Like the other String fields in this record, this value is kept as text; any
             * arithmetic a caller performs needs its own parsing and handling of null or
             * non-numeric input.
             */
            private String u_xuefen;
            private Object u_xueduan;
            private String u_nianji;
            private Object u_banji;
            private Object u_level;
            private Object u_vip;
            private String u_zjifen;
            private String u_zpoint;
            private String u_rpoint;
            private String u_fpoint;
            private String u_czhi;
            private String u_qdou;
            /**
             * u_phone (Object) and u_hphone (String) are separate fields, so filling one leaves
             * the other null.
             */
            private Object u_phone;
            private Object u_school;
            private Object u_schoolid;
            private Object u_sheng;
            private Object u_shi;
            private Object u_qu;
            private String u_login;
            private String u_lastlogin;
            private String u_lastip;
            private String u_rdate;
            private String u_rnum;
            private String u_knum;
            private Object u_qq;
            private Object u_birthday;
            private Object u_status;
            private String u_mobile_verify;
            private Object u_email_verify;
            private String u_regfrom;
            private String u_stat;
            private String is_create;
            /**
             * From here on, many fields are typed Object, and each getter returns exactly what its
             * setter was given, with no conversion.
             */
            private Object u_priv;
            private Object u_course;
            private Object u_sign;
            private Object all_sign;
            private Object signtime;
            private Object u_comment;
            private Object all_comment;
            private Object commtime;
            /**
             * A plain String, stored and returned as given; the bean does not check that it is
             * well formed.
             */
            private String avatar_file_url;
            private Object agent_rz;
            private Object code;
            /**
             * Separate from id and u_guid above; a caller looking up a user must pick one of the
             * three and apply it consistently.
             */
            private Object u_id;
            private String u_from;
            private String identity_card;
            private String u_rname;
            private String agentcard_nums;
            private String u_ident;
            private String wechat;
            private String auth_type;
            private String u_banji_name;
            private String is_free;
            /**
             * A distinct field from u_sign, even though both are Object; writing through setSign
             * never affects getU_sign, and the reverse holds as well.
             */
            private Object sign;
            private Object background;

            /**
             * Returns the String id field, not u_id or u_guid; each of these has its own accessor
             * pair.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getU_guid() {
                return u_guid;
            }

            public void setU_guid(String u_guid) {
                this.u_guid = u_guid;
            }

            public String getU_hphone() {
                return u_hphone;
            }

            public void setU_hphone(String u_hphone) {
                this.u_hphone = u_hphone;
            }

            /**
             * The return type is Object, so callers wanting text must check instanceof String or
             * call String.valueOf, which turns null into "null".
             */
            public Object getU_email() {
                return u_email;
            }

            public void setU_email(Object u_email) {
                this.u_email = u_email;
            }

            public Object getU_name() {
                return u_name;
            }

            public void setU_name(Object u_name) {
                this.u_name = u_name;
            }

            public String getU_nickname() {
                return u_nickname;
            }

            public void setU_nickname(String u_nickname) {
                this.u_nickname = u_nickname;
            }

            /**
             * A plain accessor like the others, with no transformation of the stored value on
             * either read or write.
             */
            public String getU_pass() {
                return u_pass;
            }

            public void setU_pass(String u_pass) {
                this.u_pass = u_pass;
            }

            public Object getU_paypwd() {
                return u_paypwd;
            }

            public void setU_paypwd(Object u_paypwd) {
                this.u_paypwd = u_paypwd;
            }

            public String getU_type() {
                return u_type;
            }

            public void setU_type(String u_type) {
                this.u_type = u_type;
            }

            public Object getU_sex() {
                return u_sex;
            }

            public void setU_sex(Object u_sex) {
                this.u_sex = u_sex;
            }

            public Object getU_address() {
                return u_address;
            }

            public void setU_address(Object u_address) {
                this.u_address = u_address;
            }

            public Object getU_code() {
                return u_code;
            }

            public void setU_code(Object u_code) {
                this.u_code = u_code;
            }

            public Object getU_chenghao() {
                return u_chenghao;
            }

            public void setU_chenghao(Object u_chenghao) {
                this.u_chenghao = u_chenghao;
            }

            public String getU_xuefen() {
                return u_xuefen;
            }

            public void setU_xuefen(String u_xuefen) {
                this.u_xuefen = u_xuefen;
            }

            public Object getU_xueduan() {
                return u_xueduan;
            }

            public void setU_xueduan(Object u_xueduan) {
                this.u_xueduan = u_xueduan;
            }

            public String getU_nianji() {
                return u_nianji;
            }

            public void setU_nianji(String u_nianji) {
                this.u_nianji = u_nianji;
            }

            public Object getU_banji() {
                return u_banji;
            }

            public void setU_banji(Object u_banji) {
                this.u_banji = u_banji;
            }

            public Object getU_level() {
                return u_level;
            }

            public void setU_level(Object u_level) {
                this.u_level = u_level;
            }

            public Object getU_vip() {
                return u_vip;
            }

            public void setU_vip(Object u_vip) {
                this.u_vip = u_vip;
            }

            public String getU_zjifen() {
                return u_zjifen;
            }

            public void setU_zjifen(String u_zjifen) {
                this.u_zjifen = u_zjifen;
            }

            public String getU_zpoint() {
                return u_zpoint;
            }

            public void setU_zpoint(String u_zpoint) {
                this.u_zpoint = u_zpoint;
            }

            public String getU_rpoint() {
                return u_rpoint;
            }

            public void setU_rpoint(String u_rpoint) {
                this.u_rpoint = u_rpoint;
            }

            public String getU_fpoint() {
                return u_fpoint;
            }

            public void setU_fpoint(String u_fpoint) {
                this.u_fpoint = u_fpoint;
            }

            public String getU_czhi() {
                return u_czhi;
            }

            public void setU_czhi(String u_czhi) {
                this.u_czhi = u_czhi;
            }

            public String getU_qdou() {
                return u_qdou;
            }

            public void setU_qdou(String u_qdou) {
                this.u_qdou = u_qdou;
            }

            public Object getU_phone() {
                return u_phone;
            }

            public void setU_phone(Object u_phone) {
                this.u_phone = u_phone;
            }

            public Object getU_school() {
                return u_school;
            }

            public void setU_school(Object u_school) {
                this.u_school = u_school;
            }

            public Object getU_schoolid() {
                return u_schoolid;
            }

            public void setU_schoolid(Object u_schoolid) {
                this.u_schoolid = u_schoolid;
            }

            public Object getU_sheng() {
                return u_sheng;
            }

            public void setU_sheng(Object u_sheng) {
                this.u_sheng = u_sheng;
            }

            public Object getU_shi() {
                return u_shi;
            }

            public void setU_shi(Object u_shi) {
                this.u_shi = u_shi;
            }

            public Object getU_qu() {
                return u_qu;
            }

            public void setU_qu(Object u_qu) {
                this.u_qu = u_qu;
            }

            public String getU_login() {
                return u_login;
            }

            public void setU_login(String u_login) {
                this.u_login = u_login;
            }

            public String getU_lastlogin() {
                return u_lastlogin;
            }

            public void setU_lastlogin(String u_lastlogin) {
                this.u_lastlogin = u_lastlogin;
            }

            public String getU_lastip() {
                return u_lastip;
            }

            public void setU_lastip(String u_lastip) {
                this.u_lastip = u_lastip;
            }

            public String getU_rdate() {
                return u_rdate;
            }

            public void setU_rdate(String u_rdate) {
                this.u_rdate = u_rdate;
            }

            public String getU_rnum() {
                return u_rnum;
            }

            public void setU_rnum(String u_rnum) {
                this.u_rnum = u_rnum;
            }

            public String getU_knum() {
                return u_knum;
            }

            public void setU_knum(String u_knum) {
                this.u_knum = u_knum;
            }

            public Object getU_qq() {
                return u_qq;
            }

            public void setU_qq(Object u_qq) {
                this.u_qq = u_qq;
            }

            public Object getU_birthday() {
                return u_birthday;
            }

            public void setU_birthday(Object u_birthday) {
                this.u_birthday = u_birthday;
            }

            public Object getU_status() {
                return u_status;
            }

            public void setU_status(Object u_status) {
                this.u_status = u_status;
            }

            public String getU_mobile_verify() {
                return u_mobile_verify;
            }

            public void setU_mobile_verify(String u_mobile_verify) {
                this.u_mobile_verify = u_mobile_verify;
            }

            public Object getU_email_verify() {
                return u_email_verify;
            }

            public void setU_email_verify(Object u_email_verify) {
                this.u_email_verify = u_email_verify;
            }

            public String getU_regfrom() {
                return u_regfrom;
            }

            public void setU_regfrom(String u_regfrom) {
                this.u_regfrom = u_regfrom;
            }

            public String getU_stat() {
                return u_stat;
            }

            public void setU_stat(String u_stat) {
                this.u_stat = u_stat;
            }

            public String getIs_create() {
                return is_create;
            }

            public void setIs_create(String is_create) {
                this.is_create = is_create;
            }

            public Object getU_priv() {
                return u_priv;
            }

            public void setU_priv(Object u_priv) {
                this.u_priv = u_priv;
            }

            public Object getU_course() {
                return u_course;
            }

            public void setU_course(Object u_course) {
                this.u_course = u_course;
            }

            public Object getU_sign() {
                return u_sign;
            }

            public void setU_sign(Object u_sign) {
                this.u_sign = u_sign;
            }

            public Object getAll_sign() {
                return all_sign;
            }

            public void setAll_sign(Object all_sign) {
                this.all_sign = all_sign;
            }

            public Object getSigntime() {
                return signtime;
            }

            public void setSigntime(Object signtime) {
                this.signtime = signtime;
            }

            public Object getU_comment() {
                return u_comment;
            }

            public void setU_comment(Object u_comment) {
                this.u_comment = u_comment;
            }

            public Object getAll_comment() {
                return all_comment;
            }

            public void setAll_comment(Object all_comment) {
                this.all_comment = all_comment;
            }

            public Object getCommtime() {
                return commtime;
            }

            public void setCommtime(Object commtime) {
                this.commtime = commtime;
            }

            public String getAvatar_file_url() {
                return avatar_file_url;
            }

            public void setAvatar_file_url(String avatar_file_url) {
                this.avatar_file_url = avatar_file_url;
            }

            public Object getAgent_rz() {
                return agent_rz;
            }

            public void setAgent_rz(Object agent_rz) {
                this.agent_rz = agent_rz;
            }

            /**
             * code and u_code are two independent Object fields; this pair reads and writes only
             * code.
             */
            public Object getCode() {
                return code;
            }

            public void setCode(Object code) {
                this.code = code;
            }

            public Object getU_id() {
                return u_id;
            }

            public void setU_id(Object u_id) {
                this.u_id = u_id;
            }

            public String getU_from() {
                return u_from;
            }

            public void setU_from(String u_from) {
                this.u_from = u_from;
            }

            public String getIdentity_card() {
                return identity_card;
            }

            public void setIdentity_card(String identity_card) {
                this.identity_card = identity_card;
            }

            public String getU_rname() {
                return u_rname;
            }

            public void setU_rname(String u_rname) {
                this.u_rname = u_rname;
            }

            public String getAgentcard_nums() {
                return agentcard_nums;
            }

            public void setAgentcard_nums(String agentcard_nums) {
                this.agentcard_nums = agentcard_nums;
            }

            public String getU_ident() {
                return u_ident;
            }

            public void setU_ident(String u_ident) {
                this.u_ident = u_ident;
            }

            public String getWechat() {
                return wechat;
            }

            public void setWechat(String wechat) {
                this.wechat = wechat;
            }

            public String getAuth_type() {
                return auth_type;
            }

            public void setAuth_type(String auth_type) {
                this.auth_type = auth_type;
            }

            public String getU_banji_name() {
                return u_banji_name;
            }

            public void setU_banji_name(String u_banji_name) {
                this.u_banji_name = u_banji_name;
            }

            public String getIs_free() {
                return is_free;
            }

            public void setIs_free(String is_free) {
                this.is_free = is_free;
            }

            /**
             * Reads only sign; u_sign and all_sign each have their own accessor pairs.
             */
            public Object getSign() {
                return sign;
            }

            public void setSign(Object sign) {
                this.sign = sign;
            }

            public Object getBackground() {
                return background;
            }

            public void setBackground(Object background) {
                this.background = background;
            }
        }

        /**
         * Minimal two-field entry in which both name and id are Strings; either may be null when
         * unset.
         */
        public static class FeiTopicBean {
            private String name;
            private String id;

            public String getName() {

                // Returns the stored name unchanged; the extra spacing is formatting only and has
                // no effect.
                return   name;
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
         * Topic entry that combines String fields, a run of int fields that default to 0, and one
         * nested IdBean reference that defaults to null.
         */
        public static class ZhengTopicBean {
            private String topic_zonename;
            private String topic_zoneid;
            private String topic_title;
            private String topic_creater;
            /**
             * Unlike the String topic_zoneid above, this identifier is an int, so comparing it
             * with String identifiers elsewhere in the file needs an explicit conversion.
             */
            private int topic_guid;
            private int topic_type;
            private int topic_unick;
            private int topic_praisenums;
            private int topic_delete;
            private int topic_viewnums;
            private int topic_hotnums;
            private int topic_carenums;
            private int topic_talknums;
            private int topic_peopnums;
            /**
             * Every int setter in this class takes an int, so any wider value must be narrowed by
             * the caller before it arrives; the bean neither checks nor widens it.
             */
            private int topic_usenums;
            private int topic_push;
            /**
             * topic_push and topic_push1 are separate fields with no link between them; setting
             * one leaves the other at its own value, 0 by default.
             */
            private int topic_push1;
            private int topic_pushtime1;
            private int topic_addtime;
            /**
             * A nested object rather than a plain String; it is null until set_id is called, so
             * reading the inner value has to go through a null check first.
             */
            private IdBean _id;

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

            public int getTopic_type() {
                return topic_type;
            }

            public void setTopic_type(int topic_type) {
                this.topic_type = topic_type;
            }

            /**
             * Typed int here, although the other identifying fields of this class are Strings; the
             * getter returns 0 when unset.
             */
            public int getTopic_unick() {
                return topic_unick;
            }

            public void setTopic_unick(int topic_unick) {
                this.topic_unick = topic_unick;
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

            public int getTopic_hotnums() {
                return topic_hotnums;
            }

            public void setTopic_hotnums(int topic_hotnums) {
                this.topic_hotnums = topic_hotnums;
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

            public int getTopic_addtime() {
                return topic_addtime;
            }

            public void setTopic_addtime(int topic_addtime) {
                this.topic_addtime = topic_addtime;
            }

            /**
             * Returns null when unset, so a chained get_id().get$id() throws a
             * NullPointerException unless the caller checks the outer value first.
             */
            public IdBean get_id() {
                return _id;
            }

            /**
             * Stores the IdBean reference as given, so later set$id calls on that same object are
             * visible through this topic.
             */
            public void set_id(IdBean _id) {
                this._id = _id;
            }

            /**
             * Wraps a single String whose name begins with a dollar sign, which is a legal
             * character in a Java identifier; the accessors keep that character in their names.
             */
            public static class IdBean {
                private String $id;

                /**
                 * Returns the stored String unchanged, or null when set$id was never called.
                 */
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
