/*
 * A paper offered for exchange: its id, its name, a pay flag and a double price, each with a
 * getter and a setter. The fields are plain and mutable, with no validation.
 */
package com.syrezo.beck.bean;

public class ExchangePaperBean {

	private int paperId;
	private String paperName;
	private boolean pay;
	private double price;

	public int getPaperId() {
		return paperId;
	}

	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}

	public String getPaperName() {
		return paperName;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public boolean isPay() {
		return pay;
	}

	public void setPay(boolean pay) {
		this.pay = pay;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

}
