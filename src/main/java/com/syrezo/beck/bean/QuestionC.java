/*
 * Question subtype that carries a memo string, a list of answer objects and a list of
 * QuestionCItem entries. Its overrides add nothing to the base accessors, and both lists stay null
 * until set.
 */
package com.syrezo.beck.bean;

import java.util.List;

public class QuestionC extends Question {

	private String memo;

	@Override
	public int getId() {
		return super.getId();
	}

	@Override
	public void setId(int id) {
		super.setId(id);
	}

	@Override
	public int getIsImg() {
		return super.getIsImg();
	}

	@Override
	public void setIsImg(int isImg) {
		super.setIsImg(isImg);
	}

	@Override
	public int getCustomId() {
		return customId;
	}

	@Override
	public void setCustomId(int customId) {
		this.customId = customId;
	}

	/**
	 * Declared below the accessors, which does not affect behaviour. Each list is stored as the
	 * reference given to its setter.
	 */
	private List<QuestionCAnswer> questionCAnswers;
	private List<QuestionCItem> questionCItems;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public List<QuestionCAnswer> getQuestionCAnswers() {
		return questionCAnswers;
	}

	public void setQuestionCAnswers(List<QuestionCAnswer> questionCAnswers) {
		this.questionCAnswers = questionCAnswers;
	}

	public List<QuestionCItem> getQuestionCItems() {
		return questionCItems;
	}

	public void setQuestionCItems(List<QuestionCItem> questionCItems) {
		this.questionCItems = questionCItems;
	}

}
