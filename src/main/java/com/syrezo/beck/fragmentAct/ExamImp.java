/*
 * Callback through which ExamFrgAct receives a question to grade.
 */
package com.syrezo.beck.fragmentAct;

import com.syrezo.beck.bean.Question;

public interface ExamImp {
	public void Save(Question question);
}
