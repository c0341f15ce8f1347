/*
 * A title entry holding an id, a name, an int isUsing value and a boolean isChecked flag, each
 * with a getter and a setter. isUsing stays an int, so callers compare its number rather than a
 * boolean.
 */
package com.syrezo.beck.bean;

public class PositionTitleInfoBean {

	private int titleId;
	private String titleName;
	private int isUsing;
	private boolean isChecked;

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

	public int getIsUsing() {
		return isUsing;
	}

	public void setIsUsing(int isUsing) {
		this.isUsing = isUsing;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
