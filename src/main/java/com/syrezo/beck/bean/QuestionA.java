/*
 * Question subtype with question text, a parse string, a list of answer objects and a list of the
 * user's picked answers as integers. The overrides for id, custom id and image flag only forward
 * to the base behaviour or repeat it.
 */
package com.syrezo.beck.bean;

import java.util.ArrayList;
import java.util.List;

public class QuestionA extends Question {
	private String questionContent;
	private String questionParse;
	private List<QuestionAAnswer> qustionAnwerAs;
	/**
	 * Starts as an empty list, so callers can add picks without a null check. setMyAnswer replaces
	 * the list outright and can put null back.
	 */
	private List<Integer> myAnswer = new ArrayList<Integer>();

	@Override
	public int getId() {
		return super.getId();
	}

	@Override
	public void setId(int id) {
		super.setId(id);
	}

	@Override
	public int getCustomId() {
		return customId;
	}

	@Override
	public void setCustomId(int customId) {
		this.customId = customId;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	public String getQuestionParse() {
		return questionParse;
	}

	public void setQuestionParse(String questionParse) {
		this.questionParse = questionParse;
	}

	public List<QuestionAAnswer> getQustionAnwerAs() {
		return qustionAnwerAs;
	}

	public void setQustionAnwerAs(List<QuestionAAnswer> qustionAnwerAs) {
		this.qustionAnwerAs = qustionAnwerAs;
	}

	@Override
	public int getIsImg() {
		return isImg;
	}

	@Override
	public void setIsImg(int isImg) {
		this.isImg = isImg;
	}

	public List<Integer> getMyAnswer() {
		return myAnswer;
	}

	public void setMyAnswer(List<Integer> myAnswer) {
		this.myAnswer = myAnswer;
	}

}
