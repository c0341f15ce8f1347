/*
 * One choice entry with content and parse text, an answer id, a question id, the user's pick as an
 * int, image data and an answer-shown flag. It has plain accessors only, and nothing here ties
 * answerId to myAnswer.
 */
package com.syrezo.beck.bean;

public class QuestionCItem {

	private int answerId;
	private String choiceContent;
	private int isImg;
	private byte[] imgContent;
	private String choiceParse;
	private int questionId;
	private int myAnswer;// 选择题我的答案
	/**
	 * Package-private with no modifier, so same-package code can set it directly as well as
	 * through setAnswerShow. It starts false.
	 */
	boolean isAnswerShow = false;

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public String getChoiceContent() {
		return choiceContent;
	}

	public void setChoiceContent(String choiceContent) {
		this.choiceContent = choiceContent;
	}

	public int getIsImg() {
		return isImg;
	}

	public void setIsImg(int isImg) {
		this.isImg = isImg;
	}

	public String getChoiceParse() {
		return choiceParse;
	}

	public void setChoiceParse(String choiceParse) {
		this.choiceParse = choiceParse;
	}

	public int getMyAnswer() {
		return myAnswer;
	}

	public void setMyAnswer(int myAnswer) {
		this.myAnswer = myAnswer;
	}

	public int getAnswerId() {
		return answerId;
	}

	public void setAnswerId(int answerId) {
		this.answerId = answerId;
	}

	public byte[] getImgContent() {
		return imgContent;
	}

	public void setImgContent(byte[] imgContent) {
		this.imgContent = imgContent;
	}

	public boolean isAnswerShow() {
		return isAnswerShow;
	}

	public void setAnswerShow(boolean isAnswerShow) {
		this.isAnswerShow = isAnswerShow;
	}

}
