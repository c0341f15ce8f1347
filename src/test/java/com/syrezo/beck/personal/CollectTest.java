package com.syrezo.beck.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.syrezo.beck.R;

import org.junit.Test;

/** Job 23: the questions collected while practising, by date and by subject. */
public class CollectTest extends PersonalTest {

	@Test
	public void collectedQuestionsByDateAndBySubject() throws Exception {
		Activity main = login();
		practise(11, "笔记");
		Activity collect = from(centre(main), R.id.questioncollect);
		idle();
		assertEquals("执业药师", text(collect, R.id.title));
		ListView days = (ListView) collect.findViewById(R.id.collects);
		assertEquals(1, days.getAdapter().getCount());
		View day = days.getAdapter().getView(0, null, days);
		assertEquals("今天", text(day, R.id.date));
		assertEquals("", text(day, R.id.month));
		ListView questions = (ListView) day.findViewById(R.id.notes);
		assertEquals(1, questions.getAdapter().getCount());
		questions.performItemClick(null, 0, 0);
		Activity one = open(next());
		assertEquals("药物的治疗指数是指", firstStem(one));
		assertEquals("收藏", text(one, R.id.back));
		assertEquals("1/1", text(one, R.id.number));

		click(collect, R.id.subject);
		idle();
		ExpandableListView subjects = (ExpandableListView) collect.findViewById(R.id.collects);
		assertEquals("药学专业知识", text(subjects.getExpandableListAdapter().getGroupView(0, true, null, subjects), R.id.subjectName));
		View chapter = subjects.getExpandableListAdapter().getChildView(0, 0, true, null, subjects);
		assertEquals("第一章 药理学基础", text(chapter, R.id.outlineName));
		subjects.performItemClick(chapter, 1, 0);
		Activity sections = open(next());
		ListView list = (ListView) sections.findViewById(R.id.collects);
		View section = list.getAdapter().getView(0, null, list);
		assertEquals("第一节 药效学与药动学", text(section, R.id.subjectName));
		list.performItemClick(section, 0, 0);
		Activity all = open(next());
		assertEquals("药物的治疗指数是指", firstStem(all));
		assertEquals("1/1", text(all, R.id.number));
	}
}
