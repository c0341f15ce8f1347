/*
 * Serializable entry with a highId, an outline id, a name and content. Only the name and content
 * can be read back; the two ids have setters only.
 */
package com.syrezo.beck.bean;

import java.io.Serializable;

public class HighFrequencyTestBean implements Serializable {

	private int highId;
	private int outlineId;
	private String name;
	private String content;

	public void setHighId(int highId) {
		this.highId = highId;
	}

	public void setOutlineId(int outlineId) {
		this.outlineId = outlineId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
