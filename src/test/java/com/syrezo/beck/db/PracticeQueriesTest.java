package com.syrezo.beck.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.OutlineBean;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.QuestionA;
import com.syrezo.beck.bean.QuestionAAnswer;
import com.syrezo.beck.bean.QuestionB;
import com.syrezo.beck.bean.QuestionBAnswer;
import com.syrezo.beck.bean.QuestionBItem;
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCAnswer;
import com.syrezo.beck.bean.QuestionCItem;
import com.syrezo.beck.bean.SubjectBean;
import com.syrezo.beck.bean.Userbean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sample bank answers the practice queries: title, subjects, outlines and every question type. */
@RunWith(RobolectricTestRunner.class)
public class PracticeQueriesTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		Userbean user = new Userbean();
		user.setUserId(7);
		MyApplication.setUserbean(user);
	}

	@Test
	public void titleSubjectsAndOutlines() throws Exception {
		TitleDao titleDao = new TitleDao(context);
		assertEquals(1, titleDao.findAll().get(0).getTitleId());
		// HomeFrg reads the exam date this way
		String date = titleDao.getDate(1).replace("/", "-");
		assertTrue(new SimpleDateFormat("MM-dd-yyyy").parse(date).after(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-31")));

		List<Integer> subjects = new ArrayList<Integer>();
		for (SubjectBean bean : new SubjectDao(context).select(1))
			subjects.add(bean.getId());
		assertEquals(Arrays.asList(1, 2), subjects);

		OutLetDao outLetDao = new OutLetDao(context);
		OutlineBean chapter = outLetDao.findAll(1).get(0);
		assertEquals(1, chapter.getOutlineId());
		assertEquals(7, outLetDao.getQuestionSum(1));
		List<OutlineBean> sections = outLetDao.getChildrenOutline(chapter);
		assertEquals(11, sections.get(0).getOutlineId());
		assertEquals(7, outLetDao.getChildrenOutlineSum(sections.get(0)));
		assertEquals(0, outLetDao.getChildrenOutlineSum(sections.get(1)));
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
				assertTrue(question.getCustomId() == 12 ? right > 1 : right == 1);
			} else if (question instanceof QuestionB) {
				for (QuestionBItem item : ((QuestionB) question).getQuestionItemBs()) {
					List<Integer> ids = new ArrayList<Integer>();
					for (QuestionBAnswer answer : item.getQuestionAnswerBs())
						ids.add(answer.getItemId());
					assertTrue(ids.size() > 1 && ids.contains(item.getQuestionAnswerId()));
				}
			} else {
				QuestionC c = (QuestionC) question;
				List<Integer> pool = new ArrayList<Integer>();
				for (QuestionCAnswer answer : c.getQuestionCAnswers())
					pool.add(answer.getItemId());
				assertEquals(2, c.getQuestionCItems().size());
				for (QuestionCItem item : c.getQuestionCItems())
					assertTrue(pool.contains(item.getAnswerId()));
			}
		}
		assertEquals(Arrays.asList(6, 7, 12, 8, 9, 11, 10), types);
	}

	@Test
	public void savedPracticeResumesAtTheSameQuestionWithItsAnswers() {
		ExerciseDao dao = new ExerciseDao(context);
		List<Question> questions = dao.getQuestions(11);
		((QuestionA) questions.get(0)).getMyAnswer().add(1001);
		questions.get(0).setAnswerState(1);
		dao.saveUserOrder(questions, 2, 11);

		assertEquals(3, new OutLetDao(context).getUserQuestionOrder(11));
		List<Question> resumed = dao.findUserOrder(11);
		assertEquals(7, resumed.size());
		assertEquals(Arrays.asList(1001), ((QuestionA) resumed.get(0)).getMyAnswer());
		assertEquals(1, resumed.get(0).getAnswerState());
	}

}
