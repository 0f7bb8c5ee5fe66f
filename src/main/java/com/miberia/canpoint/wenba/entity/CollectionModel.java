/*
 * Pairs a question with an answer; CollectionDataModel wraps a list of these pairs with
 * BaseModel's status and paging.
 */
package com.miberia.canpoint.wenba.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectionModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public QuestionModel question_info;
	public AnswerModel answer_info;

	public static class CollectionDataModel extends BaseModel {
		public ArrayList<CollectionModel> data;
	}
}
