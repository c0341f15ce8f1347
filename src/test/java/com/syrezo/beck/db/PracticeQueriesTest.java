/*
 * Reads section 11 and chapter 1 from the bundled bank and checks the shape of each question type
 * against its answers. It also checks that saved practice is kept per user and that a question
 * marked invalid drops out of its chapter. login swaps the current user in MyApplication so two
 * users can save against the same section.
 */
package com.syrezo.beck.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.QuestionA;
import com.syrezo.beck.bean.QuestionAAnswer;
import com.syrezo.beck.bean.QuestionB;
import com.syrezo.beck.bean.QuestionBAnswer;
import com.syrezo.beck.bean.QuestionBItem;
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCAnswer;
import com.syrezo.beck.bean.QuestionCItem;
import com.syrezo.beck.bean.Userbean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sample bank holds every question type of a section with its answers. */
@RunWith(RobolectricTestRunner.class)
public class PracticeQueriesTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		login(7);
	}

	/**
	 * DAO calls made after this read and write rows under this user id, as the per-user save test
	 * shows.
	 */
	private static void login(int userId) {
		Userbean user = new Userbean();
		user.setUserId(userId);
		MyApplication.setUserbean(user);
	}

	@Test
	public void sectionHoldsEveryQuestionTypeWithItsAnswers() {
		List<Question> questions = new ExerciseDao(context).getQuestions(11);
		List<Integer> types = new ArrayList<Integer>();
		for (Question question : questions) {
			types.add(question.getCustomId());
			if (question instanceof QuestionA) {
				int right = 0;
				for (QuestionAAnswer answer : ((QuestionA) question).getQustionAnwerAs())
					right += answer.getIsAnswer();
				// Custom id 12 is the only A type that must have more than one correct answer;
				// every other A type has exactly one.
				assertTrue(question.getCustomId() == 12 ? right > 1 : right == 1);
			} else if (question instanceof QuestionB) {
				for (QuestionBItem item : ((QuestionB) question).getQuestionItemBs()) {
					List<Integer> ids = new ArrayList<Integer>();
					for (QuestionBAnswer answer : item.getQuestionAnswerBs())
						ids.add(answer.getItemId());
					// Each B item needs at least two answers to choose from, one of which is the
					// item's own answer id.
					assertTrue(ids.size() > 1 && ids.contains(item.getQuestionAnswerId()));
				}
			} else {
				// Any question that is neither A nor B is cast to C, so an unexpected type fails
				// here with ClassCastException.
				QuestionC c = (QuestionC) question;
				List<Integer> pool = new ArrayList<Integer>();
				for (QuestionCAnswer answer : c.getQuestionCAnswers())
					pool.add(answer.getItemId());
				// The C question carries two items, each pointing at an answer from the shared
				// pool.
				assertEquals(2, c.getQuestionCItems().size());
				for (QuestionCItem item : c.getQuestionCItems())
					assertTrue(pool.contains(item.getAnswerId()));
			}
		}
		// Seven questions in this fixed order; index 6, type 10, has id 104, the row the
		// withdrawn-question test invalidates.
		assertEquals(Arrays.asList(6, 7, 12, 8, 9, 11, 10), types);
	}

	@Test
	public void savedPracticeIsKeptPerUser() {
		List<Question> questions = new ExerciseDao(context).getQuestions(11);
		new ExerciseDao(context).saveUserOrder(questions, 2, 11);
		login(8);
		new ExerciseDao(context).saveUserOrder(questions, 4, 11);
		login(7);
		// User 7 saved a mark of 2 and reads back 3, and user 8's later mark of 4 does not
		// overwrite it.
		assertEquals(3, new ExerciseDao(context).getUserOrdermark(11));
		assertEquals(7, new ExerciseDao(context).findUserOrder(11).size());
	}

	@Test
	public void aWithdrawnQuestionLeavesItsChapter() {
		// Invalidating row 104 must drop only the type 10 question from chapter 1, leaving the
		// other six in order.
		DatabaseManager.getManager().getDatabase("beck.db").execSQL("update compatibility_info set is_valid=0 where id=104");
		List<Integer> types = new ArrayList<Integer>();
		for (Question question : new ExerciseDao(context).getQuestionsByParentId(1))
			types.add(question.getCustomId());
		assertEquals(Arrays.asList(6, 7, 12, 8, 9, 11), types);
	}
}
