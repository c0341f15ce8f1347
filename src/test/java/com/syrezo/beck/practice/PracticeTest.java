/*
 * Drives the practice screen through Robolectric: opening a section from the practice tab,
 * answering type-A, multiple-choice, B and C questions with their marks and explanations, saving
 * and resuming, looking at answers, font size, submitting for points, collecting and notes. Each
 * practice screen is built by exercise() through an ActivityController kept in a list, so
 * endLeft() can destroy screens that finished and the @After method can end the rest. Pages are
 * found by the tags a FragmentPagerAdapter gives its pages, and most steps wait with settle() or
 * waitFor() before asserting.
 */
package com.syrezo.beck.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrezo.beck.AppTest;
import com.syrezo.beck.R;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.PointTransactionBean;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.UserExerciseCountBean;
import com.syrezo.beck.db.CollectDao;
import com.syrezo.beck.db.CountDao;
import com.syrezo.beck.db.ExerciseDao;
import com.syrezo.beck.db.PointTransacationDao;
import com.syrezo.beck.db.WrongDao;
import com.syrezo.beck.fragmentAct.ExerciseFrgAct;
import com.syrezo.beck.utils.NetWorkUtil;
import com.syrezo.beck.utils.PreferenceUtil;
import com.syrezo.beck.widget.AutoNotifyViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.kymjs.aframe.ui.widget.HorizontalListView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 14-17: practice from the practice tab, answering, submit, collect and notes. */
public class PracticeTest extends AppTest {

	/**
	 * Every practice screen built by exercise(), oldest first; turned() takes the last one and
	 * endLeft() scans them all.
	 */
	private final List<ActivityController<ExerciseFrgAct>> exercises = new ArrayList<>();

	@After
	public void endExercises() {
		// Screens still alive after a test are paused, stopped and destroyed, so none runs on into
		// the next test.
		for (ActivityController<ExerciseFrgAct> c : exercises)
			if (!c.get().isDestroyed())
				c.pause().stop().destroy();
	}

	@Test
	public void practiceTabToSectionsThenSaveAndContinue() throws Exception {
		Activity nav = login();
		click(nav, R.id.practice);
		settle();
		assertEquals("执业药师", text(nav, R.id.title));
		ExpandableListView chapters = (ExpandableListView) nav.findViewById(R.id.subjectListView);
		// The counter reads done/total: none of the chapter's 7 questions is done yet.
		assertEquals("0/7", text(chapters.getExpandableListAdapter().getChildView(0, 0, false, null, chapters), R.id.num));
		chapters.performItemClick(null, 1, 0);
		Activity outline = open(next());
		assertEquals("第一章 药理学基础", text(outline, R.id.back));
		ListView sections = (ListView) outline.findViewById(R.id.outline);
		settle();
		assertEquals("7题", text(sections.getChildAt(0), R.id.num));

		// The second section has no questions, so the tap gives a toast and starts no activity.
		sections.performItemClick(null, 1, 1);
		assertEquals("该章节下没有试题", toast());
		assertNull(shadowOf(app).getNextStartedActivity());

		sections.performItemClick(null, 0, 0);
		ExerciseFrgAct exercise = exercise(next());
		assertEquals("单句型最佳选择题", text(exercise, R.id.type));
		choice(exercise, 0, 0).performClick();
		// A right answer moves on by itself, so the counter is awaited going from 1/7 to 2/7.
		waitFor(() -> "2/7".equals(text(exercise, R.id.number)));

		click(exercise, R.id.back);
		AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否保存练习?", shadowOf(save).getTitle());
		// The positive button saves the place and finishes the screen.
		press(save, AlertDialog.BUTTON_POSITIVE);
		assertTrue(exercise.isFinishing());

		sections.performItemClick(null, 0, 0);
		AlertDialog resume = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("上次做到2题,是否继续上次练习", shadowOf(resume).getMessage());
		// In this dialog the negative button is the one that continues: the counter comes back at
		// 2/7 and the first answer is still ticked.
		press(resume, AlertDialog.BUTTON_NEGATIVE);
		ExerciseFrgAct again = exercise(next());
		assertEquals("2/7", text(again, R.id.number));
		assertTrue(((RadioButton) choice(again, 0, 0)).isChecked());
	}

