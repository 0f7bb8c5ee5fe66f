/*
 * Holds one user's profile: identity, contact details, counters, point balances, password, and
 * region and grade text. Annotations tie a subset of the fields to columns of table t_ichat_user.
 * Most getters return the field directly. getUser_name instead derives a display name from phone,
 * email or nickname in that order, and the three region getters turn null into an empty string.
 * The nested UserData and UserArrayData classes extend BaseModel and carry one user or a list of
 * users in their public data field.
 */
package com.miberia.canpoint.wenba.entity;

import android.text.TextUtils;

import com.miberia.sqlite.annotation.Column;
import com.miberia.sqlite.annotation.Id;
import com.miberia.sqlite.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Only guid, u_nickname, avatar_file, u_hphone and u_email carry column annotations, and two
 * column names differ from their fields: u_hphone maps to phone and u_email maps to email.
 */
@Table(name="t_ichat_user")
public class UserModel implements Serializable {
    /**
     * The value is fixed so that instances serialized earlier still deserialize after the class
     * changes; altering it makes those previously serialized forms unreadable.
     */
    public static final long serialVersionUID = 4733464888738356502L;
    /**
     * guid is the annotated key column id and is kept separate from the plain int uid below, which
     * has no column annotation.
     */
    @Id(name="id")
    private String guid;
    private int uid;//用户id

    @Column(name="u_nickname")
    private String u_nickname;
    @Column(name="avatar_file")
    private String avatar_file;//头像

    @Column(name="phone")
    private String u_hphone;//电话
    @Column(name="email")
    private String u_email;//邮箱
    private int question_count;//答题数量
    private int answer_count;//回答答案总数
    private int topic_focus_count;
    private int fans_count;//关注
    private int has_buy;
    private int has_store;

    private String u_fpoint;//积分
    private String u_qdou; //问豆
    private String u_rpoint;//悬赏金额
    private String password;//密码
    private String u_sheng;
    private String u_shi;
    private String u_qu;
    private String u_nianji;//年级
    private String u_school;

    public String getU_school() {
        return u_school;
    }

    public void setU_school(String u_school) {
        this.u_school = u_school;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Picks the first non-empty value among phone, email and nickname. For example, an empty
     * phone, email "x" and nickname "y" yield "x". If all three are null or empty, the result is
     * "" and never null.
     */
    public String getUser_name() {
        if (!TextUtils.isEmpty(u_hphone)) {
            return u_hphone;
        }else if (!TextUtils.isEmpty(u_email)) {
            return u_email;
        }else if (!TextUtils.isEmpty(u_nickname)) {
            return u_nickname;
        }
        return "";
    }

    /**
     * Writes only the nickname, so getUser_name returns this value only while both phone and email
     * are empty.
     */
    public void setUser_name(String user_name) {
        this.u_nickname = user_name;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(int answer_count) {
        this.answer_count = answer_count;
    }

    public int getTopic_focus_count() {
        return topic_focus_count;
    }

    public void setTopic_focus_count(int topic_focus_count) {
        this.topic_focus_count = topic_focus_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getHas_buy() {
        return has_buy;
    }

    public void setHas_buy(int has_buy) {
        this.has_buy = has_buy;
    }

    public int getHas_store() {
        return has_store;
    }

    public void setHas_store(int has_store) {
        this.has_store = has_store;
    }

    public String getFpoint(){
        return u_fpoint;
    }
    public void setFpoint(String u_fpoint){
        this.u_fpoint=u_fpoint;
    }
    public String getQdou(){
        return u_qdou;
    }
    public void setQdou(String u_qdou){
        this.u_qdou=u_qdou;
    }
    public String getRpoint(){
        return u_rpoint;
    }
    public void setRpoint(String u_rpoint){
        this.u_rpoint=u_rpoint;
    }
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
    /**
     * Null or empty comes back as "", unlike getU_nianji and getU_school, which return the raw
     * field and can return null.
     */
    public String getU_sheng() {
        return TextUtils.isEmpty(u_sheng)?"":u_sheng;
    }

    public void setU_sheng(String u_sheng) {
        this.u_sheng = u_sheng;
    }
    public String getU_shi() {
        return TextUtils.isEmpty(u_shi)?"":u_shi;
    }

    public void setU_shi(String u_shi) {
        this.u_shi = u_shi;
    }
    public String getU_qu() {
        return TextUtils.isEmpty(u_qu)?"":u_qu;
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

    /**
     * Public and unannotated, and set directly rather than through an accessor; toString includes
     * it.
     */
    public int notification_unread;

    /**
     * Lists every field except u_school.
     */
    @Override
    public String toString() {
        return "UserModel [guid=" + guid + ", uid=" + uid + ", u_nickname="
                + u_nickname + ", avatar_file=" + avatar_file + ", u_hphone="
                + u_hphone + ", u_email=" + u_email + ", question_count="
                + question_count + ", answer_count=" + answer_count
                + ", topic_focus_count=" + topic_focus_count + ", fans_count="
                + fans_count + ", has_buy=" + has_buy + ", has_store="
                + has_store + ", u_fpoint=" + u_fpoint + ", u_qdou=" + u_qdou
                + ", u_rpoint=" + u_rpoint + ", password=" + password
                + ", u_sheng=" + u_sheng + ", u_shi=" + u_shi + ", u_qu="
                + u_qu + ", u_nianji=" + u_nianji + ", notification_unread="
                + notification_unread + "]";
    }

    /**
     * Envelope whose data field holds a single user; everything else comes from BaseModel.
     */
    public static class UserData extends BaseModel{

        public UserModel data;

    }
    /**
     * Same envelope with a list of users in data, which stays null until assigned.
     */
    public static class UserArrayData extends BaseModel{

        public ArrayList<UserModel> data;

    }
}
