/*
 * Serializable outline entry holding an outline id, a course name and an int count, each with a
 * getter and a setter, so the whole entry can travel in an Intent.
 */
package com.syrezo.beck.bean;

import java.io.Serializable;

public class OutlineBean implements Serializable {

	private int outlineId;
	private String courseName;
	private int count;

	public int getOutlineId() {
		return outlineId;
	}

	public void setOutlineId(int outlineId) {
		this.outlineId = outlineId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
