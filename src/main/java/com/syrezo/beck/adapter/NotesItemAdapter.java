/*
 * Shows one line of text per question in notesitem_item rows and picks the field from the
 * question's concrete subtype. QuestionA shows its content, QuestionB its title, and QuestionC its
 * memo rendered from HTML. The single TextView per row is cached in a ViewHolder tag.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.QuestionA;
import com.syrezo.beck.bean.QuestionB;
import com.syrezo.beck.bean.QuestionC;

import java.util.List;

/**
 * 一天里的题目，显示题干
 */
public class NotesItemAdapter extends BaseAdapter {
	List<Question> questions;
	private LayoutInflater inflater;

	/**
	 * Unlike the other adapters in this package, this constructor takes the context first.
	 */
	public NotesItemAdapter(Context context, List<Question> questions) {
		this.questions = questions;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.notesitem_item, null);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Question question = questions.get(position);
		// The instanceof checks run in the order A, B, C, so a type that extends one of these is
		// shown by the first class it matches.
		if (question instanceof QuestionA) {
			holder.content.setText(((QuestionA) question).getQuestionContent());
		} else if (question instanceof QuestionB) {
			holder.content.setText(((QuestionB) question).getQuestionTitle());
		} else if (question instanceof QuestionC) {
			// Html.fromHtml turns the memo's markup into styled text, so its tags are rendered
			// rather than shown literally.
			holder.content.setText(Html.fromHtml(((QuestionC) question).getMemo()));
		}
		return convertView;
	}

	class ViewHolder {
		TextView content;
	}

}
