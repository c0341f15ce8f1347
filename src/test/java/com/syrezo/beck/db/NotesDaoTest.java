package com.syrezo.beck.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.Userbean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotesDaoTest {

	@Test
	public void noteAddedOnAQuestionListsItsSubjectAndChapter() {
		Context context = RuntimeEnvironment.getApplication();
		Userbean user = new Userbean();
		user.setUserId(7);
		MyApplication.setUserbean(user);
		new NotesDao(context).addNotes(1, 11, 6, 1, "治疗指数");

		assertEquals("治疗指数", new NotesDao(context).getNotes(11, 1));
		assertEquals(1, new SubjectDao(context).selectNotes(1).size());
		assertEquals(1, new SubjectDao(context).selectNotes(1).get(0).getId());
		assertEquals(1, new OutLetDao(context).findAllNotes(1).get(0).getOutlineId());
	}

}
