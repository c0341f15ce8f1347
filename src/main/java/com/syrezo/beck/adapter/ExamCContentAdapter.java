/*
 * Read-only list of QuestionCAnswer choices, each shown as its item number followed by its text,
 * or by an image from ViewUtils.getImage when isImg is nonzero. Text size starts at the TEXTSIZE
 * preference (16 when unset), and refresh changes it and redraws. No click handling is attached to
 * the rows.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.QuestionCAnswer;
import com.syrezo.beck.utils.PreferenceUtil;

import java.util.List;

import org.kymjs.aframe.utils.ViewUtils;

public class ExamCContentAdapter extends BaseAdapter {
	private int size = 14;
	private LayoutInflater inflater;
	private List<QuestionCAnswer> cAnswers;
	private Context context;

	public ExamCContentAdapter(List<QuestionCAnswer> cAnswers, Context context) {
		inflater = LayoutInflater.from(context);
		this.cAnswers = cAnswers;
		this.context = context;
		size = PreferenceUtil.readInt(context, "", "TEXTSIZE", 16);
	}

	public void refresh(int size) {
		this.size = size;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cAnswers.size();
	}

	@Override
	public Object getItem(int position) {
		return cAnswers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.exerciseccontent, null);
			holder.cAnswer = (TextView) convertView.findViewById(R.id.cAnswer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QuestionCAnswer cAnswer = cAnswers.get(position);
		// The size is applied again on every bind, so rows recycled after a refresh pick up the
		// new value.
		holder.cAnswer.setTextSize(size);
		// An isImg of 0 means plain text; any other value takes the image path.
		if (cAnswer.getIsImg() == 0) {
			holder.cAnswer.setText(cAnswer.getItemNumber() + "."
					+ cAnswer.getItemContent());
		} else {
			holder.cAnswer.setText(ViewUtils.getImage(context,
					cAnswer.getItemNumber() + ".", (cAnswer.getImgContent())));
		}
		return convertView;
	}

	class ViewHolder {
		TextView cAnswer;
	}
}
