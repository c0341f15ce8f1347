/*
 * Shows a menu of notes, practice statistics, wrong-question review and collected-question rows,
 * each opening its own activity, plus a back row. It reuses MoreFrg.BackClick, so one host
 * activity serves the back presses of both fragments.
 */
package com.syrezo.beck.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.act.NotesListAct;
import com.syrezo.beck.fragmentAct.CollectFrgAct;
import com.syrezo.beck.fragmentAct.StatisticsFrgAct;
import com.syrezo.beck.fragmentAct.WrongFrgAct;
import com.syrezo.beck.utils.AnimUtils;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.fragment.BaseFragment;

@SuppressLint("NewApi")
public class NotesFrg extends BaseFragment {

	@BindView(click = true, id = R.id.back)	
	private TextView back; 
	/**
	 * Host activity, set in onAttach; only the back row uses it.
	 */
	private MoreFrg.BackClick backClick; 
	@BindView(click = true, id = R.id.notes)
	private TextView notes;
	@BindView(click = true, id = R.id.practicecount)
	private TextView practicecount;
	@BindView(click = true, id = R.id.wrongrepeat)
	private TextView wrongrepeat;
	@BindView(click = true, id = R.id.questioncollect)
	private TextView questioncollect;
	
	/**
	 * Throws ClassCastException at attach time unless the host activity implements
	 * MoreFrg.BackClick.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			backClick = (MoreFrg.BackClick) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnArticleSelectedListener");
		}
	}
	
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.personcenterfrg, null);
	}
	
	/**
	 * Each row shakes when tapped, then opens its screen; the back row goes to the host instead.
	 */
	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		AnimUtils.shakeAnim(v);
		switch (v.getId()) {
		case R.id.back:
			backClick.onBackClick();
			break;
		case R.id.notes:
			Intent intent=new Intent(new Intent(getActivity(), NotesListAct.class));
			startActivity(intent);
			break;
		case R.id.practicecount:
			startActivity(new Intent(getActivity(), StatisticsFrgAct.class));
			break;
		case R.id.questioncollect:
			startActivity(new Intent(getActivity(), CollectFrgAct.class));
			break;
		case R.id.wrongrepeat:
			startActivity(new Intent(getActivity(), WrongFrgAct.class));
			break;
		default:
			break;
		}
	}
	
}
