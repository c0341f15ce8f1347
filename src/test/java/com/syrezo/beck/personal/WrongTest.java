package com.syrezo.beck.personal;

import com.syrezo.beck.R;

import org.junit.Test;

/** Job 24: the questions answered wrong in a submitted practice, by date and by subject, to redo. */
public class WrongTest extends PersonalTest {

	@Test
	public void wrongQuestionsByDateAndBySubject() throws Exception {
		byDateAndBySubject(R.id.wrongrepeat, R.id.wrongs, "错题");
	}
}
