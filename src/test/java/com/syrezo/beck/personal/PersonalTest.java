package com.syrezo.beck.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.syrezo.beck.AppTest;
import com.syrezo.beck.R;
import com.syrezo.beck.act.ExamRes;
import com.syrezo.beck.bean.QuestionAAnswer;
import com.syrezo.beck.db.ExamPaperDao;
import com.syrezo.beck.fragmentAct.ExamFrgAct;
import com.syrezo.beck.fragmentAct.ExerciseFrgAct;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Records made through the practice and exam screens, and the way into the personal centre. */
public abstract class PersonalTest extends AppTest {

	/** The main screen with the personal-centre tab shown. */
	protected Activity centre(Activity main) throws Exception {
		click(main, R.id.personcenter);
		waitFor(() -> main.findViewById(R.id.questioncollect) != null);
		return main;
	}

	/** Opens a screen of the personal centre by its button; the screen it starts. */
	protected Activity from(Activity screen, int id) throws Exception {
		click(screen, id);
		Intent next = next();
		assertNotNull(next);
		return open(next);
	}

	/**
	 * Practises a section on the practice screen as OutlineAct opens it: the first question answered wrong,
	 * collected and given a note, the second (if any) answered right (the screen moves on by itself), then submitted, the points dialog closed.
	 */
	protected void practise(int outletId, String note) throws Exception {
		Intent intent = new Intent(app, ExerciseFrgAct.class);
		intent.putExtra("type", "exercise");
		intent.putExtra("outletId", outletId);
		intent.putExtra("questions", "");
		ActivityController<ExerciseFrgAct> screen = Robolectric.buildActivity(ExerciseFrgAct.class, intent).setup();
		Activity act = screen.get();
		waitFor(() -> pager(act).getAdapter() != null);
		choose(act, 0, false);
		ShadowToast.reset();
		click(act, R.id.collect);
		waitFor(() -> "成功收藏".equals(toast()));
		page(act, 0).findViewById(R.id.addNotes).performClick();
		((EditText) popup().findViewById(R.id.notes)).setText(note);
		popup().findViewById(R.id.confirm).performClick();
		if (pager(act).getAdapter().getCount() > 1) {
			click(act, R.id.nextQuestion);
			choose(act, 1, true);
			waitFor(() -> text(act, R.id.number).startsWith("3/"));
		}
		click(act, R.id.submit);
		popup().findViewById(R.id.submit).performClick();
		waitFor(() -> act.isFinishing() || points() != null);
		if (!act.isFinishing())
			points().findViewById(R.id.cancel).performClick();
		screen.pause().stop().destroy();
	}

