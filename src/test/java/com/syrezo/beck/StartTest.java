/*
 * Drives a fresh app through its launcher. The launch screen must open ExplainAct, and the last
 * intro page leads to LoginAct. A second launch on the same app state must go straight to
 * LoginAct. Start.open builds each screen and Start.next runs the clock until one is started.
 */
package com.syrezo.beck;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.syrezo.beck.act.ExplainAct;
import com.syrezo.beck.act.LoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartShowsTheIntroThenLoginAndTheNextStartSkipsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(GuideActivity.class, Start.open(launch).getClass());
		Intent intro = Start.next(app);
		assertEquals(ExplainAct.class.getName(), intro.getComponent().getClassName());

		Activity explain = Start.open(intro);
		ViewPager pager = (ViewPager) explain.findViewById(R.id.viewpager);
		// Jumps to the last page without animation, so that page is among the pager children
		// searched below.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// Each page is cast to a TextView. The one whose text holds the entry label is
			// clicked.
			if (((TextView) page).getText().toString().contains("点击进入"))
				page.performClick();
		}
		Intent login = Start.next(app);
		assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
		assertEquals(LoginAct.class, Start.open(login).getClass());

		// Same launch intent and same app state, so only the earlier visit to the intro can change
		// the route.
		Start.open(launch);
		assertEquals(LoginAct.class.getName(), Start.next(app).getComponent().getClassName());
	}
}