	@Test
	public void leavingRightAfterARightAnswerLeavesTheNextPracticeAtTheStart() throws Exception {
		ExerciseFrgAct exercise = section11();
		// Question 2 is answered right and the screen is left at once, before the delayed move to
		// question 3.
		click(exercise, R.id.nextQuestion);
		choice(exercise, 1, 1).performClick(); // right: moves on a second later
		click(exercise, R.id.back);
		// The negative button leaves without saving.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(exercise.isFinishing());
		// The finished screen is destroyed before the new one is built; the new practice must then
		// start at 1/7.
		endLeft();
		settle();
		ExerciseFrgAct again = exercise(sectionIntent());
		assertEquals("1/7", text(again, R.id.number));
	}

	@Test
	public void practiceTabFollowsTheChosenTitle() throws Exception {
		Activity nav = login();
		click(nav, R.id.practice);
		settle();
		chooseTitle(nav, 1);
		assertEquals("执业护士", text(nav, R.id.title));
		ExpandableListView chapters = (ExpandableListView) nav.findViewById(R.id.subjectListView);
		// The second title has a single chapter holding one question, hence 0/1.
		assertEquals(1, chapters.getExpandableListAdapter().getGroupCount());
		View chapter = chapters.getExpandableListAdapter().getChildView(0, 0, false, null, chapters);
		assertEquals("第一章 生命体征", text(chapter, R.id.outlineName));
		assertEquals("0/1", text(chapter, R.id.num));
	}

	@Test
	public void eachTypeIsMarkedRightOrWrongWithTheExplanation() throws Exception {
		ExerciseFrgAct exercise = section11();
		View first = page(exercise, 0);
		// The explanation stays hidden until the question is answered.
		assertEquals(View.GONE, first.findViewById(R.id.parse).getVisibility());
		choice(exercise, 0, 1).performClick();
		settle();
		assertEquals("1/7", text(exercise, R.id.number)); // a wrong answer stays
		// A wrong pick marks both the right option (row 0) and the picked wrong one (row 1).
		assertEquals(R.drawable.isright, mark(choiceRow(exercise, 0, 0)));
		assertEquals(R.drawable.iswrong, mark(choiceRow(exercise, 0, 1)));
		assertEquals(View.VISIBLE, first.findViewById(R.id.parse).getVisibility());
		assertTrue(text(first, R.id.parse).startsWith("治疗指数为"));

		click(exercise, R.id.nextQuestion);
		choice(exercise, 1, 1).performClick(); // right: on to the next one
		waitFor(() -> "3/7".equals(text(exercise, R.id.number)));
		assertEquals(R.drawable.isright, mark(choiceRow(exercise, 1, 1)));

		// multiple choice: marked once as many options are picked as are right
		choice(exercise, 2, 0).performClick();
		choice(exercise, 2, 1).performClick();
		settle();
		// Two picks are fewer than the right options, so nothing is marked yet and the explanation
		// stays hidden.
		assertEquals(View.GONE, page(exercise, 2).findViewById(R.id.parse).getVisibility());
		choice(exercise, 2, 2).performClick();
		settle();
		// The third pick marks the question, but it does not move on by itself: the counter stays
		// at 3/7.
		assertEquals("3/7", text(exercise, R.id.number));
		assertEquals(View.VISIBLE, page(exercise, 2).findViewById(R.id.parse).getVisibility());
		assertEquals(R.drawable.isright, mark(choiceRow(exercise, 2, 2)));
		// Row 3 was neither picked nor right, so it carries no mark.
		assertEquals(0, mark(choiceRow(exercise, 2, 3)));

		// B: each sub-question marked when answered, the explanation once all are
		click(exercise, R.id.nextQuestion);
		settle();
		assertEquals("病例组型最佳选择题", text(exercise, R.id.type));
		ViewGroup groups = (ViewGroup) page(exercise, 3).findViewById(R.id.questionItemB);
		groups.getChildAt(2).findViewById(R.id.choice).performClick(); // (1) B, right
		settle();
		assertEquals(R.drawable.isright, mark(groups.getChildAt(2)));
		assertEquals(View.GONE, page(exercise, 3).findViewById(R.id.parse).getVisibility());
		groups.getChildAt(6).findViewById(R.id.choice).performClick(); // (2) B, wrong
		settle();
		// With the second sub-question answered wrong, its right option (child 5) and the wrong
		// pick (child 6) are both marked, and only now, with both answered, does the explanation
		// show.
		assertEquals(R.drawable.isright, mark(groups.getChildAt(5)));
		assertEquals(R.drawable.iswrong, mark(groups.getChildAt(6)));
		assertEquals(View.VISIBLE, page(exercise, 3).findViewById(R.id.parse).getVisibility());

		// C: marked once every item is matched
		click(exercise, R.id.numberSelect);
		((AdapterView<?>) popup().findViewById(R.id.numbers)).performItemClick(null, 6, 6);
		settle();
		// Grid cell 6 jumps to the last question, 7/7.
		assertEquals("7/7", text(exercise, R.id.number));
		assertEquals("标准配伍题", text(exercise, R.id.type));
		View itemC = ((ViewGroup) page(exercise, 6).findViewById(R.id.questionItemC)).getChildAt(0);
		assertEquals("1.有机磷农药中毒选用", text(itemC, R.id.exercisec_content));
		matchC(exercise, 6, 0, 1); // 有机磷农药中毒: B, wrong
		settle();
		// One C item matched wrong leaves every option unmarked and the explanation hidden.
		assertEquals(0, mark(optionC(exercise, 6, 0, 0)));
		assertEquals(View.GONE, page(exercise, 6).findViewById(R.id.parse).getVisibility());
		matchC(exercise, 6, 1, 2); // 阿片类药物中毒: C, right
		settle();
		// After the second item is matched, item 0's right option, its wrong pick (option 1) and
		// item 1's right option are all marked.
		assertEquals(R.drawable.isright, mark(optionC(exercise, 6, 0, 0)));
		assertEquals(R.drawable.iswrong, mark(optionC(exercise, 6, 0, 1)));
		assertEquals(R.drawable.isright, mark(optionC(exercise, 6, 1, 2)));
		assertEquals(View.VISIBLE, page(exercise, 6).findViewById(R.id.parse).getVisibility());
		// the picked option's view bound again for another option: not ticked, not marked wrong
		HorizontalListView strip = (HorizontalListView) itemC.findViewById(R.id.cAnswer);
		// The view that showed the wrong pick is passed as the view to reuse for position 2, as a
		// scrolling strip would do.
		View reused = strip.getAdapter().getView(2, optionC(exercise, 6, 0, 1), strip);
		assertFalse(((RadioButton) reused.findViewById(R.id.answerC)).isChecked());
		assertEquals(0, mark(reused));

		// the grid shows each question's state
		click(exercise, R.id.numberSelect);
		AdapterView<?> grid = (AdapterView<?>) popup().findViewById(R.id.numbers);
		// Expected cells: 1 wrong, 2 and 3 right, 4 wrong on its second sub-question, 5 and 6
		// never answered, 7 wrong on its first C item.
		int[] art = { R.drawable.question_err, R.drawable.question_yes, R.drawable.question_yes, R.drawable.question_err,
				R.drawable.question_null, R.drawable.question_null, R.drawable.question_err };
		for (int i = 0; i < 7; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals("question " + (i + 1), art[i], shadowOf(cell.findViewById(R.id.numberBg).getBackground()).getCreatedFromResId());
		}

		// back at the first question through the grid: still marked, with its explanation
		grid.performItemClick(null, 0, 0);
		settle();
		assertEquals("1/7", text(exercise, R.id.number));
		// The wrong pick made earlier is still marked on return.
		assertEquals(R.drawable.iswrong, mark(choiceRow(exercise, 0, 1)));
		assertEquals(View.VISIBLE, page(exercise, 0).findViewById(R.id.parse).getVisibility());
	}

