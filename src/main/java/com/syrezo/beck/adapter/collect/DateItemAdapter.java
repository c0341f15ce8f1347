/*
 * Adds nothing to NotesItemAdapter; it only passes the context and question list straight through,
 * so each row renders exactly like a notes row.
 */
package com.syrezo.beck.adapter.collect;

import android.content.Context;

import com.syrezo.beck.adapter.NotesItemAdapter;
import com.syrezo.beck.bean.Question;

import java.util.List;

/**
 * 一天里收藏（或做错）的题目，与笔记的题目行相同
 */
public class DateItemAdapter extends NotesItemAdapter {

	public DateItemAdapter(Context context, List<Question> questions) {
		super(context, questions);
	}

}
