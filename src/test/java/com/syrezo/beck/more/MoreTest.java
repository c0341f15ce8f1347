/*
 * Runs the More tab's features after a fresh login: exam points, question-bank and errata updates,
 * the points shop, messages, feedback, help pages, sharing and the version check. Most tests open
 * a screen through the private open overload, which checks the started Intent's target class
 * before building it. Tests that change process-wide state, the default ProxySelector and
 * PayTask's paid flag, put it back in a finally block so later tests start from the defaults. The
 * errata tests read the parameter table and ParameterDao to see which patch version ended up
 * applied.
 */
package com.syrezo.beck.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.syrezo.beck.AppTest;
import com.syrezo.beck.R;
import com.syrezo.beck.act.ExamPointAct;
import com.syrezo.beck.act.ExamPointTitleAct;
import com.syrezo.beck.act.HighFrequencyInfoAct;
import com.syrezo.beck.act.FeedBackAct;
import com.syrezo.beck.act.HelpAct;
import com.syrezo.beck.act.MessageAct;
import com.syrezo.beck.act.NoNet;
import com.syrezo.beck.act.RechargeScore;
import com.syrezo.beck.act.UpdateInfoAct;
import com.syrezo.beck.bean.MessageBean;
import com.syrezo.beck.bean.RechargeScorebean;
import com.syrezo.beck.bean.QuestionUpdateBean;
import com.syrezo.beck.db.DatabaseManager;
import com.syrezo.beck.db.ExerciseDao;
import com.syrezo.beck.db.OutLetDao;
import com.syrezo.beck.db.ParameterDao;
import com.syrezo.beck.db.QuestionADao;
import com.syrezo.beck.fragmentAct.ExerciseFrgAct;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 26-34: the More tab's exam points, updates, shop, messages, feedback, help, share and version check. */
public class MoreTest extends AppTest {

	/** Logs a new account in and opens the More tab. */
	private Activity more() throws Exception {
		// login() supplies the main activity, and the More tab is a tab inside it, so the same
		// activity is returned.
		Activity nav = login();
		click(nav, R.id.more);
		settle();
		return nav;
	}

	/**
	 * The target is compared by class name before open(next) builds it, so a wrong screen fails
	 * here with a clear assertion.
	 */
	private Activity open(Activity from, int id, Class<?> expected) throws Exception {
		click(from, id);
		Intent next = next();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return open(next);
	}

	@Test
	public void examPoints() throws Exception {
		Activity titles = open(more(), R.id.exampoint, ExamPointTitleAct.class);
		View bar = titles.findViewById(R.id.numberProgressBar);
		OutLetDao outlines = new OutLetDao(app);
		// The outline download is over once OutLetDao holds two high-frequency entries for 1 and
		// the progress bar has been set to INVISIBLE.
		waitFor(() -> outlines.getHigh(1).size() == 2 && bar.getVisibility() == View.INVISIBLE);
		assertEquals("执业药师", text(titles, R.id.title));

		ExpandableListView list = (ExpandableListView) titles.findViewById(R.id.tileList);
		// Flat position 1 of the outline tree opens the first chapter's exam-point list.
		list.performItemClick(null, 1, 0);
		Activity points = open(next());
		assertEquals(ExamPointAct.class, points.getClass());
		assertEquals("第一章 药理学基础", text(points, R.id.back));
		ListView pointList = (ListView) points.findViewById(R.id.outlineListView);
		assertEquals(2, pointList.getAdapter().getCount());

		pointList.performItemClick(null, 0, 0);
		Activity point = open(next());
		assertEquals(HighFrequencyInfoAct.class, point.getClass());
		assertEquals("药物的治疗窗", text(point, R.id.back));
		assertTrue(text(point, R.id.content).startsWith("治疗窗指"));
	}

	@Test
	public void questionBankUpdate() throws Exception {
		Activity nav = more();
		// The question count for section 11 is read before any update so the practice screen can
		// be checked against it at the end.
		int before = new ExerciseDao(app).getQuestions(11).size();
		Activity update = open(nav, R.id.questionsUpdate, UpdateInfoAct.class);
		ListView list = (ListView) update.findViewById(R.id.infolist);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("执业药师", ((QuestionUpdateBean) list.getAdapter().getItem(0)).getTitleName());

		// Updating the first subject removes it from the list, leaving only the second subject.
		list.performItemClick(null, 0, 0);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("数据更新完成", toast());
		assertEquals("执业护士", ((QuestionUpdateBean) list.getAdapter().getItem(0)).getTitleName());

		// confirm updates all that is left; a second confirm with nothing left only shows a toast.
		click(update, R.id.confirm);
		waitFor(() -> list.getAdapter().getCount() == 0);
		click(update, R.id.confirm);
		waitFor(() -> "当前无更新数据".equals(toast()));

		Intent practice = new Intent(app, ExerciseFrgAct.class);
		practice.putExtra("type", "exercise");
		practice.putExtra("outletId", 11);
		practice.putExtra("questions", "");
		TextView number = (TextView) open(practice).findViewById(R.id.number);
		// The counter shows "1/total"; with, say, 5 questions before, the four added questions
		// make it "1/9".
		waitFor(() -> number.getText().toString().equals("1/" + (before + 4)));
	}

