/*
 * Adds an id and an int isAnswer value to the option fields shared through QuestionAnswer.
 */
package com.syrezo.beck.bean;

public class QuestionAAnswer extends QuestionAnswer {

	private int id;
	private int isAnswer;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIsAnswer() {
		return isAnswer;
	}

	public void setIsAnswer(int isAnswer) {
		this.isAnswer = isAnswer;
	}

}
