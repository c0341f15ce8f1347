/*
 * Holds a custom id and name through setters only; neither value can be read back from this class.
 */
package com.syrezo.beck.bean;

public class CustomBean {

	private int customId;
	private String customName;

	public void setCustomId(int customId) {
		this.customId = customId;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

}