	/** The points dialog a submit shows, while it shows. */
	private static Dialog points() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.score) != null ? dialog : null;
	}

	/** Takes local paper 1 as ExamPaper starts it: the first question answered right, then handed in (ExamRes follows). */
	protected void takeExam() throws Exception {
		Intent intent = new Intent(app, ExamFrgAct.class);
		intent.putExtra("type", "exam");
		intent.putExtra("examPaperBean", new ExamPaperDao(app).getPaper("1"));
		intent.putExtra("questions", "");
		ActivityController<ExamFrgAct> screen = Robolectric.buildActivity(ExamFrgAct.class, intent).setup();
		Activity act = screen.get();
		waitFor(() -> pager(act).getAdapter() != null);
		choose(act, 0, true);
		click(act, R.id.hand);
		popup().findViewById(R.id.submit).performClick();
		assertEquals(ExamRes.class.getName(), next().getComponent().getClassName());
		screen.pause().stop().destroy();
	}

	/**
	 * A by-date and by-subject screen of the personal centre (collections, wrong book) after a practice of section 11:
	 * today's row holds its question, which opens with the given back label; by subject, the chapter, its section and
	 * the question again.
	 */
	protected void byDateAndBySubject(int button, int list, String label) throws Exception {
		Activity main = login();
		practise(11, "笔记");
		Activity screen = from(centre(main), button);
		idle();
		assertEquals("执业药师", text(screen, R.id.title));
		ListView days = (ListView) screen.findViewById(list);
		assertEquals(1, days.getAdapter().getCount());
		View day = days.getAdapter().getView(0, null, days);
		assertEquals("今天", text(day, R.id.date));
		assertEquals("", text(day, R.id.month));
		ListView questions = (ListView) day.findViewById(R.id.notes);
		assertEquals(1, questions.getAdapter().getCount());
		questions.performItemClick(null, 0, 0);
		Activity one = open(next());
		assertEquals("药物的治疗指数是指", firstStem(one));
		assertEquals(label, text(one, R.id.back));
		assertEquals("1/1", text(one, R.id.number));

		click(screen, R.id.subject);
		idle();
		assertEquals("药学专业知识", subject(screen, list));
		View chapter = chapter(screen, list);
		assertEquals("第一章 药理学基础", text(chapter, R.id.outlineName));
		((ExpandableListView) screen.findViewById(list)).performItemClick(chapter, 1, 0);
		Activity sections = open(next());
		ListView outlets = (ListView) sections.findViewById(list);
		View section = outlets.getAdapter().getView(0, null, outlets);
		assertEquals("第一节 药效学与药动学", text(section, R.id.subjectName));
		outlets.performItemClick(section, 0, 0);
		Activity all = open(next());
		assertEquals("药物的治疗指数是指", firstStem(all));
		assertEquals("1/1", text(all, R.id.number));

		assertEquals("药物的治疗指数是指", dayQuestion(turned(screen, R.id.date), list));
		assertEquals("药物的治疗指数是指", dayQuestion(turned(screen, R.id.subject), list));
	}

	/** A second copy of the screen, on the tab given, made again by the system as when the phone is turned; the new one. */
	static Activity turned(Activity screen, int tab) {
		ActivityController<? extends Activity> copy = Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup();
		idle();
		click(copy.get(), tab);
		idle();
		copy.recreate();
		idle();
		return copy.get();
	}

	/** The stem of the first question in the first day row of a by-date list. */
	static String dayQuestion(Activity screen, int list) {
		ListView days = (ListView) screen.findViewById(list);
		ListView questions = (ListView) days.getAdapter().getView(0, null, days).findViewById(R.id.notes);
		return text(questions.getAdapter().getView(0, null, questions), R.id.content);
	}

	/** The first subject of a by-subject list. */
	static String subject(Activity screen, int list) {
		ExpandableListView tree = (ExpandableListView) screen.findViewById(list);
		return text(tree.getExpandableListAdapter().getGroupView(0, true, null, tree), R.id.subjectName);
	}

	/** The first chapter of a by-subject list. */
	static View chapter(Activity screen, int list) {
		ExpandableListView tree = (ExpandableListView) screen.findViewById(list);
		return tree.getExpandableListAdapter().getChildView(0, 0, true, null, tree);
	}

	/** Waits for the question screen's pages; the stem of the first. */
	static String firstStem(Activity act) throws InterruptedException {
		waitFor(() -> pager(act).getAdapter() != null);
		return text(page(act, 0), R.id.choiceContent);
	}

	static ViewPager pager(Activity act) {
		return (ViewPager) act.findViewById(R.id.question);
	}

	/** The view of page i, as the screen itself finds its fragments. */
	static View page(Activity act, int i) {
		ViewPager pager = pager(act);
		return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
	}

	/** Taps a right or a wrong option of the type-A question on page i. */
	static void choose(Activity act, int i, boolean right) {
		ListView items = (ListView) page(act, i).findViewById(R.id.choiceItems);
		for (int k = 0; k < items.getAdapter().getCount(); k++)
			if ((((QuestionAAnswer) items.getAdapter().getItem(k)).getIsAnswer() == 1) == right) {
				items.getAdapter().getView(k, null, items).findViewById(R.id.choice).performClick();
				return;
			}
	}
}
