/*
 * Describes one exam paper: id, name, full mark, question count, answer time, subject, year and
 * points. Being Serializable, it can be placed in an Intent or a Bundle as a whole.
 */
package com.syrezo.beck.bean;

import java.io.Serializable;

public class ExamPaperBean implements Serializable {

	private int id;
	private String paperName;
	/**
	 * The full mark, question count, subject id and year have setters but no getters here.
	 */
	private float fullmark;
	private int totalAmount;
	private int answerTime;
	private int subjectId;
	private String year;
	private int points;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPaperName() {
		return paperName;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public void setFullmark(float fullmark) {
		this.fullmark = fullmark;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	public int getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(int answerTime) {
		this.answerTime = answerTime;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

}
