/*
 * Serializable record of one title's id, name, data size, count and two related ids, with a getter
 * and setter per field and no checks.
 */
package com.syrezo.beck.bean;

import java.io.Serializable;

public class QuestionUpdateBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int titleId;
	private String titleName;
	/**
	 * Kept as a single-precision float, so fractional sizes fit but only about seven significant
	 * digits survive.
	 */
	private float dataSize;
	private int titleNumber;
	/**
	 * These two ids default to 0 when never set, which cannot be told apart from a real id of 0.
	 */
	private int choiceQuestionsId;
	private int compatibilityInfoId;

	public int getTitleId() {
		return titleId;
	}

	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public float getDataSize() {
		return dataSize;
	}

	public void setDataSize(float dataSize) {
		this.dataSize = dataSize;
	}

	public int getTitleNumber() {
		return titleNumber;
	}

	public void setTitleNumber(int titleNumber) {
		this.titleNumber = titleNumber;
	}

	public int getChoiceQuestionsId() {
		return choiceQuestionsId;
	}

	public void setChoiceQuestionsId(int choiceQuestionsId) {
		this.choiceQuestionsId = choiceQuestionsId;
	}

	public int getCompatibilityInfoId() {
		return compatibilityInfoId;
	}

	public void setCompatibilityInfoId(int compatibilityInfoId) {
		this.compatibilityInfoId = compatibilityInfoId;
	}

}
