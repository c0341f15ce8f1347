/*
 * Declares two callbacks, lookAnswer and SaveAnswer, each handed one Question.
 */
package com.syrezo.beck.fragmentAct;

import com.syrezo.beck.bean.Question;

public interface ExerciseImp {
	public void lookAnswer(Question question);

	public void SaveAnswer(Question question);
}
