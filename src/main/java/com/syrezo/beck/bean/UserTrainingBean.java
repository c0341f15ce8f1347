/*
 * Read-only training sign-up: user name, phone, address, a float price and a type string, exposed
 * only through getters.
 */
package com.syrezo.beck.bean;

public class UserTrainingBean {

	private String userName;
	private String phone;
	private String address;
	private float price;
	private String type;

	public String getUserName() {
		return userName;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public float getPrice() {
		return price;
	}

	public String getType() {
		return type;
	}

}
