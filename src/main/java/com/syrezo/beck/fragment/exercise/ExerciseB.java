/*
 * Shows one B-type question, whose stem is followed by sub-items in an always-expanded expandable
 * list. getInstance stores the question and ids, and onAttach takes the host as the ExerciseImp
 * answer interface. onCreateView builds the note popup, then the list, stem, combined parse and
 * notes. The list adapter gets the answer interface and the whole question, while bItems, taken
 * from the question in initData, drives group expansion and the parse text. LookAnswer and
 * onRefresh act on views built in onCreateView.
 */
package com.syrezo.beck.fragment.exercise;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.ExerciseBAdapter;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.QuestionB;
import com.syrezo.beck.bean.QuestionBItem;
import com.syrezo.beck.db.NotesDao;
import com.syrezo.beck.fragmentAct.ExerciseImp;
import com.syrezo.beck.popupwind.AddnotePop;
import com.syrezo.beck.utils.PreferenceUtil;
import com.syrezo.beck.widget.CustomExpandableListView;

import java.util.List;

import org.kymjs.aframe.utils.ViewUtils;

public class ExerciseB extends QuestionFrg implements View.OnClickListener{

	/**
	 * outlineId 
	 * subjectId
	 * questionB B型题
	 * exerciseImp 答题接口
	 * questionB b类项
	 * bItems 小项
	 * addnotePop 添加笔记框
	 * addNotes 添加笔记按钮
	 * choiceContent 题干 
	 * parse 解析
	 * notes 笔记
	 */
	private int outlineId, subjectId;
	private QuestionB questionB;
	private ExerciseImp exerciseImp;
	private List<QuestionBItem> bItems;
	private AddnotePop addnotePop;
	private CustomExpandableListView questionItemB;
	private Button addNotes;
	private TextView choiceContent, parse, notes;
	private ExerciseBAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exerciseb, null);
		initData();
		initWidget(view);
		return view;
	}

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		// Attaching to an activity that does not implement ExerciseImp throws a
		// ClassCastException.
		try {
			exerciseImp = (ExerciseImp) act;
		} catch (ClassCastException e) {
			throw new ClassCastException(act.toString()
					+ "must implement SaveData");
		}
	}

	/**
	 * Create fragments through this factory, because initData dereferences questionB and a
	 * fragment made with the bare constructor would fail in onCreateView.
	 */
	public static ExerciseB getInstance(QuestionB questionB) {
		ExerciseB exerciseB = new ExerciseB();
		exerciseB.questionB = questionB;
		exerciseB.outlineId = questionB.getOutletId();
		exerciseB.subjectId = questionB.getSubjectId();
		return exerciseB;
	}

	private void initData() {
		// bItems must be set before initWidget runs, since initWidget loops over it both to expand
		// groups and to build the parse.
		bItems = questionB.getQuestionItemBs();
		addnotePop = new AddnotePop(getActivity(), subjectId, outlineId,
				questionB.getCustomId(), questionB.getId());
	}

	private void initWidget(View v) {
		questionItemB = (CustomExpandableListView) v
				.findViewById(R.id.questionItemB);
		// Passing a null group indicator hides the expand arrow on each group.
		questionItemB.setGroupIndicator(null);
		adapter = new ExerciseBAdapter(exerciseImp, getActivity(), questionB);
		questionItemB.setAdapter(adapter);
		// Each group, one per sub-item, opens at start. The group click listener then returns
		// true, which consumes the click so a group can never be collapsed.
		for (int i = 0; i < bItems.size(); i++) {// 初始化将项展开
			questionItemB.expandGroup(i);
		}
		questionItemB
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						return true; // 让父项不能点击
					}
				});

		addNotes = (Button) v.findViewById(R.id.addNotes);
		addNotes.setOnClickListener(this);
		choiceContent = (TextView) v.findViewById(R.id.choiceContent);
		// An isImg of 0 shows the title as text; any other value shows the ViewUtils.getImage
		// result for the image content.
		if (questionB.getIsImg() == 0) {
			choiceContent.setText(questionB.getQuestionTitle());
		} else {
			choiceContent.setText(ViewUtils.getImage(getActivity(),
					questionB.getImgContent()));
		}
		parse = (TextView) v.findViewById(R.id.parse);
		// Each sub-item's parse is followed by a newline, so items "x" and "y" give "x\ny\n"; with
		// no items the parse stays empty.
		StringBuffer parseStr = new StringBuffer("");
		for (QuestionBItem questionBItem : bItems) {
			parseStr.append(questionBItem.getQuestionParse()+"\n");
		}
		parse.setText(parseStr);
		parse.setVisibility(questionB.isAnswerShow() ? View.VISIBLE : View.GONE);
		notes = (TextView) v.findViewById(R.id.notes);
		notes.setText(new NotesDao(getActivity()).getNotes(outlineId,
				questionB.getId()));
		if (questionB.isShowNotes()) {
			addNotes.setText("查看笔记");
			notes.setVisibility(View.VISIBLE);
		}
		
		//获取字体大小，并设置
		int textSize = PreferenceUtil.readInt(getActivity(), "", "TEXTSIZE", 16);
		choiceContent.setTextSize(textSize);
		parse.setTextSize(textSize);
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
	 * The argument must be a QuestionB. This redraws the list and toggles parse visibility, but
	 * bItems and the parse text keep their values from initWidget.
	 */
	public void LookAnswer(Question question) {
		this.questionB = (QuestionB) question;
		adapter.notifyDataSetChanged();
		if (question.isAnswerShow()) {
			parse.setVisibility(View.VISIBLE);
		} else {
			parse.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh(int size) {
		// Applies the new text size to the sub-item adapter, the stem and the parse.
		adapter.refresh(size);
		choiceContent.setTextSize(size);
		parse.setTextSize(size);
	}
}
