/*
 * Abstract, serializable base for question beans. It holds ids, an image flag with raw image
 * bytes, and display flags that start false. The fields are package-private, so subclasses in this
 * package read and write them directly as well as through the accessors.
 */
package com.syrezo.beck.bean;

import java.io.Serializable;

public abstract class Question implements Serializable {

	private static final long serialVersionUID = 1L;

	int id;
	int customId;
	int isImg;
	/**
	 * The byte array is stored and returned by reference, not copied, so edits made through the
	 * getter change this object.
	 */
	byte[] imgContent;
	boolean isCollect = false;
	boolean isAnswerShow = false;
	/**
	 * The name is capitalised. Its setter assigns without "this" and relies on the lowercase
	 * parameter name to avoid shadowing.
	 */
	int AnswerState;
	int subjectId;
	int outletId;
	boolean isShowNotes = false;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCustomId() {
		return customId;
	}

	public void setCustomId(int customId) {
		this.customId = customId;
	}

	public int getIsImg() {
		return isImg;
	}

	public void setIsImg(int isImg) {
		this.isImg = isImg;
	}

	public byte[] getImgContent() {
		return imgContent;
	}

	public void setImgContent(byte[] imgContent) {
		this.imgContent = imgContent;
	}

	public boolean isAnswerShow() {
		return isAnswerShow;
	}

	public void setAnswerShow(boolean isAnswerShow) {
		this.isAnswerShow = isAnswerShow;
	}

	public int getAnswerState() {
		return AnswerState;
	}

	public void setAnswerState(int answerState) {
		AnswerState = answerState;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public boolean isCollect() {
		return isCollect;
	}

	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public int getOutletId() {
		return outletId;
	}

	public void setOutletId(int outletId) {
		this.outletId = outletId;
	}

	public boolean isShowNotes() {
		return isShowNotes;
	}

	public void setShowNotes(boolean isShowNotes) {
		this.isShowNotes = isShowNotes;
	}

}
