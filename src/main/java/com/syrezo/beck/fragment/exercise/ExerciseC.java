/*
 * Shows one C-type question: a memo rendered from HTML, a list of sub-items and a separate list of
 * answers, followed by a parse and notes. getInstance stores the question and ids, and onAttach
 * takes the host as the ExerciseImp answer interface. onCreateView fills cItems and cAnswers from
 * the question before building both adapters and the text views. Only the item adapter gets the
 * answer interface; the answer adapter gets just cAnswers. LookAnswer and onRefresh act on the
 * views built there.
 */
package com.syrezo.beck.fragment.exercise;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.ExerciseCAdapter;
import com.syrezo.beck.adapter.ExerciseCContentAdapter;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCAnswer;
import com.syrezo.beck.bean.QuestionCItem;
import com.syrezo.beck.db.NotesDao;
import com.syrezo.beck.fragmentAct.ExerciseImp;
import com.syrezo.beck.popupwind.AddnotePop;
import com.syrezo.beck.utils.PreferenceUtil;
import com.syrezo.beck.widget.ListViewForScrollView;

import java.util.List;

public class ExerciseC extends QuestionFrg implements View.OnClickListener {

	/**
	 * outlineId 
	 * subjectId
	 * questionC c型题
	 * exerciseImp 答题接口 
	 * addnotePop 添加笔记框
	 * addNotes 添加笔记按钮 
	 * parse 解析 
	 * notes 笔记
	 * cItems cType项
	 * cAnswers cType答案
	 * adapter cType项listview适配器
	 * ccontentAdapter cType答案lisetview适配器
	 */
	private int outlineId, subjectId;
	private QuestionC questionC;
	private ExerciseImp exerciseImp;
	private AddnotePop addnotePop;
	private Button addNotes;
	private TextView parse, notes, memo;
	private List<QuestionCItem> cItems;
	private List<QuestionCAnswer> cAnswers;
	private ExerciseCAdapter adapter;
	private ExerciseCContentAdapter ccontentAdapter;
	private ListViewForScrollView questionItemC,questionAnswerC;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.exercisec, null);
		initData();
		initWidget(v);
		return v;
	}

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		try {
			// The host activity must implement ExerciseImp, or attaching throws a
			// ClassCastException.
			exerciseImp = (ExerciseImp) act;
		} catch (ClassCastException e) {
			throw new ClassCastException(act.toString()
					+ "must implement SaveData");
		}
	}

	/**
	 * Create fragments through this factory, because initData reads questionC without a null
	 * check.
	 */
	public static ExerciseC getInstance(QuestionC questionC) {
		ExerciseC exerciseC = new ExerciseC();
		exerciseC.questionC = questionC;
		exerciseC.outlineId = questionC.getOutletId();
		exerciseC.subjectId = questionC.getSubjectId();
		return exerciseC;
	}

	private void initData() {
		cItems = questionC.getQuestionCItems();
		cAnswers = questionC.getQuestionCAnswers();
		addnotePop = new AddnotePop(getActivity(), subjectId, outlineId,
				questionC.getCustomId(), questionC.getId());
	}

	private void initWidget(View v) {
		questionAnswerC = (ListViewForScrollView) v.findViewById(R.id.questionAnswerC);
		questionItemC = (ListViewForScrollView) v.findViewById(R.id.questionItemC);
		adapter = new ExerciseCAdapter(getActivity(), exerciseImp, questionC);
		questionItemC.setAdapter(adapter);
		ccontentAdapter = new ExerciseCContentAdapter(cAnswers,getActivity());
		questionAnswerC.setAdapter(ccontentAdapter);

		addNotes = (Button) v.findViewById(R.id.addNotes);
		addNotes.setOnClickListener(this);

		parse = (TextView) v.findViewById(R.id.parse);
		memo = (TextView) v.findViewById(R.id.memo);
		// The memo is parsed as HTML, so any markup in it is rendered rather than shown literally.
		memo.setText(Html.fromHtml(questionC.getMemo()));
		// The parse text joins each item's choice parse with a trailing newline, so two items give
		// "p1\np2\n"; with no items it stays empty.
		StringBuffer parseStr = new StringBuffer("");
		for (QuestionCItem questionCItem : cItems) {
			parseStr.append(questionCItem.getChoiceParse()+"\n");
		}
		parse.setText(parseStr);
		parse.setVisibility(questionC.isAnswerShow() ? View.VISIBLE : View.GONE);
		notes = (TextView) v.findViewById(R.id.notes);
		notes.setText(new NotesDao(getActivity()).getNotes(outlineId,
				questionC.getId()));
		if (questionC.isShowNotes()) {
			addNotes.setText("查看笔记");
			notes.setVisibility(View.VISIBLE);
		}
		//获取字体大小，并设置
		int textSize = PreferenceUtil.readInt(getActivity(), "", "TEXTSIZE", 16);
		// Here only the parse and memo take the stored TEXTSIZE value, which defaults to 16. This
		// fragment passes a size to the two list adapters only in onRefresh.
		parse.setTextSize(textSize);
		memo.setTextSize(textSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addNotes:
			addnotePop.showPopupWindow(v);
			break;
		default:
			break;
		}
	}

	/**
	 * The argument must be a QuestionC. This redraws only the item list and toggles the parse,
	 * leaving the answer list and the parse text as they were built.
	 */
	public void LookAnswer(Question question) {
		this.questionC = (QuestionC) question;
		adapter.notifyDataSetChanged();
		if (question.isAnswerShow()) {
			parse.setVisibility(View.VISIBLE);
		} else {
			parse.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh(int size) {
		// Both adapters, the parse and the memo all receive the new size; for example, 18 sets
		// each of them to 18.
		ccontentAdapter.refresh(size);
		adapter.refresh(size);
		parse.setTextSize(size);
		memo.setTextSize(size);
	}
}
