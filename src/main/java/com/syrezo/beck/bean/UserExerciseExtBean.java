/*
 * Serializable record of one answered item: its title id and title-type id, a priority, the user's
 * answer as text, and whether that answer was right.
 */
package com.syrezo.beck.bean;

import java.io.Serializable;

public class UserExerciseExtBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int titleId;
	private int titleTypeId;
	private int priority;
	private String userAnswer;
	/**
	 * Starts false, so a record reads as wrong until setIsRight runs.
	 */
	private boolean isRight;

	public int getTitleId() {
		return titleId;
	}

	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}

	public int getTitleTypeId() {
		return titleTypeId;
	}

	public void setTitleTypeId(int titleTypeId) {
		this.titleTypeId = titleTypeId;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}

	public boolean getIsRight() {
		return isRight;
	}

	public void setIsRight(boolean isRight) {
		this.isRight = isRight;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

}
