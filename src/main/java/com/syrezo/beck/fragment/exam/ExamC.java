/*
 * Shows one QuestionC with two lists: the choices through ExamCAdapter, and the question's answer
 * entries through ExamCContentAdapter. getInstance stores the question and onAttach keeps the
 * hosting activity as ExamImp. onCreateView reads the answer entries before it builds both
 * adapters. onRefresh passes a new text size only to the answer list's adapter.
 */
package com.syrezo.beck.fragment.exam;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.ExamCAdapter;
import com.syrezo.beck.adapter.ExamCContentAdapter;
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCAnswer;
import com.syrezo.beck.fragment.exercise.QuestionFrg;
import com.syrezo.beck.fragmentAct.ExamImp;
import com.syrezo.beck.widget.ListViewForScrollView;

import java.util.List;

/**
 * 题的难度是C的情况,只展示选择的
 * 
 * 
 */
public class ExamC extends QuestionFrg {

	private QuestionC questionC;
	/**
	 * 右边的选择
	 */
	private ListViewForScrollView questionItemC;
	/**
	 * 最下面的题干部分
	 */
	private ListViewForScrollView questionAnswerC;

	private ExamCAdapter adapter;
	private ExamCContentAdapter ccontentAdapter;
	private ExamImp examImp;
	private List<QuestionCAnswer> cAnswers;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.examc, null);
		// cAnswers has to be loaded before initWidget builds ExamCContentAdapter from it.
		initData();
		initWidget(view);
		return view;
	}

	private void initData() {
		cAnswers = questionC.getQuestionCAnswers();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The activity is handed on to ExamCAdapter, so an activity that does not implement
			// ExamImp is rejected here with a ClassCastException.
			examImp = (ExamImp) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implement SaveData");
		}
	}

	/**
	 * The question is kept only in a field. Create the fragment through this method so questionC
	 * is set before onCreateView reads it.
	 */
	public static ExamC getInstance(QuestionC questionC) {
		ExamC instance = new ExamC();
		instance.questionC = questionC;
		return instance;
	}

	private void initWidget(View view) {
		questionAnswerC = (ListViewForScrollView) view.findViewById(R.id.questionAnswerC);
		questionItemC = (ListViewForScrollView) view.findViewById(R.id.questionItemC);
		adapter = new ExamCAdapter(getActivity(), examImp, questionC);
		questionItemC.setAdapter(adapter);
		ccontentAdapter = new ExamCContentAdapter(cAnswers, getActivity());
		questionAnswerC.setAdapter(ccontentAdapter);

	}

	@Override
	public void onRefresh(int size) {
		ccontentAdapter.refresh(size);

	}
}
