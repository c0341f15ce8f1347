/*
 * Adds an item id and a write-only compatibilityId to the common option fields of QuestionAnswer.
 */
package com.syrezo.beck.bean;

public class QuestionCAnswer extends QuestionAnswer {

	private int itemId;
	private int compatibilityId;

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setCompatibilityId(int compatibilityId) {
		this.compatibilityId = compatibilityId;
	}

}
