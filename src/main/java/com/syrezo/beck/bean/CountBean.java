/*
 * One answered item: its item id, its type id and whether the answer was right. The boolean uses
 * setRight and isRight for access.
 */
package com.syrezo.beck.bean;

public class CountBean {

	private int itemId;
	private int typeId;
	private boolean isRight;

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public boolean isRight() {
		return isRight;
	}

	public void setRight(boolean isRight) {
		this.isRight = isRight;
	}

}
