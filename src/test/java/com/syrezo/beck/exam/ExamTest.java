/*
 * Drives the exam screens end to end under Robolectric, each test on a fresh account from
 * login(points) that holds the given points. A paper is opened from the paper list and started
 * into ExamFrgAct through exam(). exam() keeps the controller in examController so that leave() or
 * the @After method can destroy that screen. The dialog helpers read and answer the latest alert,
 * while page, choose, pickB and pickC reach into the pager's fragments to answer questions.
 * seconds reads the countdown.
 */
package com.syrezo.beck.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.AdapterView;

import com.alipay.sdk.app.PayTask;
import com.syrezo.beck.AppTest;
import com.syrezo.beck.R;
import com.syrezo.beck.act.ExamPaper;
import com.syrezo.beck.act.ExamRes;
import com.syrezo.beck.act.RechargeScore;
import com.syrezo.beck.act.ScorePay;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.ExamPaperBean;
import com.syrezo.beck.bean.MypagerBean;
import com.syrezo.beck.db.DataUpdateDao;
import com.syrezo.beck.db.UserExamDao;
import com.syrezo.beck.fragmentAct.ExamFrgAct;
import com.syrezo.beck.utils.NetWorkUtil;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.kymjs.aframe.ui.widget.HorizontalListView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** Jobs 18 to 21: the exam tab, local and server papers, taking an exam, its result, save and resume. */
public class ExamTest extends AppTest {

	/**
	 * Phone number of the account made by the last login(points); the no-questions test posts its
	 * record under it.
	 */
	private String phone;
	/**
	 * Controller of the exam screen started last; null once leave() has destroyed it.
	 */
	private ActivityController<ExamFrgAct> examController;

	@Test
	public void examTabOpensThePapersOfEachKindAndSession() throws Exception {
		Activity main = login(0);
		click(main, R.id.exam);
		idle();
		// The first four buttons open local papers (type "1") and the last four open server papers
		// (type "2"); both run screenings 1 to 4.
		int[] buttons = { R.id.exam1, R.id.exam2, R.id.exam3, R.id.exam4, R.id.oldexam1, R.id.oldexam2,
				R.id.oldexam3, R.id.oldexam4 };
		Intent first = null;
		for (int i = 0; i < buttons.length; i++) {
			click(main, buttons[i]);
			Intent papers = next();
			assertEquals(ExamPaper.class.getName(), papers.getComponent().getClassName());
			assertEquals(i < 4 ? "1" : "2", papers.getStringExtra("type"));
			// For example i=5 gives screening "2" for the second server button.
			assertEquals(String.valueOf(i % 4 + 1), papers.getStringExtra("screening"));
			assertEquals(1, papers.getIntExtra("titleId", 0));
			// Keeps the first intent, local screening 1, for the list checks below.
			first = first == null ? papers : first;
		}
		Activity papers = open(first);
		assertEquals("模拟试卷一", row(papers, 0, R.id.pagerName));
		assertEquals("免费", row(papers, 0, R.id.statu));
		assertEquals("100积分", row(papers, 1, R.id.statu));
		// The same intent with screening 2, which has no papers, so the list stays empty.
		Activity none = open(new Intent(first).putExtra("screening", "2"));
		assertEquals(0, ((ListView) none.findViewById(R.id.examList)).getAdapter().getCount());
	}

