/*
 * Checks that the collections, wrong answers, notes and statistics screens list only the records
 * of the chosen title, after practice under both titles and an exam. A title chosen on one screen
 * carries over to the next screen opened, so the order of the steps below decides which title each
 * assert expects.
 */
package com.syrezo.beck.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.syrezo.beck.R;

import org.junit.Test;

/** Every list of the personal centre holds the records of the user's title, which the pop-up switches on both tabs. */
public class TitleTest extends PersonalTest {

	@Test
	public void collectionsWrongBookNotesAndStatisticsFollowTheTitle() throws Exception {
		Activity main = centre(login());
		practise(11, "药");
		practise(31, "护");
		takeExam();
		Activity collect = from(main, R.id.questioncollect);
		idle();
		assertEquals("药物的治疗指数是指", dayQuestion(collect, R.id.collects));
		// Index 1 is the second title; the collected question shown changes with it.
		chooseTitle(collect, 1);
		assertEquals("执业护士", text(collect, R.id.title));
		assertEquals("成人腋下温度的正常范围是", dayQuestion(collect, R.id.collects));
		click(collect, R.id.subject);
		idle();
		assertEquals("基础护理学", subject(collect, R.id.collects));

		// No title is chosen here: the wrong answers screen opens with the second title picked on
		// the collections screen.
		Activity wrong = from(main, R.id.wrongrepeat);
		idle();
		assertEquals("执业护士", text(wrong, R.id.title));
		assertEquals("成人腋下温度的正常范围是", dayQuestion(wrong, R.id.wrongs));
		click(wrong, R.id.subject);
		idle();
		// The switch back to the first title is made on the subject tab, and the notes screen
		// opened next starts from it.
		chooseTitle(wrong, 0);
		assertEquals("药学专业知识", subject(wrong, R.id.wrongs));
		click(wrong, R.id.date);
		idle();
		assertEquals("药物的治疗指数是指", dayQuestion(wrong, R.id.wrongs));

		Activity notes = from(main, R.id.notes);
		assertEquals("第一章 药理学基础", text(chapter(notes, R.id.tileList), R.id.outlineName));
		chooseTitle(notes, 1);
		assertEquals("第一章 生命体征", text(chapter(notes, R.id.tileList), R.id.outlineName));

		Activity statistics = from(main, R.id.practicecount);
		idle();
		// The nursing subject shows because the notes screen last switched to the second title.
		assertEquals("基础护理学", subject(statistics, R.id.titleList));
		click(statistics, R.id.exam);
		idle();
		chooseTitle(statistics, 0);
		ExpandableListView kinds = (ExpandableListView) statistics.findViewById(R.id.titleList);
		// Flat position 1 opens the exam list under the first title, which holds the one exam
		// taken.
		kinds.performItemClick(null, 1, 0);
		Activity exams = open(next());
		assertEquals(1, ((ListView) exams.findViewById(R.id.examsListView)).getAdapter().getCount());
		click(statistics, R.id.exercise);
		idle();
		assertEquals("药学专业知识", subject(statistics, R.id.titleList));
	}
}
