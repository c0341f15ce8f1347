/*
 * A Question subtype that adds a shared title and a list of QuestionBItem entries under it; the
 * list is stored and returned by reference.
 */
package com.syrezo.beck.bean;

import java.util.List;

public class QuestionB extends Question {

	private String questionTitle;
	private List<QuestionBItem> questionItemBs;

	public String getQuestionTitle() {
		return questionTitle;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	public List<QuestionBItem> getQuestionItemBs() {
		return questionItemBs;
	}

	public void setQuestionItemBs(List<QuestionBItem> questionItemBs) {
		this.questionItemBs = questionItemBs;
	}

}
