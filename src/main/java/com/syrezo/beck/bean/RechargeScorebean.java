/*
 * Read-only recharge package: an id, a money string and an int point count.
 */
package com.syrezo.beck.bean;

public class RechargeScorebean {

	private int id;
	private String money;
	private int point;

	public int getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	public int getPoint() {
		return point;
	}

}
