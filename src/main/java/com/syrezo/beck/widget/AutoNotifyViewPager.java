package com.syrezo.beck.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that tells its page listener of every setCurrentItem, also when the page asked for
 * is the one already shown (ViewPager itself stays silent then), so the first page is announced
 * like any other.
 */
public class AutoNotifyViewPager extends ViewPager {
	private OnPageChangeListener listener;

	public AutoNotifyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		super.setOnPageChangeListener(listener);
		this.listener = listener;
	}

	@Override
	public void setCurrentItem(int item) {
		boolean same = item == getCurrentItem();
		super.setCurrentItem(item);
		if (same && listener != null && getAdapter() != null && item < getAdapter().getCount()) {
			listener.onPageSelected(item);
		}
	}
}
