/*
 * Common base for question pages: a support Fragment that also receives SettingPop.SettingImp
 * callbacks.
 */
package com.syrezo.beck.fragment.exercise;

import android.support.v4.app.Fragment;

import com.syrezo.beck.bean.Question;
import com.syrezo.beck.popupwind.SettingPop;

public abstract class QuestionFrg extends Fragment implements SettingPop.SettingImp{

	/**
	 * Does nothing by default; each question fragment overrides it.
	 */
	public void LookAnswer(Question question) {
	}
}
