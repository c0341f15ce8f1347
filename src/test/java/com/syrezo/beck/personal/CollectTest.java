package com.syrezo.beck.personal;

import com.syrezo.beck.R;

import org.junit.Test;

/** Job 23: the questions collected while practising, by date and by subject. */
public class CollectTest extends PersonalTest {

	@Test
	public void collectedQuestionsByDateAndBySubject() throws Exception {
		byDateAndBySubject(R.id.questioncollect, R.id.collects, "收藏");
	}
}
