/*
 * Records wrong answers for section 11 questions with user 7 current, then reads them back by date
 * and by subject, chapter and section. It then checks that user 8 sees none of them. Question 0 is
 * recorded twice to check that it is kept once.
 */
package com.syrezo.beck.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.Userbean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Wrong answers recorded at submit come back once, per user, by date and by subject, chapter and section. */
@RunWith(RobolectricTestRunner.class)
public class WrongDaoTest {

	private Context context;

	private void login(int userId) {
		Userbean user = new Userbean();
		user.setUserId(userId);
		MyApplication.setUserbean(user);
	}

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		login(7);
	}

	@Test
	public void wrongQuestionsAreKeptOncePerUser() {
		List<Question> questions = new ExerciseDao(context).getQuestions(11);
		WrongDao dao = new WrongDao(context);
		// findCollect is the call that records the question as wrong; the second call on question
		// 0 must not add a second row.
		dao.findCollect(questions.get(0));
		dao.findCollect(questions.get(0));
		dao.findCollect(questions.get(3));
		dao.findCollect(questions.get(6));

		// Today's date in the same yyyy-MM-dd form that getDates returns.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(1, dao.getDates(1).size());
		assertEquals(today, dao.getDates(1).get(0));
		assertEquals(0, dao.getDates(2).size());
		List<Question> byDate = dao.getQuestions(new String[] { today, "7", "1" });
		// Three rows, not four, because the duplicate was dropped; ids 1, 101 and 104 follow
		// questions 0, 3 and 6.
		assertEquals(3, byDate.size());
		assertEquals(1, byDate.get(0).getId());
		assertEquals(101, byDate.get(1).getId());
		assertEquals(104, byDate.get(2).getId());

		assertEquals(1, dao.getSubjectBeans(7, 1).get(0).getId());
		assertEquals(1, dao.getOutlineBeans(7, 1).get(0).getOutlineId());
		// Section 11 sits under chapter 1 of subject 1, so each level finds the same records.
		assertEquals(11, dao.getOutLets(7, 1).get(0).getOutlineId());
		assertEquals(3, dao.getQuestionsBySubject(new String[] { "7", "11" }).size());

		// After switching to user 8, the same subject and section show nothing.
		login(8);
		assertTrue(new WrongDao(context).getDates(1).isEmpty());
		assertTrue(new WrongDao(context).getQuestionsBySubject(new String[] { "8", "11" }).isEmpty());
	}

}
