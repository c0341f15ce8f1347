/*
 * Pairs a seek bar with the TEXTSIZE pref. The bar starts at the saved size, and each move saves
 * the new size and calls onRefresh on every page in the given list.
 */
package com.syrezo.beck.popupwind;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.syrezo.beck.R;
import com.syrezo.beck.fragment.exercise.QuestionFrg;
import com.syrezo.beck.utils.PreferenceUtil;

import java.util.List;

/**
 * Sets the font size of the questions: kept in the "TEXTSIZE" pref and handed to the question
 * pages the pager holds.
 */
public class SettingPop extends PopupWindow {
	/** The smallest size; the bar adds up to MAX_STEP to it. */
	private static final int MIN_SIZE = 12;
	/**
	 * Sizes run from 12 to 26, and the bar's progress is the offset from MIN_SIZE.
	 */
	private static final int MAX_STEP = 14;

	public SettingPop(final Activity activity, final List<QuestionFrg> questionFrgs) {
		View conentView = View.inflate(activity, R.layout.setpopuwind, null);
		SeekBar seekSet = (SeekBar) conentView.findViewById(R.id.seekSet);
		seekSet.setMax(MAX_STEP);
		// With no saved size, the default 16 gives progress 4. A saved size outside 12 to 26 is
		// clamped by the bar, and because the listener is attached afterwards, opening the popup
		// writes nothing.
		seekSet.setProgress(PreferenceUtil.readInt(activity, "", "TEXTSIZE", 16) - MIN_SIZE);
		seekSet.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Example: progress 9 gives size 21. The callback fires on each step while
				// dragging, so the pref is rewritten and every page redrawn many times.
				int size = MIN_SIZE + progress;
				PreferenceUtil.writeInt(activity, "", "TEXTSIZE", size);
				for (QuestionFrg questionFrg : questionFrgs) {
					questionFrg.onRefresh(size);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		this.setContentView(conentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setAnimationStyle(R.style.TitlePreview);
	}

	public void showPopupWindow(View parent) {
		this.showAsDropDown(parent);
	}

	public interface SettingImp {
		void onRefresh(int size);
	}
}
