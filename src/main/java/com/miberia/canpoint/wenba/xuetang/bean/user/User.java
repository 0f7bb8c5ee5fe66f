/*
 * Models a user record: a profile object, an int task value, a status wrapper holding one int, and
 * a page wrapper whose three fields are untyped Objects. Most members are plain accessors.
 * UserBean adds derived getters that pick between fields, turn null or empty strings into "", join
 * location parts into one address, and map a type code to a role label from DataUtils.role.
 * Callers of getU_shi, getUser_account, getAddress and getRoleContent therefore get computed
 * values rather than raw fields.
 */
package com.miberia.canpoint.wenba.xuetang.bean.user;

import com.miberia.canpoint.wenba.xuetang.data.DataUtils;

public class User {

    /**
     * Profile payload; it stays null until setData runs, and nothing here guards against that.
     */
    private UserBean data;
    private int task;
    private StatusBean status;
    private PageBean page;

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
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
     * Profile record whose fields map one to one to accessors, except where a getter derives its
     * value. getU_shi falls back to the province, and getUser_account, getAddress and
     * getRoleContent have no backing field of their own.
     */
    public static class UserBean {
        private String guid;
        private String u_nickname;
        private String u_hphone;
        private String u_email;
        /**
         * Declared Object, as are u_schoolid and all three PageBean fields, so any value type can
         * be stored and callers must cast or call toString themselves.
         */
        private Object u_name;
        private String avatar_file;
        private String u_sheng;
        private String u_shi;
        private String u_qu;
        private String u_nianji;
        private String u_school;
        private Object u_schoolid;
        private String u_qdou;
        private String u_fpoint;
        private String u_rpoint;
        private double u_frozen;
        private String u_birthday;
        private String sum;
        private String fans;
        private String u_type;
        private String score;
        private String levelname;
        private String chenghao;
        private int vip;
        private int issign;
        private String u_shengid;
        private String u_shiid;
        private String u_quid;
        private String u_pass;
        private String c_grade_id;
        private int isset;
        private String qq;
        private String wx;
        private int card_num;
        private String sex;

        public int getCard_num() {
            return card_num;
        }

        public void setCard_num(int card_num) {
            this.card_num = card_num;
        }

        /**
         * True only for a non-null, non-empty string; whitespace such as " " still counts as
         * present.
         */
        private boolean is_String(String string) {
            if (string != null && !string.equals(""))
                return true;
            return false;
        }

        /**
         * Turns null and "" into "", so the string concatenation in getAddress never inserts the
         * text "null".
         */
        private String inputString(String string) {
            if (is_String(string))
                return string;
            return "";
        }

        /**
         * Prefers the phone number when it is non-empty. Otherwise it returns u_email unchecked,
         * so the result can itself be null or "" when neither field is set.
         */
        public String getUser_account() {
            if (is_String(u_hphone))
                return u_hphone;
            return u_email;
        }


        /**
         * Joins province, city and district, dropping the province when the city text already
         * contains it. Example: u_sheng "X", u_shi "XY", u_qu "Z" gives "XYZ" rather than "XXYZ".
         */
        public String getAddress() {
            // Reads the fields directly rather than through getU_shi, so an empty city is not
            // replaced by the province here. Every string contains "", so an empty or null
            // province always takes this branch and yields city plus district. An empty city with
            // a non-empty province fails the check, because "" does not contain the province.
            if (inputString(u_shi).contains(inputString(u_sheng))) {
                return inputString(u_shi) + inputString(u_qu);
            }
            return inputString(u_sheng) + inputString(u_shi) + inputString(u_qu);
        }


        /**
         * Maps u_type "1", "2" and "3" to DataUtils.role entries 0, 1 and 2. Any other value,
         * including null and "", returns "". The comparison is an exact equals, so " 1" also
         * returns "".
         */
        public String getRoleContent() {
            if (is_String(u_type)) {
                if (u_type.equals("1")) {
                    return DataUtils.role[0];
                } else if (u_type.equals("2")) {
                    return DataUtils.role[1];
                } else if (u_type.equals("3")) {
                    return DataUtils.role[2];
                }
            }
            return "";
        }


