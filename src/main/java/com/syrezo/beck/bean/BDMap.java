/*
 * Holds a latitude, a longitude and an address as strings, set once by the constructor and never
 * exposed through getters.
 */
package com.syrezo.beck.bean;

public class BDMap {

	private String latitude;
	private String longitude;
	private String address;

	public BDMap(String latitude, String longitude, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
	}

}
