/*
 * One points record. id and userId are write-only, while description, pointValue and operateTime
 * can be read and written. operateTime is kept as text, not as a date type.
 */
package com.syrezo.beck.bean;

public class PointTransactionBean {

	private int id;
	private int userId;
	private String description;
	private int pointValue;
	private String operateTime;

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getPointValue() {
		return pointValue;
	}

	public void setPointValue(int pointValue) {
		this.pointValue = pointValue;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

}