	@Test
	public void patchUpdate() throws Exception {
		Activity nav = more();
		SQLiteDatabase db = DatabaseManager.getManager().getDatabase("beck.db");
		// An unrelated parameter row is inserted so the test can check the errata update leaves
		// other keys untouched.
		db.execSQL("insert into parameter (param_key,param_value) values ('other_key','9')");
		click(nav, R.id.wrongsUpdate);
		waitFor(() -> "更新完成".equals(toast()));
		assertTrue(new QuestionADao(app).getQuestionAById(1).getQuestionParse().startsWith("勘误："));
		// The errata version moves to 3, and a second request then finds nothing newer.
		assertEquals(3, new ParameterDao().getWrongVersion());
		assertEquals("9", DatabaseUtils.stringForQuery(db, "select param_value from parameter where param_key='other_key'", null));

		click(nav, R.id.wrongsUpdate);
		waitFor(() -> "暂无更新".equals(toast()));
	}

	@Test
	public void aPatchThatFailedToDownloadIsFetchedAgainNextTime() throws Exception {
		Activity nav = more();
		ProxySelector proxies = ProxySelector.getDefault();
		// Only requests for patch 3 go to local port 1; every other URI goes to the saved default
		// selector, so earlier patches still download.
		ProxySelector.setDefault(new ProxySelector() { // patch 3 can't be reached: nothing listens there
			public List<Proxy> select(URI uri) {
				return uri.getPath().endsWith("/3.txt")
						? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)))
						: proxies.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			click(nav, R.id.wrongsUpdate);
			waitFor(() -> "数据更新失败".equals(toast()));
		} finally {
			// Restored in finally, so a timeout in waitFor cannot leave the broken route in place
			// for other tests.
			ProxySelector.setDefault(proxies);
		}
		// Patches before 3 are kept, so the errata text is present but the stored version stops at
		// 2, and the next request fetches patch 3.
		assertTrue(new QuestionADao(app).getQuestionAById(1).getQuestionParse().startsWith("勘误："));
		assertEquals(2, new ParameterDao().getWrongVersion());
		click(nav, R.id.wrongsUpdate);
		waitFor(() -> "更新完成".equals(toast()));
		assertEquals(3, new ParameterDao().getWrongVersion());
	}

	@Test
	public void pointsShopListsThePackagesAndOrdersThePickedOneUnpaid() throws Exception {
		Activity shop = open(more(), R.id.scoreShop, RechargeScore.class);
		ListView list = (ListView) shop.findViewById(R.id.scores);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals(600, ((RechargeScorebean) list.getAdapter().getItem(1)).getPoint());
		// Paying before a package is picked must produce no toast at all.
		click(shop, R.id.zfb);
		settle();
		assertNull(toast());
		// Position 1 is the 600-point package checked above.
		list.performItemClick(null, 1, 1);
		click(shop, R.id.zfb);
		waitFor(() -> "支付失败".equals(toast()));
		assertFalse(shop.isFinishing());
		// paid, the order the stub took for the picked package goes through
		PayTask.setPaid(true);
		try {
			click(shop, R.id.zfb);
			waitFor(shop::isFinishing);
		} finally {
			PayTask.setPaid(false);
		}
	}

	@Test
	public void messages() throws Exception {
		Activity messages = open(more(), R.id.msgcenter, MessageAct.class);
		ListView list = (ListView) messages.findViewById(R.id.msglistview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("欢迎使用", ((MessageBean) list.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void feedbackWithoutTextIsRefusedWithTextSent() throws Exception {
		Activity feedback = open(more(), R.id.feedback, FeedBackAct.class);
		// With the field empty, send only animates the field and nothing is submitted.
		click(feedback, R.id.send);
		assertNotNull(feedback.findViewById(R.id.content_edit).getAnimation());
		((TextView) feedback.findViewById(R.id.content_edit)).setText("  ");
		click(feedback, R.id.send);
		waitFor(() -> "提交失败".equals(toast()));
		assertFalse(feedback.isFinishing());
		((TextView) feedback.findViewById(R.id.content_edit)).setText("题目解析再详细些");
		click(feedback, R.id.send);
		waitFor(() -> "提交成功".equals(toast()));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void help() throws Exception {
		Activity help = open(more(), R.id.help, HelpAct.class);
		assertEquals(4, ((ViewPager) help.findViewById(R.id.viewflow)).getAdapter().getCount());
	}

	@Test
	public void shareOpensTheChooser() throws Exception {
		click(more(), R.id.share);
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the SEND intent inside EXTRA_INTENT, so the shared text is read from
		// the wrapped intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("医百分", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void versionCheckFindsTheNewerVersionAtStartAndOnRequest() throws Exception {
		Activity nav = login();
		// The check runs on its own after login, before the More tab is opened.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog atStart = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("有新版本1.1，请下载最新版本", shadowOf(atStart).getMessage().toString());
		atStart.dismiss();
		click(nav, R.id.more);
		settle();
		assertEquals("版本更新(1.0)", text(nav, R.id.versionUpdate));
		click(nav, R.id.versionUpdate);
		// The request must produce a new dialog, so the wait compares the dialog object with the
		// one shown at start.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != atStart);
		assertEquals("有新版本1.1，请下载最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void upToDateIsSilentAtStartAndSaidOnRequest() throws Exception {
		// The installed versionCode is raised to 2 before login, so the start-up check finds
		// nothing newer and shows no dialog.
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.versionCode = 2;
		Activity nav = more();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		click(nav, R.id.versionUpdate);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您当前已经是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void versionCheckWithoutNetworkOpensNoNet() throws Exception {
		Activity nav = more();
		// Network is switched off only after the tab is open, so the version button starts NoNet
		// instead of checking.
		network(false);
		open(nav, R.id.versionUpdate, NoNet.class);
	}
}
