/*
 * Serializable answer record with read accessors. Only questionId, answer_content and content_url
 * have setters, and agree_count is a public field changed directly. AnswerRequestData wraps a list
 * of answers in a BaseModel, and SendAnswerResultModel adds nothing to BaseModel.
 */
package com.miberia.canpoint.wenba.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AnswerModel implements Serializable {

	/**
	 * A fixed ID keeps serialized instances readable across builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int answer_id;
	private int questionId;
	private String answer_content;
	private ArrayList<ImageEntity> content_url;
	private String user_name;
	private String avatar_file;
	private String add_time;
	public int agree_count;

	public int getAnswer_id() {
		return answer_id;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public String getAnswer_content() {
		return answer_content;
	}

	public void setAnswer_content(String answer_content) {
		this.answer_content = answer_content;
	}

	public ArrayList<ImageEntity> getContent_url() {
		return content_url;
	}

	public void setContent_url(ArrayList<ImageEntity> content_url) {
		this.content_url = content_url;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getAvatar_file() {
		return avatar_file;
	}

	public String getAdd_time() {
		return add_time;
	}

	public static class AnswerRequestData extends BaseModel {
		public ArrayList<AnswerModel> data;
	}

	public static class SendAnswerResultModel extends BaseModel {
	}
}
