/*
 * Standalone item, not a Question subclass. It holds a question id, text, a parse string, an
 * answer id, a list of answer objects, one chosen answer as an int, and image data. It declares
 * its own image fields and answer-shown flag instead of inheriting them, and it is not
 * Serializable.
 */
package com.syrezo.beck.bean;

import java.util.List;

public class QuestionBItem {
	private int questionId;
	private String questionContent;
	private String questionParse;
	private int questionAnswerId;
	private List<QuestionBAnswer> questionAnswerBs;
	/**
	 * A single int, unlike the list in QuestionA, so only one pick fits. It reads 0 until set.
	 */
	private int myAnswer;// 选择题我的答案
	private int memo;
	private int isImg;
	/**
	 * The array reference is stored and returned as is, so changes made through either side show
	 * in both.
	 */
	private byte[] imgContent;
	private boolean isAnswerShow = false;

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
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

	public int getQuestionAnswerId() {
		return questionAnswerId;
	}

	public List<QuestionBAnswer> getQuestionAnswerBs() {
		return questionAnswerBs;
	}

	public int getMyAnswer() {
		return myAnswer;
	}

	public void setMyAnswer(int myAnswer) {
		this.myAnswer = myAnswer;
	}

	public void setQuestionAnswerBs(List<QuestionBAnswer> questionAnswerBs) {
		this.questionAnswerBs = questionAnswerBs;
	}

	public void setQuestionAnswerId(int questionAnswerId) {
		this.questionAnswerId = questionAnswerId;
	}

	public int getMemo() {
		return memo;
	}

	public void setMemo(int memo) {
		this.memo = memo;
	}

	public int getIsImg() {
		return isImg;
	}

	public void setIsImg(int isImg) {
		this.isImg = isImg;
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
