/*
 * Shows one QuestionA. The stem appears as text, or, when isImg is nonzero, as the image that
 * ViewUtils.getImage builds from the image content. The answer choices appear in an ExamAAdapter.
 * The hosting activity must implement ExamImp; onAttach keeps it and passes it to the adapter.
 * onRefresh applies a new text size to both the stem and the choices.
 */
package com.syrezo.beck.fragment.exam;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.ExamAAdapter;
import com.syrezo.beck.bean.QuestionA;
import com.syrezo.beck.fragment.exercise.QuestionFrg;
import com.syrezo.beck.fragmentAct.ExamImp;
import com.syrezo.beck.utils.PreferenceUtil;
import com.syrezo.beck.widget.ListViewForScrollView;

import org.kymjs.aframe.utils.ViewUtils;

/**
 * 难度是A的题目类型
 * 
 * 
 */
public class ExamA extends QuestionFrg {
	private QuestionA questionA;
	private ExamImp examImp;
	private ExamAAdapter adapter;

	private ListViewForScrollView choiceItems;
	private TextView choiceContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exama, null);
		initWidget(view);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Any hosting activity that does not implement ExamImp fails here at attach time with
			// a ClassCastException.
			examImp = (ExamImp) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implement SaveData");
		}
	}

	/**
	 * The question is held only in a field, not in the arguments. Create the fragment through this
	 * method so questionA is set before onCreateView uses it.
	 */
	public static ExamA getInstance(QuestionA questionA) {
		ExamA instance = new ExamA();
		instance.questionA = questionA;
		return instance;
	}

	private void initWidget(View view) {
		choiceItems = (ListViewForScrollView) view.findViewById(R.id.choiceItems);
		choiceContent = (TextView) view.findViewById(R.id.choiceContent);
		if (questionA.getIsImg() == 0) {
			choiceContent.setText(questionA.getQuestionContent());
		} else {
			choiceContent.setText(ViewUtils.getImage(getActivity(), questionA
					.getImgContent()));
		}
		adapter = new ExamAAdapter(examImp, questionA, getActivity());
		choiceItems.setAdapter(adapter);
		// The stem's starting size is read from preferences under "TEXTSIZE", with 16 when the key
		// is unset.
		int size = PreferenceUtil.readInt(getActivity(), "", "TEXTSIZE", 16);
		choiceContent.setTextSize(size);
	}

	@Override
	public void onRefresh(int size) {
		adapter.refreshSize(size);
		choiceContent.setTextSize(size);

	}

}
