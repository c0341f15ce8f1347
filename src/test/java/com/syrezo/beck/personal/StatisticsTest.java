/*
 * Checks the personal centre's statistics screen after one chapter practice and one handed-in
 * exam. The practice tab lists the chapter with its count, opens that chapter's sessions and
 * replays one with its ticked answer. The exam tab lists the handed-in exam and reopens it for
 * review only. Rows are built straight from the list adapters rather than read from laid-out
 * children, so the asserts do not depend on what is on screen.
 */
package com.syrezo.beck.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.syrezo.beck.R;

import org.junit.Test;

/** Job 25: practice per chapter replayed with its answers, and handed-in exams shown with theirs. */
public class StatisticsTest extends PersonalTest {

	@Test
	public void practiceAndExamStatistics() throws Exception {
		Activity main = login();
		practise(11, "笔记");
		takeExam();
		// The statistics screen is opened only once both the practice and the exam exist, so its
		// lists are loaded with them.
		Activity statistics = from(centre(main), R.id.practicecount);
		idle();
		ExpandableListView chapters = (ExpandableListView) statistics.findViewById(R.id.titleList);
		View chapter = chapters.getExpandableListAdapter().getChildView(0, 0, true, null, chapters);
		assertEquals("第一章 药理学基础", text(chapter, R.id.outlineName));
		assertEquals("1", text(chapter, R.id.num));
		// Flat position 1 is the row after the first group's header, which is the chapter row just
		// built.
		chapters.performItemClick(chapter, 1, 0);
		Activity count = open(next());
		waitFor(() -> ((ListView) count.findViewById(R.id.countListview)).getAdapter() != null);
		assertEquals("1", text(count, R.id.count));
		assertEquals("9", text(count, R.id.sum));
		assertEquals("1", text(count, R.id.right));
		ListView sessions = (ListView) count.findViewById(R.id.countListview);
		assertEquals(1, sessions.getAdapter().getCount());
		// 14% agrees with one right answer over seven questions (1/7 = 0.142...), the rate the
		// practice tests find stored for section 11.
		assertEquals("正确率14%", text(sessions.getAdapter().getView(0, null, sessions), R.id.accuracy));
		sessions.performItemClick(null, 0, 0);
		Activity replay = open(next());
		assertEquals("药物的治疗指数是指", firstStem(replay));
		assertEquals("练习统计", text(replay, R.id.back));
		// The replay shows the one option that was ticked in that session.
		assertEquals(1, checked(page(replay, 0)));

		click(statistics, R.id.exam);
		idle();
		ExpandableListView kinds = (ExpandableListView) statistics.findViewById(R.id.titleList);
		kinds.performItemClick(kinds.getExpandableListAdapter().getChildView(0, 0, true, null, kinds), 1, 0);
		Activity exams = open(next());
		ListView handedIn = (ListView) exams.findViewById(R.id.examsListView);
		assertEquals(1, handedIn.getAdapter().getCount());
		View exam = handedIn.getAdapter().getView(0, null, handedIn);
		assertEquals("模拟试卷一", text(exam, R.id.examName));
		assertEquals("答对1", text(exam, R.id.rightAmount));
		exam.findViewById(R.id.lookup).performClick();
		Activity review = open(next());
		assertEquals("药物的治疗指数是指", firstStem(review));
		assertEquals(1, checked(page(review, 0)));
		assertFalse("a handed-in exam is not handed in again", review.findViewById(R.id.hand).isClickable());

		// Each tab is remade by turned() and must still list the first chapter.
		assertEquals("第一章 药理学基础", text(chapter(turned(statistics, R.id.exercise), R.id.titleList), R.id.outlineName));
		assertEquals("第一章 药理学基础", text(chapter(turned(statistics, R.id.exam), R.id.titleList), R.id.outlineName));
	}

	/** How many options of a type-A page are ticked. */
	private static int checked(View page) {
		ListView items = (ListView) page.findViewById(R.id.choiceItems);
		int n = 0;
		// Each row is built afresh from the adapter with no view to reuse, so options that are not
		// laid out are counted too.
		for (int k = 0; k < items.getAdapter().getCount(); k++)
			n += ((CompoundButton) items.getAdapter().getView(k, null, items).findViewById(R.id.choice)).isChecked() ? 1 : 0;
		return n;
	}
}
