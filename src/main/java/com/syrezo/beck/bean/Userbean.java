/*
 * Holds the user's account data: id, name, password, title id and name, a select int, a numberDay
 * string, a verification code, and current and total points. WrongDateAdapter reads getUserId from
 * the bean returned by MyApplication.getUserbean to limit its queries to that user.
 */
package com.syrezo.beck.bean;

public class Userbean {

	private int userId;
	private String userName;
	private String passWord;
	private int titleId;
	/**
	 * Defaults to an empty string rather than null, so it can be shown or concatenated before
	 * setTitleName is called.
	 */
	private String titleName = "";
	private int select;
	private String numberDay;
	private String verificationCode;
	private int currentPoints;
	/**
	 * Stored separately from currentPoints; nothing in this class keeps the current value at or
	 * below the total.
	 */
	private int totalPoints;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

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

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public String getNumberDay() {
		return numberDay;
	}

	public void setNumberDay(String numberDay) {
		this.numberDay = numberDay;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public int getCurrentPoints() {
		return currentPoints;
	}

	public void setCurrentPoints(int currentPoints) {
		this.currentPoints = currentPoints;
	}

	public int getTotalPoints() {
		return totalPoints;
	}

	public void setTotalPoints(int totalPoints) {
		this.totalPoints = totalPoints;
	}

}
