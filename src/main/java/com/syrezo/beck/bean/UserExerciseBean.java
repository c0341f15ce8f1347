/*
 * Declares no fields or methods; it is an empty class.
 */
package com.syrezo.beck.bean;

public class UserExerciseBean {

}
