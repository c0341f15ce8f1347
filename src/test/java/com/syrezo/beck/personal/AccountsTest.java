/*
 * Makes two accounts share one phone. The first practises section 11 with its own note and takes
 * local paper 1. The second practises the same section with a different note. Each personal-centre
 * screen the second account opens (notes, collections, wrong questions, practice and exam
 * statistics) must then show only its own single record. This runs the PersonalTest helpers in the
 * order they need: login, centre, practise, and takeExam.
 */
package com.syrezo.beck.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.syrezo.beck.R;

import org.junit.Test;

/** A second account on the same phone sees only its own notes, collections, wrong questions and statistics. */
public class AccountsTest extends PersonalTest {

	@Test
	public void anotherAccountSeesOnlyItsOwnRecords() throws Exception {
		// Only the first account's records are made here; its main activity is not kept.
		centre(login());
		practise(11, "甲的笔记");
		takeExam();
		// A second login gives the account whose screens are checked from here on.
		Activity main = centre(login());
		practise(11, "乙的笔记");

		Activity notes = from(main, R.id.notes);
		View chapter = chapter(notes, R.id.tileList);
		// A count of 1, not 2, shows the first account's note is not counted.
		assertEquals("1", text(chapter, R.id.num));
		((ExpandableListView) notes.findViewById(R.id.tileList)).performItemClick(chapter, 1, 0);
		Activity summary = open(next());
		idle();
		ListView byTime = (ListView) summary.findViewById(R.id.notes);
		assertEquals(1, byTime.getAdapter().getCount());
		ListView noted = (ListView) byTime.getAdapter().getView(0, null, byTime).findViewById(R.id.notes);
		noted.performItemClick(null, 0, 0);
		Activity note = open(next());
		firstStem(note);
		// The note on the question is the second account's, not the first's.
		assertEquals("乙的笔记", text(page(note, 0), R.id.notes));

		Activity collect = from(main, R.id.questioncollect);
		idle();
		assertEquals(1, ((ListView) collect.findViewById(R.id.collects)).getAdapter().getCount());
		Activity wrong = from(main, R.id.wrongrepeat);
		idle();
		assertEquals(1, ((ListView) wrong.findViewById(R.id.wrongs)).getAdapter().getCount());

		Activity statistics = from(main, R.id.practicecount);
		idle();
		assertEquals("1", text(chapter(statistics, R.id.titleList), R.id.num));
		ExpandableListView chapters = (ExpandableListView) statistics.findViewById(R.id.titleList);
		// Flat position 3 of the statistics tree is a chapter neither account practised, so
		// tapping it must start nothing.
		chapters.performItemClick(null, 3, 0);
		idle();
		assertNull("a chapter never practised opens nothing", shadowOf(app).getNextStartedActivity());
		// On the exam tab the list is empty, because only the first account took the paper.
		click(statistics, R.id.exam);
		idle();
		((ExpandableListView) statistics.findViewById(R.id.titleList)).performItemClick(null, 1, 0);
		Activity exams = open(next());
		assertEquals(0, ((ListView) exams.findViewById(R.id.examsListView)).getAdapter().getCount());
		assertEquals("暂无考试统计", toast());
	}
}
