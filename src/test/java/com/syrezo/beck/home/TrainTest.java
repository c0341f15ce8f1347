/*
 * Drives a training sign-up through the app's screens, from the cultivate entry via SignUpOne to
 * SignUpThree: it picks a class type, a course, a city and contact details, then pays through the
 * pay dialog. When unpaid, the screen stays open and the order shows in MyTrain's list. With
 * PayTask.setPaid(true), the same screen finishes. The static signUp and pay helpers keep the step
 * order the screen needs and can be used by other tests in the package. A second test shows that
 * with the server down, taps on city and class type leave the screen open.
 */
package com.syrezo.beck.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.syrezo.beck.AppTest;
import com.syrezo.beck.R;
import com.syrezo.beck.act.MyTrain;
import com.syrezo.beck.act.signup.SignUpOne;
import com.syrezo.beck.act.signup.SignUpThree;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TrainTest extends AppTest {

	@Test
	public void signUpForATrainingPaysUnpaidListsInMyTrainingsAndAPaidOneClosesTheScreen() throws Exception {
		Activity nav = login();
		settle();
		click(nav, R.id.cultivate);
		Activity one = open(next());
		assertEquals(SignUpOne.class, one.getClass());
		click(one, R.id.signUp);
		// Group 0, child 0 selects only the first course of the first group on the raise-class
		// tab.
		Activity three = signUp(open(next()), R.id.raiseRadio, 0, 0);
		// The paid flag is false at this point, so the payment reports failure and SignUpThree
		// must stay open, because it is reused below.
		pay(three, DialogInterface.BUTTON_NEGATIVE);
		waitFor(() -> "支付失败".equals(toast()));
		assertFalse(three.isFinishing());

		// The unpaid order is checked in MyTrain before the second payment, while `three` is still
		// alive underneath.
		click(personInfo(nav), R.id.train);
		Activity mine = open(next());
		assertEquals(MyTrain.class, mine.getClass());
		ListView list = (ListView) mine.findViewById(R.id.userTrain);
		waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("提高班", text(row, R.id.tvtype));
		assertEquals("张三", text(row, R.id.userName));
		assertEquals("13900000000", text(row, R.id.phone));
		assertEquals("上海", text(row, R.id.address));
		// The row's fields repeat the class type, name, phone and city that signUp entered.
		assertEquals("￥1200.0", text(row, R.id.price));

		// Child -1 makes signUp tick the group view itself, so the whole of group 0 on the
		// base-class tab is chosen this time.
		signUp(three, R.id.baseRadio, 0, -1);
		// The paid flag is static and outlives this test, so the finally block puts it back to
		// unpaid for any later test.
		PayTask.setPaid(true);
		try {
			pay(three, DialogInterface.BUTTON_NEGATIVE);
			waitFor(() -> "支付成功".equals(toast()));
			assertTrue(three.isFinishing());
		} finally {
			PayTask.setPaid(false);
		}
	}

	@Test
	public void cityAndClassTypeTappedWithoutTheCourseListDoNothing() throws Exception {
		// With the server down the course list never arrives, so the taps below happen with no
		// adapter on the course tree; the finally block restores the server for other tests.
		serverDown(true);
		try {
			Activity three = open(new Intent(app, SignUpThree.class));
			settle();
			click(three, R.id.city);
			click(three, R.id.raiseRadio);
			assertFalse(three.isFinishing());
		} finally {
			serverDown(false);
		}
	}

	/** On SignUpThree: class type, the course (or with child -1 the whole group), city 上海, name and phone. */
	static Activity signUp(Activity three, int type, int group, int child) throws Exception {
		assertEquals(SignUpThree.class, three.getClass());
		ExpandableListView select = (ExpandableListView) three.findViewById(R.id.select);
		// The class type is tapped only once the course tree has its adapter, since the second
		// test shows such taps do nothing before it.
		waitFor(() -> select.getExpandableListAdapter() != null);
		click(three, type);
		ExpandableListAdapter courses = select.getExpandableListAdapter();
		// The child index chooses the row: (0, 0) gives the first child view of group 0, and (0,
		// -1) gives group 0's own header.
		View item = child < 0 ? courses.getGroupView(group, true, null, select) : courses.getChildView(group, child, false, null, select);
		item.findViewById(R.id.cbCheckBox).performClick();
		click(three, R.id.city);
		ListView cities = (ListView) popup();
		// List position 1 is the second city, the one MyTrain later shows as 上海.
		cities.performItemClick(null, 1, 1);
		((EditText) three.findViewById(R.id.name)).setText("张三");
		((EditText) three.findViewById(R.id.phone)).setText("13900000000");
		return three;
	}

	/** Taps pay and then the pay dialog's button (negative: Alipay, positive: WeChat). */
	static void pay(Activity three, int button) throws InterruptedException {
		click(three, R.id.sure);
		settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button's label is checked whichever button is then pressed, so a dialog
		// with swapped buttons fails before any payment starts.
		assertEquals("支付宝", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(button).performClick();
	}
}
