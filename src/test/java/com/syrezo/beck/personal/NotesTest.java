package com.syrezo.beck.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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
		assertEquals("执业药师", ((TextView) list.findViewById(R.id.title)).getText().toString());
		assertEquals(1, chapters.getExpandableListAdapter().getGroupCount());
		View chapter = chapters.getExpandableListAdapter().getChildView(0, 0, true, null, chapters);
		assertEquals("第一章 药理学基础", ((TextView) chapter.findViewById(R.id.outlineName)).getText().toString());
		assertEquals("1", ((TextView) chapter.findViewById(R.id.num)).getText().toString());

		chapters.performItemClick(chapter, 1, 0);
		Activity summary = open(next());
		idle();
		ListView byTime = (ListView) summary.findViewById(R.id.notes);
		assertEquals(1, byTime.getAdapter().getCount());
		View day = byTime.getAdapter().getView(0, null, byTime);
		assertEquals("今天", ((TextView) day.findViewById(R.id.date)).getText().toString());
		ListView questions = (ListView) day.findViewById(R.id.notes);
		assertEquals(1, questions.getAdapter().getCount());
		questions.performItemClick(null, 0, 0);
		Activity noted = open(next());
		waitFor(() -> PersonalTest.pager(noted).getAdapter() != null);
		TextView text = (TextView) page(noted, 0).findViewById(R.id.notes);
		assertEquals("治疗指数越大越安全", text.getText().toString());
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals("1/1", ((TextView) noted.findViewById(R.id.number)).getText().toString());

		click(summary, R.id.outlet);
		idle();
		ListView bySection = (ListView) summary.findViewById(R.id.notes);
		View section = bySection.getAdapter().getView(0, null, bySection);
		assertEquals("第一节 药效学与药动学", ((TextView) section.findViewById(R.id.name)).getText().toString());
		assertTrue(((TextView) section.findViewById(R.id.note)).getText().toString().startsWith("1"));
		bySection.performItemClick(section, 0, 0);
		Intent outlet = next();
		assertEquals("outlet", outlet.getStringExtra("notes"));
		Activity all = open(outlet);
		waitFor(() -> PersonalTest.pager(all).getAdapter() != null);
		assertEquals("治疗指数越大越安全", ((TextView) page(all, 0).findViewById(R.id.notes)).getText().toString());
	}
}