	@Test
	public void pictureSubQuestionsAndOptionsShowTheirPictures() throws Exception {
		login();
		// Before the practice opens, picture() is run for one row of compatibility_questions and
		// one of compatibility_items. The B page is then expected to show one picture in its first
		// group row and one in its option row.
		picture("compatibility_questions", "question_id=2001");
		picture("compatibility_items", "item_id=3002");
		ExerciseFrgAct exercise = exercise(sectionIntent());
		// Three taps on next reach index 3, the B question.
		for (int i = 0; i < 3; i++)
			click(exercise, R.id.nextQuestion);
		settle();
		ViewGroup groups = (ViewGroup) page(exercise, 3).findViewById(R.id.questionItemB);
		assertEquals(1, pictures(groups.getChildAt(0), R.id.group));
		assertEquals(1, pictures(groups.getChildAt(2), R.id.choice));
	}

	@Test
	public void aTurnedPracticeScreenShowsItsQuestionsAgain() throws Exception {
		ExerciseFrgAct exercise = section11();
		pick(exercise, 3); // a B question between two others
		// The screen is recreated, then page 3 is picked again so the pager builds it afresh; its
		// stem must come back.
		exercise = turned();
		pick(exercise, 3);
		assertEquals("男，65岁。高血压合并糖尿病，尿蛋白阳性。", text(page(exercise, 3), R.id.choiceContent));
		pick(exercise, 6); // the C question
		exercise = turned();
		pick(exercise, 6);
		assertEquals("1.有机磷农药中毒选用", text(page(exercise, 6), R.id.exercisec_content));
	}

