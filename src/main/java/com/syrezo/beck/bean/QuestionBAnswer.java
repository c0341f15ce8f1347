/*
 * Adds an item id and a write-only memo int to the common option fields.
 */
package com.syrezo.beck.bean;

public class QuestionBAnswer extends QuestionAnswer {

	private int itemId;
	private int memo;

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setMemo(int memo) {
		this.memo = memo;
	}

}
