/*
 * Holds one option's label, text and optional image bytes, plus a flag for whether the option is
 * ticked.
 */
package com.syrezo.beck.bean;

/**
 * 题目的一个选项：QuestionAAnswer、QuestionBAnswer、QuestionCAnswer 共有的部分
 */
public class QuestionAnswer {

	private boolean isCheck;
	/**
	 * An int rather than a boolean; the image itself is carried in imgContent.
	 */
	private int isImg;
	private String itemNumber;
	private String itemContent;
	/**
	 * The array is stored and returned as the same reference, so the caller and the bean share it.
	 */
	private byte[] imgContent;

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public int getIsImg() {
		return isImg;
	}

	public void setIsImg(int isImg) {
		this.isImg = isImg;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public String getItemContent() {
		return itemContent;
	}

	public void setItemContent(String itemContent) {
		this.itemContent = itemContent;
	}

	public byte[] getImgContent() {
		return imgContent;
	}

	public void setImgContent(byte[] imgContent) {
		this.imgContent = imgContent;
	}

}