	/** Goes to the question at index q through the number grid. */
	private static void pick(ExerciseFrgAct exercise, int q) throws InterruptedException {
		click(exercise, R.id.numberSelect);
		((AdapterView<?>) popup().findViewById(R.id.numbers)).performItemClick(null, q, q);
		settle();
	}

	@Test
	public void lookAtAnswerPreviousNextAndFontSize() throws Exception {
		ExerciseFrgAct exercise = section11();
		// Previous on the first question stays at 1/7.
		click(exercise, R.id.lastQuestion);
		settle();
		assertEquals("1/7", text(exercise, R.id.number));
		// Looking at the answer shows the explanation and the right mark; a second tap hides both
		// again.
		click(exercise, R.id.lookAnswers);
		settle();
		assertEquals(View.VISIBLE, page(exercise, 0).findViewById(R.id.parse).getVisibility());
		assertEquals(R.drawable.isright, mark(choiceRow(exercise, 0, 0)));
		click(exercise, R.id.lookAnswers);
		settle();
		assertEquals(View.GONE, page(exercise, 0).findViewById(R.id.parse).getVisibility());
		assertEquals(0, mark(choiceRow(exercise, 0, 0)));

		click(exercise, R.id.nextQuestion);
		click(exercise, R.id.nextQuestion);
		settle();
		assertEquals("3/7", text(exercise, R.id.number));
		assertEquals("多项选择题", text(exercise, R.id.type));
		click(exercise, R.id.lastQuestion);
		settle();
		assertEquals("2/7", text(exercise, R.id.number));

		// B: looking at the answer marks every sub-question's right option
		click(exercise, R.id.nextQuestion);
		click(exercise, R.id.nextQuestion);
		// On the B question, looking at the answer marks the right option of both sub-questions
		// without any pick.
		click(exercise, R.id.lookAnswers);
		settle();
		ViewGroup groups = (ViewGroup) page(exercise, 3).findViewById(R.id.questionItemB);
		assertEquals(R.drawable.isright, mark(groups.getChildAt(2)));
		assertEquals(R.drawable.isright, mark(groups.getChildAt(5)));
		click(exercise, R.id.lastQuestion);
		click(exercise, R.id.lastQuestion);
		settle();

		click(exercise, R.id.setting);
		((SeekBar) popup().findViewById(R.id.seekSet)).setProgress(10);
		TextView stem = (TextView) page(exercise, 1).findViewById(R.id.choiceContent);
		// Progress 10 gives 22; the pixel size is divided by scaledDensity so it can be compared
		// in sp.
		assertEquals(22f, stem.getTextSize() / stem.getResources().getDisplayMetrics().scaledDensity, 0.01);
		// The size is saved under TEXTSIZE; 16 is only the default read when nothing is saved.
		assertEquals(22, PreferenceUtil.readInt(exercise, "", "TEXTSIZE", 16));
		click(exercise, R.id.nextQuestion);
		click(exercise, R.id.nextQuestion);
		settle();
		TextView later = (TextView) page(exercise, 4).findViewById(R.id.choiceContent);
		// A page built after the change uses the same size.
		assertEquals(stem.getTextSize(), later.getTextSize(), 0.01);
	}

	@Test
	public void submitEarnsPointsAndKeepsThePracticeAndTheWrongAnswers() throws Exception {
		ExerciseFrgAct exercise = section11();
		choice(exercise, 0, 0).performClick(); // right
		waitFor(() -> "2/7".equals(text(exercise, R.id.number)));
		choice(exercise, 1, 0).performClick(); // wrong
		settle();

		click(exercise, R.id.submit);
		View pop = popup();
		assertEquals(View.VISIBLE, pop.findViewById(R.id.bottom).getVisibility());
		pop.findViewById(R.id.submit).performClick();
		waitFor(() -> dialog() != null && dialog().isShowing());
		// One right answer earns one point here.
		assertEquals("恭喜您获取了1积分", text(dialog().findViewById(R.id.dialog_view), R.id.score));
		dialog().findViewById(R.id.cancel).performClick();
		assertTrue(exercise.isFinishing());

		// One stored practice with 1 right out of the section's 7 questions, so accuracy is 1/7 =
		// 0.142...
		List<UserExerciseCountBean> practices = new CountDao(app).getExerciseCountBeans(1);
		assertEquals(1, practices.size());
		assertEquals("1", practices.get(0).getRight());
		assertTrue(practices.get(0).getAccuracy().startsWith("0.142"));
		// Only question 2, the one answered wrong, is kept among the wrong answers for section 11.
		List<Question> wrong = new WrongDao(app).getQuestionsBySubject(new String[] { userId(), "11" });
		assertEquals(1, wrong.size());
		assertEquals(2, wrong.get(0).getId());
		// One point transaction is stored, worth 1.
		List<PointTransactionBean> points = new PointTransacationDao(app).findPoint(10, 0);
		assertEquals(1, points.size());
		assertEquals(1, points.get(0).getPointValue());
	}

