/*
 * Drives the home screen and what it opens: the four tabs, the title pop-up with the days until
 * the exam, daily sign-in, the points history and the achievement medals. Logins, clicks, dialogs
 * and waits come from AppTest. Each helper settles or waits before reading the screen, because
 * lists and sign-in answers arrive after the click.
 */
package com.syrezo.beck.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrezo.beck.AppTest;
import com.syrezo.beck.R;
import com.syrezo.beck.act.AchievementAct;
import com.syrezo.beck.act.MyScoreAct;
import com.syrezo.beck.act.ScoreRuleAct;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.MedalBean;
import com.syrezo.beck.bean.Userbean;
import com.syrezo.beck.db.DatabaseManager;
import com.syrezo.beck.db.PointTransacationDao;
import com.syrezo.beck.utils.NetWorkUtil;
import com.syrezo.beck.widget.NodeProgressBar;
import com.syrezo.beck.fragment.ExamListFrg;
import com.syrezo.beck.fragment.ExerciseListFrg;
import com.syrezo.beck.fragment.HomeFrg;
import com.syrezo.beck.fragment.MoreFrg;
import com.syrezo.beck.fragment.NotesFrg;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.kymjs.aframe.ui.widget.HorizontalListView;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class HomeTest extends AppTest {

	static Fragment shown(Activity nav) throws InterruptedException {
		// Settles first so the fragment found is the one the last click put in place.
		settle();
		return nav.getFragmentManager().findFragmentById(R.id.content);
	}

	/** Days from today to an exam date of the sample bank (yyyy-MM-dd). */
	static String days(String exam) {
		// Counts whole days from today, so an exam 30 days ahead gives "30" and a date already
		// past gives a negative number.
		return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(exam)) + "";
	}

	@Test
	public void theFourTabsShowTheirScreensAndBackReturnsHome() throws Exception {
		Activity nav = login();
		assertTrue(shown(nav) instanceof HomeFrg);
		int[] tabs = { R.id.practice, R.id.exam, R.id.personcenter, R.id.more };
		Class<?>[] screens = { ExerciseListFrg.class, ExamListFrg.class, NotesFrg.class, MoreFrg.class };
		for (int i = 0; i < tabs.length; i++) {
			click(nav, tabs[i]);
			// Each tab puts its own fragment in the content area, and back returns to home every
			// time.
			assertEquals(screens[i], shown(nav).getClass());
			click(nav, R.id.back);
			assertTrue(shown(nav) instanceof HomeFrg);
		}
	}

	@Test
	public void homeShowsTheTitleAndDaysAndThePopUpChangesThemEverywhere() throws Exception {
		String phone = newPhone();
		account(phone, "123456");
		Activity nav = login(phone, "123456");
		shows(nav, "执业药师", days("2027-10-17"));
		// Switches to the title in row 1 of the pop-up; home then shows that title's name and
		// days.
		chooseTitle(nav, 1);
		shows(nav, "执业护士", days("2027-05-15"));

		click(nav, R.id.practice);
		// Only the title is checked on the practice tab.
		shows(nav, "执业护士", null);
		click(nav, R.id.back);
		shows(nav, "执业护士", days("2027-05-15"));
		// A fresh login keeps the chosen title, so the choice is stored and not only shown.
		shows(login(phone, "123456"), "执业护士", days("2027-05-15"));
	}

	@Test
	public void aTitleWithNoExamDateStoredOpensHomeWithNoDays() throws Exception {
		DatabaseManager.getManager().getDatabase("beck.db").execSQL("DELETE FROM product_subject_relation");
		// With no exam date rows, the days show "0".
		shows(login(), "执业药师", "0");
	}

	@Test
	public void aTitleRowBoundAgainForATitleInUseIsNotGray() throws Exception {
		DatabaseManager.getManager().getDatabase("beck.db").execSQL("UPDATE position_title_info SET is_valid=0 WHERE title_id=2");
		Activity nav = login();
		click(nav, R.id.title);
		ListView titles = (ListView) popup().findViewById(R.id.titleSelect);
		TextView row = (TextView) titles.getAdapter().getView(1, null, titles).findViewById(R.id.titleName);
		// Title 2 is marked invalid, so its row is light gray.
		assertEquals(Color.LTGRAY, row.getCurrentTextColor());
		// Reuses that row's view for row 0, a title in use; the adapter must reset the color to
		// black.
		titles.getAdapter().getView(0, (View) row.getParent(), titles);
		assertEquals(nav.getResources().getColor(R.color.black), row.getCurrentTextColor());
	}

	/** Waits until the screen shows the title and (unless null) the days. */
	static void shows(Activity nav, String title, String days) throws InterruptedException {
		// A null days skips the days check.
		waitFor(() -> title.equals(text(nav, R.id.title)) && (days == null || days.equals(text(nav, R.id.Day))));
	}

	@Test
	public void signInOnceADayAndOnlyOnline() throws Exception {
		Activity nav = login();
		settle();
		network(false);
		click(nav, R.id.sign);
		assertEquals("此功能需要网络，请开启网络连接", toast());
		network(true);
		Dialog dialog = signIn(nav);
		// A first sign-in gives 10 points and a streak of one day.
		assertEquals("获得10积分", text(dialog.getWindow().getDecorView(), R.id.num));
		assertEquals("已连续签到1天", text(dialog.getWindow().getDecorView(), R.id.day));
		// The dialog closes by itself.
		waitFor(() -> !dialog.isShowing());
		click(nav, R.id.sign);
		// A second sign-in on the same day is refused.
		waitFor(() -> "您已经签到过!".equals(toast()));
	}

	@Test
	public void leavingHomeBeforeTheSignInAnswerKeepsThePointsAndShowsNothing() throws Exception {
		Activity nav = login();
		settle();
		// AsyncTask work is held until runAll, so the answer can arrive after home is left.
		PausedExecutorService worker = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(worker);
		click(nav, R.id.sign);
		click(nav, R.id.practice);
		idle();
		worker.runAll(); // the answer comes once home is left
		settle();
		assertTrue(shown(nav) instanceof ExerciseListFrg);
		// The 10 points are recorded once even though the home screen is gone.
		assertEquals(1, new PointTransacationDao(app).findPoint(10, 0).size());
	}

	@Test
	public void thePointsHistoryFromPersonalInfoShowsTenRecordsAPageAndLoadsMore() throws Exception {
		Activity nav = login();
		signIn(nav);
		// Registers ten new accounts with the user's verification code; together with the sign-in
		// that makes 11 records.
		for (int i = 0; i < 10; i++) {
			Map<String, String> invited = new HashMap<String, String>();
			invited.put("token", "Makepassword");
			invited.put("loginName", newPhone());
			invited.put("passWord", "123456");
			invited.put("verificationCode", MyApplication.getUserbean(app).getVerificationCode());
			NetWorkUtil.doPost("http://www.service-host.example:8080/beck2/front/userAct.htm", invited);
		}
		click(personInfo(nav), R.id.myscore);
		ListView list = (ListView) open(next()).findViewById(R.id.score);
		waitFor(() -> list.getAdapter() != null);
		// The adapter's last row is the load-more footer, hence the minus one: 10 records per
		// page.
		assertEquals(10, list.getAdapter().getCount() - 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("每日签到", text(row, R.id.content));
		assertEquals("10积分", text(row, R.id.num));
		View more = list.getAdapter().getView(10, null, list);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// The 11th record is loaded, and the footer hides because nothing more is left.
		assertEquals(11, list.getAdapter().getCount() - 1);
		assertEquals(View.GONE, more.getVisibility());

		serverDown(true);
		try {
			ListView kept = (ListView) open(new Intent(app, MyScoreAct.class)).findViewById(R.id.score);
			waitFor(() -> kept.getAdapter() != null);
			// With the server down, the screen still lists the first 10 records.
			assertEquals(10, kept.getAdapter().getCount() - 1);
		} finally {
			serverDown(false);
		}
	}

	@Test
	public void achievementsShowThePointsMedalsAndProgressAndOpenTheRules() throws Exception {
		String phone = newPhone();
		account(phone, "123456");
		// Signs in on one login, then logs in again, so the achievement screen starts from the 10
		// points earned.
		signIn(login(phone, "123456"));
		Activity nav = login(phone, "123456");
		settle();
		click(nav, R.id.achievement);
		Activity achievement = open(next());
		assertEquals("10", text(achievement, R.id.score));
		assertEquals("10", text(achievement, R.id.totalscore));
		// Ten points light only the first medal.
		medals(achievement, 10, true, false, false, false);
		click(achievement, R.id.scorerule);
		Activity rules = open(next());
		assertEquals(ScoreRuleAct.class, rules.getClass());
		assertEquals("file:///android_asset/scorerule.html",
				shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl());

		// medals and progress go by the current points
		Userbean user = MyApplication.getUserbean(app);
		user.setCurrentPoints(50000);
		medals(open(new Intent(app, AchievementAct.class)), 50000, true, false, false, false);
		user.setCurrentPoints(100001);
		// 100001 points light three medals, while 50000 still lights only one.
		medals(open(new Intent(app, AchievementAct.class)), 100001, true, true, true, false);
		user.setCurrentPoints(0);
		medals(open(new Intent(app, AchievementAct.class)), 0, false, false, false, false);
	}

	/** The medals lit or not, and the progress bar filled to the points. */
	static void medals(Activity achievement, int points, boolean... lit) throws Exception {
		settle();
		int[] on = { R.drawable.medal1, R.drawable.medal2, R.drawable.medal3, R.drawable.medal4 };
		int[] off = { R.drawable.medal1_no, R.drawable.medal2_no, R.drawable.medal3_no, R.drawable.medal4_no };
		ListAdapter medals = ((HorizontalListView) achievement.findViewById(R.id.medals)).getAdapter();
		assertEquals(4, medals.getCount());
		for (int i = 0; i < 4; i++)
			assertEquals(lit[i] ? on[i] : off[i], shadowOf(((MedalBean) medals.getItem(i)).getMedalImage()).getCreatedFromResId());
		// The bar's progress is read through reflection and must equal the current points.
		Field progress = NodeProgressBar.class.getDeclaredField("progress");
		progress.setAccessible(true);
		assertEquals(points, progress.getInt(achievement.findViewById(R.id.ssl)));
	}

	/** Taps sign on home; the sign-in dialog shown. */
	static Dialog signIn(Activity nav) throws InterruptedException {
		settle();
		click(nav, R.id.sign);
		// One-element array so the lambda can store the dialog it finds.
		Dialog[] shown = new Dialog[1];
		waitFor(() -> {
			// Other dialogs may be showing; the sign-in dialog is the showing one that has a num
			// view.
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d.isShowing() && d.findViewById(R.id.num) != null)
					shown[0] = d;
			return shown[0] != null;
		});
		return shown[0];
	}
}
