/*
 * Shows one QuestionB: a stem as text or image, and below it a list whose groups stay expanded,
 * filled by ExamBAdapter. onCreateView reads the question's items in initData before initWidget,
 * because initWidget expands one group per item. The hosting activity must implement ExamImp,
 * which is passed to the adapter. onRefresh resizes both the adapter's text and the stem.
 */
package com.syrezo.beck.fragment.exam;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.ExamBAdapter;
import com.syrezo.beck.bean.QuestionB;
import com.syrezo.beck.bean.QuestionBItem;
import com.syrezo.beck.fragment.exercise.QuestionFrg;
import com.syrezo.beck.fragmentAct.ExamImp;
import com.syrezo.beck.utils.PreferenceUtil;
import com.syrezo.beck.widget.CustomExpandableListView;

import java.util.List;

import org.kymjs.aframe.utils.ViewUtils;

/**
 * 难度是B的题目类型
 * 
 * 
 */
public class ExamB extends QuestionFrg {

	private QuestionB questionB;
	private List<QuestionBItem> bItems;
	private ExamBAdapter adapter;
	private CustomExpandableListView questionItemB;
	private TextView  choiceContent;
	/**
	 * 监听接口
	 */
	private ExamImp examImp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.examb, null);
		// initData must run first, because initWidget loops over bItems, which stays null until it
		// is set here.
		initData();
		initWidget(view);
		return view;
	}

	private void initData() {
		bItems = questionB.getQuestionItemBs();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			examImp = (ExamImp) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implement SaveData");
		}
	}

	public static ExamB getInstance(QuestionB questionB) {
		ExamB instance = new ExamB();
		instance.questionB = questionB;
		return instance;
	}

	private void initWidget(View view) {
		questionItemB = (CustomExpandableListView) view.findViewById(R.id.questionItemB);
		questionItemB.setGroupIndicator(null);
		adapter = new ExamBAdapter(examImp, getActivity(), questionB);
		questionItemB.setAdapter(adapter);
		// Expands one group per item of the question; for example, 4 items expand groups 0 to 3.
		for (int i = 0; i < bItems.size(); i++) {
			questionItemB.expandGroup(i);
		}
		questionItemB.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes every group click, so the user cannot collapse the
				// groups expanded above.
				return true;
			}
		});

		choiceContent = (TextView) view.findViewById(R.id.choiceContent);
		if (questionB.getIsImg() == 0) {
			choiceContent.setText(questionB.getQuestionTitle());
		} else {
			choiceContent.setText(ViewUtils.getImage(getActivity(), questionB.getImgContent()));
		}
		StringBuffer parseStr = new StringBuffer("");
		for (QuestionBItem bItem : bItems) {
			parseStr.append(bItem.getQuestionParse() + "\n");
		}
		// The size is read from preferences under "TEXTSIZE", 16 when unset. Here it is applied
		// only to the stem; onRefresh also passes later sizes to the adapter.
		int size = PreferenceUtil.readInt(getActivity(), "", "TEXTSIZE", 16);
		choiceContent.setTextSize(size);

	}

	@Override
	public void onRefresh(int size) {
		adapter.refresh(size);
		choiceContent.setTextSize(size);
	}
}
