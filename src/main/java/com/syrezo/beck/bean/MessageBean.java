/*
 * Read-only message with a title, content and issue time, all strings, exposed only through
 * getters.
 */
package com.syrezo.beck.bean;

public class MessageBean {

	private String title;
	private String content;
	private String issueTime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getIssueTime() {
		return issueTime;
	}

}
