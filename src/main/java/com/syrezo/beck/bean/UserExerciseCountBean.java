/*
 * Daily practice tally for one outline: record id, outline id, date, right and wrong counts, and
 * accuracy. All three figures are strings, so any arithmetic needs parsing first, for example
 * Integer.parseInt on right and wrong.
 */
package com.syrezo.beck.bean;

public class UserExerciseCountBean {

	private int id;
	private int outlineId;
	private String date;
	private String right;
	private String wrong;
	private String accuracy;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getOutlineId() {
		return outlineId;
	}

	public void setOutlineId(int outlineId) {
		this.outlineId = outlineId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRight() {
		return right;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public String getWrong() {
		return wrong;
	}

	public void setWrong(String wrong) {
		this.wrong = wrong;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

}
