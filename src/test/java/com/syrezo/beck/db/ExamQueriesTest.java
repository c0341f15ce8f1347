/*
 * Checks the exam data-access objects against the bundled question database under Robolectric,
 * with user 7 set as the current user before every test. One test follows paper 2's IsBuy flag as
 * exchange rows arrive. One saves a half-done paper 1 and reloads it. One makes three statement
 * runners each fail on a duplicate key, then checks that nothing from the failed batches stays.
 */
package com.syrezo.beck.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCItem;
import com.syrezo.beck.bean.Userbean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The sample bank answers the exam queries: a paper unlocked per user, a saved exam resumed. */
@RunWith(RobolectricTestRunner.class)
public class ExamQueriesTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		Userbean user = new Userbean();
		user.setUserId(7);
		// The tests depend on user 7 being current: only the exchange row for user 7 changes IsBuy
		// below.
		MyApplication.setUserbean(user);
	}

	@Test
	public void paperIsUnlockedByTheServersExchangeRow() {
		UserExamDao dao = new UserExamDao(context);
		// IsBuy is true while paper 2 has no exchange row for user 7. A row for user 8 leaves it
		// true, and only the user 7 row turns it false.
		assertTrue(dao.IsBuy(2));
		dao.operate(Arrays.asList("insert into exchange_paper (id,user_id,paper_id) values (1,8,2)"));
		assertTrue(dao.IsBuy(2));
		dao.operate(Arrays.asList("insert into exchange_paper (id,user_id,paper_id) values (2,7,2)"));
		assertFalse(dao.IsBuy(2));
	}

	@Test
	public void savedExamResumesWithMarkTimeAndAnswers() {
		UserExamDao dao = new UserExamDao(context);
		List<Question> questions = new ExamPaperDao(context).getExam(1);
		QuestionC c = (QuestionC) questions.get(6);
		// Answer 3013 on the first item of the C question at index 6 must come back through
		// findUserexam.
		c.getQuestionCItems().get(0).setMyAnswer(3013);
		// The values read back below map the arguments: mark 7, time 1234, paper 1.
		dao.saveUserOrder(questions, 7, 1234, 1);

		assertEquals(1, dao.getUserOrderNum(1));
		assertEquals(7, dao.getUserOrdermark(1));
		assertEquals(1234, dao.getUserOrderTime(1));
		QuestionCItem item = ((QuestionC) dao.findUserexam(1).get(6)).getQuestionCItems().get(0);
		assertEquals(3013, item.getMyAnswer());
	}

	@Test
	public void aStatementListThatFailsLeavesNoTransactionOpen() {
		SQLiteDatabase db = DatabaseManager.getManager().getDatabase("beck.db");
		String row = "insert into point_transaction (id,user_id,point_value) values (1,7,5)";
		List<Runnable> lists = Arrays.<Runnable>asList(
				() -> new DataUpdateDao(context).operateList("[\"" + row + "\",\"" + row + "\"]"),
				() -> new PointTransacationDao(context).operate(Arrays.asList(row, row)),
				() -> new UserExamDao(context).operate(Arrays.asList(row, row)));
		for (Runnable list : lists) {
			try {
				list.run();
				// fail() throws AssertionError, not SQLException, so a batch that runs without
				// error is not caught and fails the test.
				fail();
			} catch (SQLException e) {
				assertFalse(db.inTransaction());
			}
		}
		// Each batch's first insert, with point value 5, ran before the duplicate failed. A sum of
		// 0 shows that all three were undone.
		assertEquals(0, new PointTransacationDao(context).sum_());
	}

}
