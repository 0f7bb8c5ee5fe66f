/*
 * Holds one question with its text, images, subject, asker details, counts and answer ids, mostly
 * behind getters and setters. Extending BaseModel gives each question status, paging and toJson;
 * QuestionRequestData wraps a list of them.
 */
package com.miberia.canpoint.wenba.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionModel extends BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final int TYPE_NO_SOLVE = 0;
	public static final int TYPE_SOLVE = 1;
	public static final int TYPE_HIGH_REWARD = 3;
	public String answer_content;
	private String add_time;
	private ArrayList<ImageEntity> content_url;
	private String category;
	private String question_detail;
	private String question_content;
	private String avatar_file;
	/**
	 * SubjectModel is itself a BaseModel, so it carries its own status and page fields.
	 */
	private SubjectModel subjectModel;
	private String user_name;
	private String sex;
	private int question_id;
	private int answer_count;
	private int agree_count;
	/**
	 * Kept as a string although the accessors use int: setSolve stores the decimal text, so
	 * setSolve(1) leaves "1", and getSolve parses it back.
	 */
	private String solve;// 待解决为0 已解决为1
	private int qpdou;
	public int askUid;
	private int best_id; // 最佳答案Id
	private int accept_id;

	public int lock;

	public int update_time;

	public int getAgree_count() {
		return agree_count;
	}

	public void setAgree_count(int agree_count) {
		this.agree_count = agree_count;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getAvatar_file() {
		return avatar_file;
	}

	public void setAvatar_file(String avatar_file) {
		this.avatar_file = avatar_file;
	}

	public int getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(int question_id) {
		this.question_id = question_id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getQuestion_content() {
		return question_content;
	}

	public void setQuestion_content(String question_content) {
		this.question_content = question_content;
	}

	public String getQuestion_detail() {
		return question_detail;
	}

	public void setQuestion_detail(String question_detail) {
		this.question_detail = question_detail;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public int getAnswer_count() {
		return answer_count;
	}

	public void setAnswer_count(int answer_count) {
		this.answer_count = answer_count;
	}

	public int getSolve() {
		// Integer.parseInt throws NumberFormatException when solve is null or not a whole number,
		// for example on a question whose solve was never set.
		return Integer.parseInt(solve);
	}

	public void setSolve(int solve) {
		// Appending to the empty string turns the int into its decimal text, so -5 becomes "-5".
		this.solve = solve + "";
	}

	public int getQpdou() {
		return qpdou;
	}

	public void setQpdou(int qpdou) {
		this.qpdou = qpdou;
	}

	public ArrayList<ImageEntity> getContent_url() {
		return content_url;
	}

	public void setContent_url(ArrayList<ImageEntity> content_url) {
		this.content_url = content_url;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public SubjectModel getSubjectModel() {
		return subjectModel;
	}

	public void setSubjectModel(SubjectModel subjectModel) {
		this.subjectModel = subjectModel;
	}

	/**
	 * Gson, used by the inherited toJson, maps by field name, so the JSON still reads accept_id
	 * despite the camel-case accessor.
	 */
	public int getAcceptId() {
		return accept_id;
	}

	public void setAcceptId(int accept_id) {
		this.accept_id = accept_id;
	}

	public int getBestId() {
		return best_id;
	}

	public void setBestId(int best_id) {
		this.best_id = best_id;
	}

	/**
	 * List response; each item is a full QuestionModel, so it too carries status and page fields.
	 */
	public static class QuestionRequestData extends BaseModel {
		public ArrayList<QuestionModel> data;
	}

	/**
	 * Adds nothing to BaseModel, so only status and page are read.
	 */
	public static class SendQuestionResultModel extends BaseModel {
	}
}
