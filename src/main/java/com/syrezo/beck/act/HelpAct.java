/*
 * Shows the help images in a ViewPager, inflating one help_item page per drawable when the pager
 * needs it and removing it when the pager destroys it. The back view closes the screen.
 */
package com.syrezo.beck.act;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrezo.beck.R;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 帮助,左右滑动翻页
 */
public class HelpAct extends BaseActivity {
	@BindView(id = R.id.back, click = true)
	TextView back;
	@BindView(id = R.id.viewflow)
	ViewPager viewflow;
	private int[] helps = { R.drawable.help1, R.drawable.help2, R.drawable.help3, R.drawable.help4 };

	@Override
	public void setRootView() {
		setContentView(R.layout.helpact);
	}

	@Override
	protected void initWidget() {
		viewflow.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// The page count follows the helps array, so adding a drawable there adds a page.
				return helps.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A fresh item layout is inflated on every instantiation rather than cached, and
				// destroyItem discards it again.
				View view = View.inflate(aty, R.layout.help_item, null);
				((ImageView) view.findViewById(R.id.imgView)).setImageResource(helps[position]);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