	@Test
	public void freePaperStartsAndPointsUnlockAPaperWhichThenStarts() throws Exception {
		login(100);
		Activity papers = papers("1");
		tap(papers, 0);
		Intent exam = next();
		assertEquals(ExamFrgAct.class.getName(), exam.getComponent().getClassName());
		assertEquals("exam", exam.getStringExtra("type"));
		// An empty "questions" extra starts a fresh exam; resume passes "继续" instead.
		assertEquals("", exam.getStringExtra("questions"));
		assertEquals(1, ((ExamPaperBean) exam.getSerializableExtra("examPaperBean")).getId());

		tap(papers, 1);
		// Paper 2 costs 100 points and the user holds 100, so the dialog offers to unlock it.
		assertEquals("100积分解锁该课程", message());
		answer(DialogInterface.BUTTON_POSITIVE);
		Activity pay = open(next());
		assertEquals(ScorePay.class, pay.getClass());
		assertEquals("100", text(pay, R.id.myScore));
		click(pay, R.id.pay);
		waitFor(pay::isFinishing);
		// 100 points minus the 100 cost leaves 0.
		assertEquals(0, MyApplication.getUserbean(app).getCurrentPoints());
		tap(papers, 1);
		exam = next();
		assertEquals(ExamFrgAct.class.getName(), exam.getComponent().getClassName());
		assertEquals(2, ((ExamPaperBean) exam.getSerializableExtra("examPaperBean")).getId());
	}

	@Test
	public void withTooFewPointsThePaperSendsTheUserToRecharge() throws Exception {
		login(50);
		Activity papers = papers("1");
		tap(papers, 1);
		// With 50 points, below the cost of 100, the dialog states the current points and leads to
		// recharge instead.
		assertTrue(message(), message().contains("您当前积分50"));
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent recharge = next();
		assertEquals(RechargeScore.class.getName(), recharge.getComponent().getClassName());
		// Still true: being sent to recharge does not unlock paper 2.
		assertTrue(new UserExamDao(app).IsBuy(2));
		ListView packages = (ListView) open(recharge).findViewById(R.id.scores);
		// Three recharge packages appear once they have loaded.
		waitFor(() -> packages.getAdapter().getCount() == 3);
	}

