/*
 * Shows one A-type question as a support Fragment. getInstance stores the question and its outline
 * and subject ids, and onAttach takes the host activity as the ExerciseImp answer interface.
 * onCreateView then builds the note popup and fills the stem, option list, parse and notes views.
 * The option adapter receives both the question and the answer interface. LookAnswer and onRefresh
 * update views that were built in onCreateView, so they rely on it having run first.
 */
package com.syrezo.beck.fragment.exercise;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.ExerciseAAdapter;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.QuestionA;
import com.syrezo.beck.db.NotesDao;
import com.syrezo.beck.fragmentAct.ExerciseImp;
import com.syrezo.beck.popupwind.AddnotePop;
import com.syrezo.beck.utils.PreferenceUtil;
import com.syrezo.beck.widget.ListViewForScrollView;

import org.kymjs.aframe.utils.ViewUtils;

public class ExerciseA extends QuestionFrg implements View.OnClickListener {

	/**
	 * outlineId 章ID
	 * subjectId 课程ID
	 * questionA A型题
	 * exerciseImp 答题接口
	 * choiceItems 选项
	 * addnotePop 添加笔记框
	 * addNotes 添加笔记按钮
	 * choiceContent 题干
	 * parse 解析
	 * notes 笔记
	 */
	private int outlineId,subjectId;
	private QuestionA questionA;
	private ExerciseImp exerciseImp;
	private ListViewForScrollView choiceItems;
	private AddnotePop addnotePop;
	private Button addNotes;
	private TextView choiceContent,parse,notes;
	private ExerciseAAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.exercisea, null);
		initData();
		initWidget(v);
		return v;
	}
	
	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		// The host activity must implement ExerciseImp; otherwise attaching fails with a
		// ClassCastException that names the activity.
		try {
			exerciseImp = (ExerciseImp) act;
		} catch (ClassCastException e) {
			throw new ClassCastException(act.toString()
					+ "must implement SaveData");
		}
	}
	
	/**
	 * Create fragments through this factory rather than the bare constructor, because initData and
	 * initWidget read questionA and its ids without a null check.
	 */
	public static ExerciseA getInstance(QuestionA questionCase){
		ExerciseA exerciseA = new ExerciseA();
		exerciseA.questionA = questionCase;
		exerciseA.outlineId = questionCase.getOutletId();
		exerciseA.subjectId = questionCase.getSubjectId();
		return exerciseA;
	}
	
	private void initData(){
		addnotePop = new AddnotePop(getActivity(),subjectId,outlineId,questionA.getCustomId(),questionA.getId());
	}
	
	private void initWidget(View v){
		choiceItems = (ListViewForScrollView) v.findViewById(R.id.choiceItems);
		
		addNotes = (Button) v.findViewById(R.id.addNotes);
		addNotes.setOnClickListener(this);

		choiceContent = (TextView) v.findViewById(R.id.choiceContent);
		// An isImg of 0 means the stem is plain text; any other value shows the result of
		// ViewUtils.getImage for the image content instead.
		if(questionA.getIsImg() == 0){
			choiceContent.setText(questionA.getQuestionContent());
		}else{
			choiceContent.setText(ViewUtils.getImage(getActivity(), questionA.getImgContent()));
		}
		parse = (TextView) v.findViewById(R.id.parse);
		parse.setText(questionA.getQuestionParse());
		parse.setVisibility(questionA.isAnswerShow() ? View.VISIBLE : View.GONE);
		notes = (TextView) v.findViewById(R.id.notes);
		// Notes are looked up in NotesDao by outline id and question id. The notes view and the
		// button label change only when isShowNotes is true.
		notes.setText(new NotesDao(getActivity()).getNotes(outlineId, questionA.getId()));
		if(questionA.isShowNotes()){
			addNotes.setText("查看笔记");
			notes.setVisibility(View.VISIBLE);
		}
		adapter = new ExerciseAAdapter(exerciseImp,questionA,getActivity());
		choiceItems.setAdapter(adapter);
		
		//获取字体大小，并设置
		int textSize = PreferenceUtil.readInt(getActivity(), "", "TEXTSIZE", 16);
		// The stem and parse take the size read just above, which is 16 when no TEXTSIZE value is
		// stored; onRefresh later replaces it.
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
	 * The argument must be a QuestionA or the cast throws. This redraws the options and shows or
	 * hides the parse, but the parse text itself is not rewritten.
	 */
	public void LookAnswer(Question question){
		this.questionA = (QuestionA) question;
		adapter.notifyDataSetChanged();
		if(question.isAnswerShow()){
			parse.setVisibility(View.VISIBLE);
		}else{
			parse.setVisibility(View.GONE);
		}
	}

	/**
	 * SettingImp callback that pushes a new text size to the option adapter, stem and parse; for
	 * example, 20 sets all three to 20sp.
	 */
	@Override
	public void onRefresh(int size) {
		adapter.refreshSize(size);
		choiceContent.setTextSize(size);
		parse.setTextSize(size);
	}
}
