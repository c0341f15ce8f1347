/*
 * Pairs a text label with a drawable image for display. Both fields stay null until their setters
 * run, and neither value is checked.
 */
package com.syrezo.beck.bean;

import android.graphics.drawable.Drawable;

public class MedalBean {
	private String medalText;
	private Drawable medalImage;

	public String getMedalText() {
		return medalText;
	}

	public void setMedalText(String medalText) {
		this.medalText = medalText;
	}

	public Drawable getMedalImage() {
		return medalImage;
	}

	public void setMedalImage(Drawable medalImage) {
		this.medalImage = medalImage;
	}

}
