/*
 * Serializable name-and-value pair of strings. Both stay null until set, with plain accessors and
 * no checks on either value.
 */
package com.syrezo.beck.bean;

import java.io.Serializable;

public class UserPhoneBookBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String phoneBookName;
	private String phoneBookValue;

	public String getPhoneBookName() {
		return phoneBookName;
	}

	public void setPhoneBookName(String phoneBookName) {
		this.phoneBookName = phoneBookName;
	}

	public String getPhoneBookValue() {
		return phoneBookValue;
	}

	public void setPhoneBookValue(String phoneBookValue) {
		this.phoneBookValue = phoneBookValue;
	}

}
