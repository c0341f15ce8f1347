/*
 * Practises section 11 once, leaving a note, then walks the personal centre's notes screens. It
 * goes from the chapter tree to the by-time summary, opens the noted question with its note shown,
 * and then uses the by-section tab. It ends by rebuilding the summary as after a rotation, on each
 * tab in turn, and checks that the single note is still listed.
 */
package com.syrezo.beck.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrezo.beck.R;

import org.junit.Test;

/** Job 22: the notes written while practising, by chapter, by time and by section. */
public class NotesTest extends PersonalTest {

	@Test
	public void notesOfAChapterByTimeAndBySection() throws Exception {
		Activity main = login();
		practise(11, "治疗指数越大越安全");
		Activity list = from(centre(main), R.id.notes);
		ExpandableListView chapters = (ExpandableListView) list.findViewById(R.id.tileList);
		assertEquals("我的笔记", text(list, R.id.back));
		assertEquals("执业药师", text(list, R.id.title));
		// A single practised section gives a single group in the chapter tree.
		assertEquals(1, chapters.getExpandableListAdapter().getGroupCount());
		View chapter = chapters.getExpandableListAdapter().getChildView(0, 0, true, null, chapters);
		assertEquals("第一章 药理学基础", text(chapter, R.id.outlineName));
		assertEquals("1", text(chapter, R.id.num));

		// Flat position 1 is the chapter row just checked, which opens the summary screen.
		chapters.performItemClick(chapter, 1, 0);
		Activity summary = open(next());
		idle();
		ListView byTime = (ListView) summary.findViewById(R.id.notes);
		assertEquals(1, byTime.getAdapter().getCount());
		View day = byTime.getAdapter().getView(0, null, byTime);
		// The note was written during this run, so its day row is labelled 今天.
		assertEquals("今天", text(day, R.id.date));
		ListView questions = (ListView) day.findViewById(R.id.notes);
		assertEquals(1, questions.getAdapter().getCount());
		questions.performItemClick(null, 0, 0);
		Activity noted = open(next());
		assertEquals("药物的治疗指数是指", firstStem(noted));
		TextView text = (TextView) page(noted, 0).findViewById(R.id.notes);
		assertEquals("治疗指数越大越安全", text.getText().toString());
		assertEquals(View.VISIBLE, text.getVisibility());
		// "1/1" shows that only the noted question is opened, not the whole section.
		assertEquals("1/1", text(noted, R.id.number));

		// The by-section tab reuses the same notes list view, so it is looked up again after the
		// switch.
		click(summary, R.id.outlet);
		idle();
		ListView bySection = (ListView) summary.findViewById(R.id.notes);
		View section = bySection.getAdapter().getView(0, null, bySection);
		assertEquals("第一节 药效学与药动学", text(section, R.id.name));
		assertEquals("1条笔记", text(section, R.id.note));
		bySection.performItemClick(section, 0, 0);
		Activity all = open(next());
		assertEquals("药物的治疗指数是指", firstStem(all));
		assertEquals("治疗指数越大越安全", text(page(all, 0), R.id.notes));

		// turned builds a fresh copy of the summary, switches to the given tab and recreates it,
		// so each tab must still list its one row after recreation.
		assertEquals(1, ((ListView) turned(summary, R.id.custom).findViewById(R.id.notes)).getAdapter().getCount());
		assertEquals(1, ((ListView) turned(summary, R.id.outlet).findViewById(R.id.notes)).getAdapter().getCount());
	}
}
