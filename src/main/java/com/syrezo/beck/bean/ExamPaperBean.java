package com.syrezo.beck.bean;

import java.io.Serializable;

public class ExamPaperBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String paperName;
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

	public float getFullmark() {
		return fullmark;
	}

	public void setFullmark(float fullmark) {
		this.fullmark = fullmark;
	}

	public int getTotalAmount() {
		return totalAmount;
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

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public String getYear() {
		return year;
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