	@Test
	public void collectedQuestionShowsAndIsInTheCollections() throws Exception {
		ExerciseFrgAct exercise = section11();
		assertEquals(R.drawable.collect, top(exercise, R.id.collect));
		click(exercise, R.id.collect);
		waitFor(() -> "成功收藏".equals(toast()));
		assertEquals(R.drawable.collected, top(exercise, R.id.collect));

		// Collections are listed by day in yyyy-MM-dd form, so today's date is the only one.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(Arrays.asList(today), new CollectDao(app).getDates(1));
		List<Question> collected = new CollectDao(app).getQuestionsBySubject(new String[] { userId(), "11" });
		assertEquals(1, collected.size());
		assertEquals(1, collected.get(0).getId());

		// The collect art follows the question: the next one shows uncollected, and the first
		// shows collected again on return.
		click(exercise, R.id.nextQuestion);
		settle();
		assertEquals(R.drawable.collect, top(exercise, R.id.collect));
		click(exercise, R.id.lastQuestion);
		settle();
		assertEquals(R.drawable.collected, top(exercise, R.id.collect));
	}

	@Test
	public void collectIsRefusedWhenCollectedElsewhereOrOffline() throws Exception {
		login();
		// the same account collects the first question on another phone
		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("token", "add");
		pairs.put("json", new ExerciseDao(app).getCollectJson(11, new ExerciseDao(app).getQuestions(11).get(0)));
		NetWorkUtil.doPost("http://api.example:8080/app/front/userCollectionAct.htm", pairs);

		ExerciseFrgAct exercise = exercise(sectionIntent());
		click(exercise, R.id.collect);
		// The refusal shows as a toast, and the button's art still turns to collected.
		waitFor(() -> "该题已经收藏过了".equals(toast()));
		assertEquals(R.drawable.collected, top(exercise, R.id.collect));

		click(exercise, R.id.nextQuestion);
		settle();
		// Offline, collecting is refused at once with no waiting, and the art stays uncollected.
		network(false);
		click(exercise, R.id.collect);
		assertEquals("当前无网，不能进行题目收藏", toast());
		assertEquals(R.drawable.collect, top(exercise, R.id.collect));
	}

	@Test
	public void noteIsWrittenChangedAndListedInThePersonalCentre() throws Exception {
		Activity nav = login();
		ExerciseFrgAct exercise = exercise(sectionIntent());
		page(exercise, 0).findViewById(R.id.addNotes).performClick();
		EditText note = (EditText) popup().findViewById(R.id.notes);
		// A question with no note opens an empty editor.
		assertEquals("", note.getText().toString());
		note.setText("治疗指数越大越安全");
		popup().findViewById(R.id.confirm).performClick();
		settle();

		page(exercise, 0).findViewById(R.id.addNotes).performClick();
		note = (EditText) popup().findViewById(R.id.notes);
		// Reopening shows the saved note, which is then replaced.
		assertEquals("治疗指数越大越安全", note.getText().toString());
		note.setText("LD50/ED50");
		popup().findViewById(R.id.confirm).performClick();
		settle();
		page(exercise, 0).findViewById(R.id.addNotes).performClick();
		assertEquals("LD50/ED50", text(popup(), R.id.notes));

		click(nav, R.id.personcenter);
		settle();
		click(nav, R.id.notes);
		Activity notes = open(next());
		ExpandableListView list = (ExpandableListView) notes.findViewById(R.id.tileList);
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		View chapter = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		assertEquals("第一章 药理学基础", text(chapter, R.id.outlineName));
		// One chapter with a count of 1: changing the note did not add a second one.
		assertEquals("1", text(chapter, R.id.num));
	}

	// ---- helpers ----

