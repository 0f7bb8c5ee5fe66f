/*
 * Describes one video lesson as a BaseModel with string and int fields. Many accessors are named
 * differently from their fields, such as getTeacher for js_01 and getPlayCount for bofangci. getId
 * falls back to ke_id when id is empty. The buy and store flags are stored as ints but read as
 * booleans by different rules. VideoRequestData and VideoDetailResultData wrap a list of videos or
 * a single video in a data field.
 */
package com.miberia.canpoint.wenba.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoModel extends BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ke_id;
	private String ke_title;
	private String id;
	private String flash_id;
	private String title;
	private String x_url;
	private String js_01;
	private String cate_type;
	private String x_price;
	private String cate_00;
	private String cate_01;
	private String cate_02;
	private int bofangci;
	private String fen;
	private String x_rdate;
	private String content;
	private int like;
	private int dislike;
	private int is_buy;
	private int is_store;
	private int whiteFlag;
	
	
	
	public int getWhiteFlag() {
		return whiteFlag;
	}

	public void setWhiteFlag(int whiteFlag) {
		this.whiteFlag = whiteFlag;
	}

	/**
	 * endtime is read and written only through getDate_time and setDate_time, and pack_id only
	 * through getPackid and setPackid.
	 */
	private long endtime;
	
	private String pack_id;
	public String getPackid() {
		return pack_id;
	}

	public void setPackid(String packid) {
		pack_id = packid;
	}
	public long getDate_time() {
		return endtime;
	}

	public void setDate_time(long endtime) {
		this.endtime = endtime;
	}
	
	public void setKe_id(String ke_id){
		this.ke_id=ke_id;
	}
	
	public String getKe_title() {
		return ke_title;
	}

	public void setKe_title(String ke_title) {
		this.ke_title = ke_title;
	}

	public String getCateType() {
		return cate_type;
	}

	public void setCateType(String cateType) {
		this.cate_type = cateType;
	}

	/**
	 * content, x_rdate, x_url, cate_00 and cate_01 have getters but no setters in this class.
	 */
	public String getContent() {
		return content;
	}

	public String getDate() {
		return x_rdate;
	}

	/**
	 * Returns id unless it is null or empty, in which case ke_id is returned; getKeyId returns
	 * ke_id itself.
	 */
	public String getId() {
		return TextUtils.isEmpty(id) ? ke_id : id;
	}
	public String getKeyId(){
		return ke_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPlayId() {
		return flash_id;
	}

	public void setPlayId(String playId) {
		this.flash_id = playId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTeacher() {
		return js_01;
	}

	public void setTeacher(String teacher) {
		this.js_01 = teacher;
	}

	public String getPrice() {
		return x_price;
	}

	public void setPrice(String price) {
		this.x_price = price;
	}

	public String getGradeBig() {
		return cate_00;
	}

	public String getGradeSmall() {
		return cate_01;
	}

	public String getSubject() {
		return cate_02;
	}

	public void setSubject(String subject) {
		this.cate_02 = subject;
	}

	public int getPlayCount() {
		return bofangci;
	}

	public void setPlayCount(int playCount) {
		this.bofangci = playCount;
	}

	public String getRate() {
		return fen;
	}

	public void setRate(String rate) {
		this.fen = rate;
	}

	public String getImageUrl() {
		return x_url;
	}

	public int getLike() {
		return like;
	}

	public void setLike(int like) {
		this.like = like;
	}

	public int getDislikeCount() {
		return dislike;
	}

	public void setDislikeCount(int dislikeCount) {
		this.dislike = dislikeCount;
	}

	/**
	 * Any non-zero is_buy counts as bought, so 2 yields true; setIsBuy stores only 1 or 0.
	 */
	public boolean isBuy() {
		return is_buy == 0 ? false : true;
	}

	public void setIsBuy(boolean isBuy) {
		this.is_buy = isBuy ? 1 : 0;
	}

	/**
	 * Unlike isBuy, only exactly 1 is true here, so a 2 stored through setIsStore reads as false.
	 */
	public boolean getIsStore() {
		return is_store == 1 ? true : false;
	}

	public void setIsStore(int stored) {
		this.is_store = stored;
	}


	/**
	 * Lists every field except whiteFlag.
	 */
	@Override
	public String toString() {
		return "VideoModel [ke_id=" + ke_id + ", ke_title=" + ke_title + ", id=" + id + ", flash_id=" + flash_id + ", title=" + title + ", x_url=" + x_url + ", js_01="
				+ js_01 + ", cate_type=" + cate_type + ", x_price=" + x_price + ", cate_00=" + cate_00 + ", cate_01=" + cate_01 + ", cate_02=" + cate_02 + ", bofangci="
				+ bofangci + ", fen=" + fen + ", x_rdate=" + x_rdate + ", content=" + content + ", like=" + like + ", dislike=" + dislike + ", is_buy=" + is_buy
				+ ", is_store=" + is_store + ", endtime=" + endtime + ", pack_id=" + pack_id + "]";
	}

	public static class VideoRequestData extends BaseModel {

		public ArrayList<VideoModel> data;

	}

	public static class VideoDetailResultData extends BaseModel {
			public VideoModel data;

	}
}
