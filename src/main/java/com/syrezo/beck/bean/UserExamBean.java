/*
 * One exam attempt: record id, paper id, type, begin and end times, score, the user's answers, and
 * right and wrong counts. ExamDetailAdapter shows the end time, score and counts, and opens the
 * attempt by its id.
 */
package com.syrezo.beck.bean;

public class UserExamBean {

	private int id;
	private int paperId;
	private int type;
	private String begin_time;
	private String end_time;
	/**
	 * Kept as a string, so it is displayed exactly as stored; "85" becomes 85分 in the list.
	 */
	private String score;
	/**
	 * userAnswer and type have setters only and cannot be read back from this class.
	 */
	private String userAnswer;
	private int rightAmount;
	private int wrongAmount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPaperId() {
		return paperId;
	}

	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}

	public int getRightAmount() {
		return rightAmount;
	}

	public void setRightAmount(int rightAmount) {
		this.rightAmount = rightAmount;
	}

	public int getWrongAmount() {
		return wrongAmount;
	}

	public void setWrongAmount(int wrongAmount) {
		this.wrongAmount = wrongAmount;
	}

}
