/*
 * Serializable holder of five string lists, with one getter and one setter per list. Each setter
 * stores the given list reference, so later changes made through either side are shared.
 */
package com.syrezo.beck.bean;

import java.io.Serializable;
import java.util.List;

public class DateBaseBean implements Serializable {

	/**
	 * The fixed version id keeps stored instances readable for as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each list stays null until its setter runs, so callers must check before iterating.
	 */
	private List<String> choice_items;
	private List<String> choice_questions;
	private List<String> compatibility_info;
	private List<String> compatibility_items;
	private List<String> compatibility_questions;

	public List<String> getChoice_items() {
		return choice_items;
	}

	public void setChoice_items(List<String> choice_items) {
		this.choice_items = choice_items;
	}

	public List<String> getChoice_questions() {
		return choice_questions;
	}

	public void setChoice_questions(List<String> choice_questions) {
		this.choice_questions = choice_questions;
	}

	public List<String> getCompatibility_info() {
		return compatibility_info;
	}

	public void setCompatibility_info(List<String> compatibility_info) {
		this.compatibility_info = compatibility_info;
	}

	public List<String> getCompatibility_items() {
		return compatibility_items;
	}

	public void setCompatibility_items(List<String> compatibility_items) {
		this.compatibility_items = compatibility_items;
	}

	public List<String> getCompatibility_questions() {
		return compatibility_questions;
	}

	public void setCompatibility_questions(List<String> compatibility_questions) {
		this.compatibility_questions = compatibility_questions;
	}

}
