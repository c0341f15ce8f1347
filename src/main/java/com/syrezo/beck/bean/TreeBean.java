/*
 * Immutable pair of an int type and a name, fixed by the constructor.
 */
package com.syrezo.beck.bean;

public class TreeBean {

	private int type;
	private String name;

	public TreeBean(int type, String name) {
		this.type = type;
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

}