        /**
         * Falls back to the province when the city is null or empty, so the result can still be
         * null if both are unset. setU_shi stores the raw value, and getAddress ignores this
         * fallback.
         */
        public String getU_shi() {
            if (is_String(u_shi))
                return u_shi;
            return u_sheng;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getU_nickname() {
            return u_nickname;
        }

        public void setU_nickname(String u_nickname) {
            this.u_nickname = u_nickname;
        }

        public String getU_hphone() {
            return u_hphone;
        }

        public void setU_hphone(String u_hphone) {
            this.u_hphone = u_hphone;
        }

        public String getU_email() {
            return u_email;
        }

        public void setU_email(String u_email) {
            this.u_email = u_email;
        }

        public Object getU_name() {
            return u_name;
        }

        public void setU_name(Object u_name) {
            this.u_name = u_name;
        }

        public String getAvatar_file() {
            return avatar_file;
        }

        public void setAvatar_file(String avatar_file) {
            this.avatar_file = avatar_file;
        }

        public String getU_sheng() {
            return u_sheng;
        }

        public void setU_sheng(String u_sheng) {
            this.u_sheng = u_sheng;
        }

        public void setU_shi(String u_shi) {
            this.u_shi = u_shi;
        }

        public String getU_qu() {
            return u_qu;
        }

        public void setU_qu(String u_qu) {
            this.u_qu = u_qu;
        }

        public String getU_nianji() {
            return u_nianji;
        }

        public void setU_nianji(String u_nianji) {
            this.u_nianji = u_nianji;
        }

        public String getU_school() {
            return u_school;
        }

        public void setU_school(String u_school) {
            this.u_school = u_school;
        }

        public Object getU_schoolid() {
            return u_schoolid;
        }

        public void setU_schoolid(Object u_schoolid) {
            this.u_schoolid = u_schoolid;
        }

        public String getU_qdou() {
            return u_qdou;
        }

        public void setU_qdou(String u_qdou) {
            this.u_qdou = u_qdou;
        }

        public String getU_fpoint() {
            return u_fpoint;
        }

        public void setU_fpoint(String u_fpoint) {
            this.u_fpoint = u_fpoint;
        }

        public String getU_rpoint() {
            return u_rpoint;
        }

        public void setU_rpoint(String u_rpoint) {
            this.u_rpoint = u_rpoint;
        }

        public double getU_frozen() {
            return u_frozen;
        }

        public void setU_frozen(int u_frozen) {
            this.u_frozen = u_frozen;
        }

        public String getU_birthday() {
            return u_birthday;
        }

        public void setU_birthday(String u_birthday) {
            this.u_birthday = u_birthday;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getU_type() {
            return u_type;
        }

        public void setU_type(String u_type) {
            this.u_type = u_type;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getLevelname() {
            return levelname;
        }

        public void setLevelname(String levelname) {
            this.levelname = levelname;
        }

        public String getChenghao() {
            return chenghao;
        }

        public void setChenghao(String chenghao) {
            this.chenghao = chenghao;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getIssign() {
            return issign;
        }

        public void setIssign(int issign) {
            this.issign = issign;
        }

        public String getU_shengid() {
            return u_shengid;
        }

        public void setU_shengid(String u_shengid) {
            this.u_shengid = u_shengid;
        }

        public String getU_shiid() {
            return u_shiid;
        }

        public void setU_shiid(String u_shiid) {
            this.u_shiid = u_shiid;
        }

        public String getU_quid() {
            return u_quid;
        }

        public void setU_quid(String u_quid) {
            this.u_quid = u_quid;
        }

        public String getU_pass() {
            return u_pass;
        }

        public void setU_pass(String u_pass) {
            this.u_pass = u_pass;
        }

        public String getC_grade_id() {
            return c_grade_id;
        }

        public void setC_grade_id(String c_grade_id) {
            this.c_grade_id = c_grade_id;
        }

        public int getIsset() {
            return isset;
        }

        public void setIsset(int isset) {
            this.isset = isset;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }
    }

    /**
     * Wraps a single int; no code here reads or interprets its value.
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
     * Holds three untyped paging values; nothing here converts them, so their runtime type is
     * whatever was assigned.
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
