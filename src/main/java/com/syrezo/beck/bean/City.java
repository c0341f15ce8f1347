/*
 * Read-only city entry: an id and a name, with getters only.
 */
package com.syrezo.beck.bean;

public class City {

	private int id;
	private String city;

	public int getId() {
		return id;
	}

	public String getCity() {
		return city;
	}

}
