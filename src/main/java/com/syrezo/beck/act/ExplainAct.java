/*
 * Builds a swipeable first-run guide of full-screen text pages, one per entry in guides, plus a
 * row of dot indicators in ll that follows the current page. initData creates the pages and dots
 * before initWidget attaches the adapter and page listener, so both already exist when the pager
 * first asks for views. Clicking the final page clears the first-run flag and moves on to the
 * login screen.
 */
package com.syrezo.beck.act;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 首次启动的引导页,最后一页点击进入登录
 */
public class ExplainAct extends BaseActivity {
	@BindView(id = R.id.viewpager)
	ViewPager viewpager;
	@BindView(id = R.id.ll)
	LinearLayout ll;
	/**
	 * guides and texts are read together by index, so texts needs at least as many entries as
	 * guides.
	 */
	private int[] guides = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };
	private String[] texts = { "章节练习", "模拟考试", "欢迎使用,点击进入" };
	private List<View> views;

	@Override
	public void setRootView() {
		setContentView(R.layout.explain);
	}

	@Override
	protected void initData() {
		views = new ArrayList<View>();
		for (int i = 0; i < guides.length; i++) {
			TextView page = new TextView(this);
			page.setBackgroundResource(guides[i]);
			page.setGravity(Gravity.CENTER);
			page.setTextColor(Color.WHITE);
			page.setTextSize(24);
			page.setText(texts[i]);
			ImageView dot = new ImageView(this);
			// Only the first dot starts white because the pager opens on page 0.
			dot.setImageResource(i == 0 ? R.drawable.dot_white : R.drawable.dot_dark);
			dot.setPadding(5, 5, 5, 5);
			ll.addView(dot);
			views.add(page);
		}
		// Only the last page gets a click listener; with three guides that is index 2.
		views.get(guides.length - 1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtil.setFirstFlag(aty, false);
				skipActivity(aty, LoginAct.class);
			}
		});
	}

	@Override
	protected void initWidget() {
		viewpager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages live in views for the whole activity, so instantiateItem adds an existing
				// view and destroyItem only detaches it.
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Repaints every dot, white for the selected index and dark for the rest;
				// selecting page 1 of 3 gives dark, white, dark.
				for (int i = 0; i < ll.getChildCount(); i++) {
					((ImageView) ll.getChildAt(i)).setImageResource(i == position ? R.drawable.dot_white
							: R.drawable.dot_dark);
				}
			}
		});
	}
}
