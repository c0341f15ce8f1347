/*
 * Serializable course record with two ids, a name, a money amount, an hour count, a description, a
 * check flag and a list of courses of the same type. The list lets one course hold child courses,
 * forming a tree.
 */
package com.syrezo.beck.bean;

import java.io.Serializable;
import java.util.List;

public class TrainingCourseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;

	private int training_course_id;
	private String course;
	/**
	 * A float stores money as a binary fraction, so amounts such as 0.1 are not exact and sums can
	 * drift.
	 */
	private float money;// 费用
	private float hour;// 小时
	private String describe;// 描述
	private List<TrainingCourseBean> list;// 列表
	/**
	 * Starts false for each new object. setCheck changes only this object, not the entries in its
	 * list.
	 */
	private boolean isCheck = false;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTraining_course_id() {
		return training_course_id;
	}

	public void setTraining_course_id(int training_course_id) {
		this.training_course_id = training_course_id;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public float getHour() {
		return hour;
	}

	public void setHour(float hour) {
		this.hour = hour;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public List<TrainingCourseBean> getList() {
		return list;
	}

	public void setList(List<TrainingCourseBean> list) {
		this.list = list;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

}