	@Test
	public void serverPapersShowPaidStateEachUnpaidOneAsksAboutItselfAndABoughtPaperStarts() throws Exception {
		login(0);
		Activity papers = papers("2");
		assertEquals("2025年真题", row(papers, 0, R.id.pagerName));
		assertEquals("￥12.0", row(papers, 0, R.id.statu));
		assertEquals("已购买", row(papers, 1, R.id.statu));
		tap(papers, 0);
		assertTrue(message().contains("￥12.0"));
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent buy = next();
		// The first server paper has id 201.
		assertEquals(201, buy.getIntExtra("paperId", 0));
		click(open(buy), R.id.zfb);
		// Without the paid flag set, the payment fails and says so in a toast.
		waitFor(() -> "支付失败".equals(toast()));

		// A second unpaid paper asks with its own price, 8.0 rather than 12.0.
		tap(papers, 2);
		assertTrue(message(), message().contains("￥8.0"));
		answer(DialogInterface.BUTTON_NEGATIVE);
		tap(papers, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent again = next();
		Activity recharge = open(again);
		// The paid flag is static, so the finally block resets it and later payments fail again
		// even if this wait fails.
		PayTask.setPaid(true);
		try {
			click(recharge, R.id.zfb);
			waitFor(recharge::isFinishing);
		} finally {
			PayTask.setPaid(false);
		}
		assertEquals("支付成功", toast());
		// Robolectric does not pass the recharge screen's result back on its own, so it is handed
		// to the paper list, which then shows the paper as bought.
		shadowOf(papers).receiveResult(again, shadowOf(recharge).getResultCode(), shadowOf(recharge).getResultIntent());
		waitFor(() -> "已购买".equals(row(papers, 0, R.id.statu)));
		tap(papers, 0);
		Intent exams = next();
		assertEquals("exams", exams.getStringExtra("type"));
		assertEquals(201, ((MypagerBean) exams.getSerializableExtra("ck")).getId());
		// The bought server paper opens with five questions.
		assertEquals("1/5", text(exam(exams), R.id.number));
	}

	@Test
	public void examCountsDownJumpsToTheUnansweredAndHandsInToItsResult() throws Exception {
		login(0);
		Activity papers = papers("1");
		tap(papers, 0);
		ExamFrgAct exam = exam(next());
		int start = seconds(exam);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Five idle seconds must take at least four off the clock, leaving a second of slack for
		// tick timing.
		assertTrue(start - seconds(exam) >= 4);

		choose(exam, 0, 0);
		click(exam, R.id.nextQuestion);
		choose(exam, 1, 3);
		click(exam, R.id.nextQuestion);
		click(exam, R.id.nextQuestion);
		pickB(exam, 3, 0, 0); // one of two items answered: still unanswered
		click(exam, R.id.notwrite);
		AdapterView<?> unanswered = grid();
		// Of seven questions only the first two are answered, so five remain; the B question with
		// one of its two items answered is among them.
		assertEquals(5, unanswered.getCount());
		// The fifth unanswered entry is question 7, the C question.
		unanswered.performItemClick(unanswered.getChildAt(4), 4, 4);
		idle();
		assertEquals("7/7", text(exam, R.id.number));
		assertEquals("1.有机磷农药中毒选用", text(page(exam, 6), R.id.exercisec_content));
		pickC(exam, 6, 0, 1);

		click(exam, R.id.hand);
		// Answering one of the C question's two items leaves it unanswered, so the count stays at
		// 5.
		assertEquals(5, grid().getCount());
		popup().findViewById(R.id.submit).performClick();
		Intent result = next();
		assertEquals(ExamRes.class.getName(), result.getComponent().getClassName());
		// Submitting stores one result for these screen arguments.
		assertEquals(1, new UserExamDao(app).getByScreen(1, 1, 1).size());
		Activity res = open(result);
		assertEquals("1", text(res, R.id.rightNum));
		assertEquals("8", text(res, R.id.wrongNum));
		// 1 right out of 1 + 8 = 9 counted answers gives 1/9, shown as 11.11%.
		assertEquals("11.11%", text(res, R.id.correct));
		assertEquals("1", text(res, R.id.score));
		assertEquals("90分钟", text(res, R.id.examTime));
		// Less than a minute passed, so the time used shows 0 of the 90 minutes.
		assertEquals("0分钟", text(res, R.id.useTime));

		// External storage is reported mounted before the share button is pressed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(res, R.id.confirm);
		Intent share = next();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void examLeftWithSaveOrTheBackKeyContinuesAtTheSameQuestionWithTheTimeLeft() throws Exception {
		login(0);
		Activity papers = papers("1");
		tap(papers, 0);
		ExamFrgAct exam = exam(next());
		choose(exam, 0, 0);
		click(exam, R.id.nextQuestion);
		click(exam, R.id.nextQuestion);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Time left just before saving; the resumed clock must be within a second of it.
		int left = seconds(exam);
		click(exam, R.id.back);
		assertEquals("是否保存考试?", title());
		// The positive button saves the exam and closes the screen.
		answer(DialogInterface.BUTTON_POSITIVE);
		leave();

		// Resumes at question 3, where the exam was left.
		exam = resume(papers, "上次做到3题,是否继续上次考试");
		assertEquals("3/7", text(exam, R.id.number));
		assertTrue(left - seconds(exam) <= 1);
		click(exam, R.id.notwrite);
		// Only question 1 was answered, so six of seven are still open: the saved answer came
		// back.
		assertEquals(6, grid().getCount());
		shadowOf(app).getLatestPopupWindow().dismiss();
		click(exam, R.id.nextQuestion);
		click(exam, R.id.nextQuestion);
		left = seconds(exam);
		// The back key leaves without the save dialog, and leave() checks that the screen is
		// finishing.
		exam.onBackPressed();
		leave();
		String shown = text(exam, R.id.time);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Three idle seconds after the screen is gone must not change the time it shows.
		assertEquals("the countdown stops with the screen", shown, text(exam, R.id.time));

		exam = resume(papers, "上次做到5题,是否继续上次考试");
		assertEquals("5/7", text(exam, R.id.number));
		assertTrue(left - seconds(exam) <= 1);
	}

	@Test
	public void aResultWithNoQuestionCountedShowsZeroAccuracy() throws Exception {
		login(0);
		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("token", "add");
		pairs.put("json", "{\"paperId\":\"1\",\"loginName\":\"" + phone + "\",\"beginTime\":\"2026-01-01 10:00:00\","
				+ "\"endTime\":\"2026-01-01 10:00:00\",\"score\":\"0\",\"userAnswer\":\"\",\"rightAmount\":0,\"wrongAmount\":0}");
		// The server answers with SQL that stores this record of zero right and zero wrong
		// locally.
		String answer = NetWorkUtil.doPost("http://www.server.example:8080/beck2/front/userExamAct.htm", pairs);
		new DataUpdateDao(app).operate(new JSONObject(answer).getString("examSql"));
		Activity res = open(new Intent(app, ExamRes.class));
		assertEquals("0", text(res, R.id.wrongNum));
		// 0 right of 0 counted shows 0.0% rather than failing on the division.
		assertEquals("0.0%", text(res, R.id.correct));
	}

	@Test
	public void pictureOptionsShowTheirPicturesAndARecycledOptionViewShowsItsOwnTick() throws Exception {
		picture("compatibility_questions", "question_id=2001");
		picture("compatibility_items", "item_id=3002");
		login(0);
		tap(papers("1"), 0);
		ExamFrgAct exam = exam(next());
		click(exam, R.id.notwrite);
		// Nothing is answered yet, so grid position 3 is question 4, the B question.
		grid().performItemClick(null, 3, 3);
		idle();
		ViewGroup groups = (ViewGroup) page(exam, 3).findViewById(R.id.questionItemB);
		// The first group row and the third row, a choice, each show one picture.
		assertEquals(1, pictures(groups.getChildAt(0), R.id.group));
		assertEquals(1, pictures(groups.getChildAt(2), R.id.choice));

		click(exam, R.id.notwrite);
		grid().performItemClick(null, 6, 6);
		idle();
		View itemC = ((ViewGroup) page(exam, 6).findViewById(R.id.questionItemC)).getChildAt(0);
		HorizontalListView strip = (HorizontalListView) itemC.findViewById(R.id.cAnswer);
		ViewGroup options = (ViewGroup) strip.getChildAt(0);
		options.getChildAt(1).findViewById(R.id.answerC).performClick();
		// Rebinding option 1's view for option 0 must clear the tick that was clicked on option 1.
		View reused = strip.getAdapter().getView(0, options.getChildAt(1), options);
		assertFalse(((RadioButton) reused.findViewById(R.id.answerC)).isChecked());
	}

	@Test
	public void aTurnedExamScreenShowsItsQuestionsAgain() throws Exception {
		login(0);
		tap(papers("1"), 0);
		ExamFrgAct exam = exam(next());
		// recreate destroys and rebuilds the activity as a rotation would; the new instance must
		// load its questions again.
		examController.recreate();
		waitFor(() -> ((ViewPager) examController.get().findViewById(R.id.question)).getAdapter() != null);
		idle();
		assertEquals("药物的治疗指数是指", text(page(examController.get(), 0), R.id.choiceContent));
	}

	/** The exam screen started last goes away, as the system ends it after finish(). */
	@After
	public void endExam() {
		// Tests that never start an exam leave the controller null.
		if (examController != null)
			examController.pause().stop().destroy();
	}

	/** A new account holding the points given, logged in; the main screen. */
	private Activity login(int points) throws Exception {
		phone = newPhone();
		account(phone, "123456");
		// Sets the account's points on StubServer before logging in, so the user starts with them.
		StubServer.points(phone, points);
		return login(phone, "123456");
	}

	/** The papers of session one as the exam tab opens them: type "1" local, "2" the server's. */
	private Activity papers(String type) throws Exception {
		Intent intent = new Intent(app, ExamPaper.class);
		intent.putExtra("type", type);
		intent.putExtra("screening", "1");
		intent.putExtra("titleId", 1);
		Activity papers = open(intent);
		ListView list = (ListView) papers.findViewById(R.id.examList);
		// Waits for at least two rows, since tests tap rows 0 to 2.
		waitFor(() -> list.getChildCount() > 1);
		return papers;
	}

	private static String row(Activity papers, int position, int id) {
		ListView list = (ListView) papers.findViewById(R.id.examList);
		return text(list.getChildAt(position), id);
	}

	private static void tap(Activity papers, int position) {
		ListView list = (ListView) papers.findViewById(R.id.examList);
		// The row view, position and id are passed so the list's click listener sees a normal tap.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static String title() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	private static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		// Runs the work the click posted before the test looks at the outcome.
		idle();
	}

	/** Starts the exam screen as the intent says and waits for its questions. */
	private ExamFrgAct exam(Intent intent) throws Exception {
		// setup() runs create, start and resume and makes the views visible.
		examController = Robolectric.buildActivity(ExamFrgAct.class, intent).setup();
		ExamFrgAct exam = examController.get();
		// A positive time shows the countdown has started, not only that the pager has its
		// adapter.
		waitFor(() -> ((ViewPager) exam.findViewById(R.id.question)).getAdapter() != null
				&& seconds(exam) > 0);
		return exam;
	}

	/** The exam screen goes away as the system ends it after finish(). */
	private void leave() {
		assertTrue(examController.get().isFinishing());
		// Destroys the screen now and clears the field below, so @After does not destroy it a
		// second time.
		endExam();
		examController = null;
	}

	/** Taps the first paper again and continues the saved exam. */
	private ExamFrgAct resume(Activity papers, String message) throws Exception {
		tap(papers, 0);
		assertEquals(message, message());
		// On the resume dialog the negative button is the one that continues.
		answer(DialogInterface.BUTTON_NEGATIVE);
		Intent intent = next();
		assertEquals("继续", intent.getStringExtra("questions"));
		return exam(intent);
	}

	private static View page(ExamFrgAct exam, int position) {
		return exam.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.question + ":" + position).getView();
	}

	/** Picks a choice of the A question on the page. */
	private static void choose(ExamFrgAct exam, int position, int choice) throws Exception {
		ListView choices = (ListView) page(exam, position).findViewById(R.id.choiceItems);
		// Rows are taken by child index, so the choice must be on screen.
		choices.getChildAt(choice).findViewById(R.id.choice).performClick();
		idle();
	}

	/** Picks a choice of one item of the B question on the page. */
	private static void pickB(ExamFrgAct exam, int position, int item, int choice) throws Exception {
		ExpandableListView items = (ExpandableListView) page(exam, position).findViewById(R.id.questionItemB);
		// A fresh child view is built without a recycled one, and the click goes to the listener
		// the adapter set on it.
		items.getExpandableListAdapter().getChildView(item, choice, false, null, items).findViewById(R.id.choice).performClick();
		idle();
	}

	/** Picks a choice of one item of the C question on the page. */
	private static void pickC(ExamFrgAct exam, int position, int item, int choice) throws Exception {
		ListView items = (ListView) page(exam, position).findViewById(R.id.questionItemC);
		HorizontalListView strip = (HorizontalListView) items.getAdapter().getView(item, null, items).findViewById(R.id.cAnswer);
		strip.getAdapter().getView(choice, null, strip).findViewById(R.id.answerC).performClick();
		idle();
	}

	private static int seconds(Activity exam) {
		String[] time = text(exam, R.id.time).split(":");
		// For example "89:55" gives 89 * 60 + 55 = 5395.
		return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
	}

	/** The number grid of the pop-up shown last. */
	private AdapterView<?> grid() {
		return (AdapterView<?>) popup().findViewById(R.id.numbers);
	}
}