	/** The art over a toolbar button. */
	private static int top(Activity activity, int id) {
		// Index 1 of getCompoundDrawables is the top drawable; the resource it was made from
		// identifies the art.
		return shadowOf(((TextView) activity.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
	}

	private String userId() {
		// The user id as a string, the first argument the DAO queries below take.
		return MyApplication.getUserbean(app).getUserId() + "";
	}

	/** The art of an option row's right/wrong mark (0 when none). */
	private static int mark(View row) {
		android.graphics.drawable.Drawable d = row.findViewById(R.id.isAnswer).getBackground();
		// A missing background and a transparent one both count as no mark, so either compares as
		// 0.
		int art = d == null ? 0 : shadowOf(d).getCreatedFromResId();
		return art == R.color.transparent ? 0 : art;
	}

	/** Item i of the C question at index q takes option k. */
	private static void matchC(ExerciseFrgAct exercise, int q, int i, int k) {
		optionC(exercise, q, i, k).findViewById(R.id.answerC).performClick();
	}

	private static View optionC(ExerciseFrgAct exercise, int q, int i, int k) {
		View item = ((ViewGroup) page(exercise, q).findViewById(R.id.questionItemC)).getChildAt(i);
		// Child 0 of the item's option strip holds the option views, and k picks one of them.
		return ((ViewGroup) ((ViewGroup) item.findViewById(R.id.cAnswer)).getChildAt(0)).getChildAt(k);
	}

	private static View choiceRow(ExerciseFrgAct exercise, int q, int i) {
		// Rows are the list's laid-out children, so only rows already laid out can be read.
		return ((ViewGroup) page(exercise, q).findViewById(R.id.choiceItems)).getChildAt(i);
	}

	/** Ends the practice screens that were left, as Android does. */
	private void endLeft() {
		// Only screens that finished are destroyed; a screen still in use is left as it is.
		for (ActivityController<ExerciseFrgAct> c : exercises)
			if (c.get().isFinishing() && !c.get().isDestroyed())
				c.pause().stop().destroy();
	}

	/** Opens the practice screen, as OutlineAct does, and waits for its questions. */
	private ExerciseFrgAct exercise(Intent intent) throws InterruptedException {
		// Screens left earlier are destroyed first, as the system would before the next one shows.
		endLeft();
		ActivityController<ExerciseFrgAct> c = Robolectric.buildActivity(ExerciseFrgAct.class, intent).setup();
		exercises.add(c);
		// The screen is ready once the counter reads like 1/7 and the first page exists.
		waitFor(() -> text(c.get(), R.id.number).matches("\\d+/\\d+") && page(c.get(), 0) != null);
		return c.get();
	}

	/** The practice screen opened last, made again by the system as when the phone is turned. */
	private ExerciseFrgAct turned() throws InterruptedException {
		// The last screen built is recreated in place, and the controller then gives the new
		// activity; a set pager adapter means pages can be built again.
		ActivityController<ExerciseFrgAct> c = exercises.get(exercises.size() - 1);
		c.recreate();
		waitFor(() -> ((AutoNotifyViewPager) c.get().findViewById(R.id.question)).getAdapter() != null);
		return c.get();
	}

	/** The first section's practice, with the extras OutlineAct gives it. */
	private Intent sectionIntent() {
		Intent intent = new Intent(app, ExerciseFrgAct.class);
		intent.putExtra("type", "exercise");
		// Section 11 holds the 7 questions the tests count through; questions is left empty.
		intent.putExtra("outletId", 11);
		intent.putExtra("questions", "");
		return intent;
	}

	private ExerciseFrgAct section11() throws Exception {
		login();
		return exercise(sectionIntent());
	}

	/** The view of the question at index i, once the pager has made it. */
	private static View page(ExerciseFrgAct exercise, int i) {
		android.support.v4.app.Fragment f = exercise.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.question + ":" + i);
		return f == null ? null : f.getView();
	}

	/** Option i of the A question at index q. */
	private static View choice(ExerciseFrgAct exercise, int q, int i) {
		// The RadioButton in row i of the A question's laid-out option rows.
		return ((ViewGroup) page(exercise, q).findViewById(R.id.choiceItems)).getChildAt(i).findViewById(R.id.choice);
	}

	/** Taps a dialog button (the dialog hands the tap on through the main looper). */
	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// The tap reaches the listener only when the main looper runs, hence idle().
		idle();
	}

	private static Dialog dialog() {
		// The dialog shown last, which after a submit is the points dialog.
		return ShadowDialog.getLatestDialog();
	}
}
