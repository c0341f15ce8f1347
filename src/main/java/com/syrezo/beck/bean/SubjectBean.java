/*
 * A subject with a row id, a separate subjectId and a name; subjectId can be set but not read back
 * from this class.
 */
package com.syrezo.beck.bean;

public class SubjectBean {

	private int id;
	private int subjectId;
	private String subjectName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

}
