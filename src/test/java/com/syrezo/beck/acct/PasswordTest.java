/*
 * Covers the recovery chain from LoginAct through GetPsdOne and GetPsdTwo to a third screen, and
 * the change screen UpdatePsdAct. Each success is proven by logging in with the new password. Each
 * refusal is checked by its toast and by no screen being started. SMS codes are read from the stub
 * server once it has sent them.
 */
package com.syrezo.beck.acct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syrezo.beck.R;
import com.syrezo.beck.act.GetPsdOne;
import com.syrezo.beck.act.GetPsdTwo;
import com.syrezo.beck.act.LoginAct;
import com.syrezo.beck.act.UpdatePsdAct;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.fragmentAct.NavigationFrgAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Jobs 5 and 6 of JOBS.md: recover a password, change it. */
public class PasswordTest extends AcctTest {

	@Test
	public void recoverThePasswordFromTheLoginScreenThenLogIn() throws Exception {
		String phone = newPhone();
		account(phone, "123456");
		Activity login = open(new Intent(app, LoginAct.class));
		click(login, R.id.getPassWord);
		Activity one = open(next());
		type(one, R.id.phone, phone);
		click(one, R.id.nextstep);
		Activity two = open(next());
		// GetPsdTwo asks for the SMS when it opens. The test waits until the stub server holds the
		// code, then settles so the screen finishes its own handling of the reply.
		waitFor(() -> StubServer.smsCode(phone) != null);
		settle();
		type(two, R.id.captcha, StubServer.smsCode(phone));
		click(two, R.id.confirm);
		Activity three = open(next());
		type(three, R.id.password, "abc123");
		type(three, R.id.repassword, "abc123");
		click(three, R.id.confirm);
		// Saving the new password runs off the main thread. The third screen finishing marks its
		// end.
		waitFor(three::isFinishing);
		assertEquals("密码设置成功", toast());

		// Logging in with the new password shows the server stored it.
		assertEquals(NavigationFrgAct.class, login(phone, "abc123").getClass());
	}

	@Test
	public void unknownPhoneAndWrongSmsCodeAreRefused() throws Exception {
		Activity one = open(new Intent(app, GetPsdOne.class));
		type(one, R.id.phone, newPhone());
		click(one, R.id.nextstep);
		waitFor(() -> "该帐号不存在".equals(toast()));
		// An unknown phone must not advance to the SMS screen.
		assertNull(shadowOf(app).getNextStartedActivity());

		String phone = newPhone();
		account(phone, "123456");
		Activity two = open(new Intent(app, GetPsdTwo.class).putExtra("phone", phone));
		waitFor(() -> StubServer.smsCode(phone) != null);
		settle();
		// Picks a code that always differs from the real one: 000000, or 111111 when 000000 is the
		// real code.
		type(two, R.id.captcha, "000000".equals(StubServer.smsCode(phone)) ? "111111" : "000000");
		click(two, R.id.confirm);
		// Checked right after the click with no waiting, so the code comparison is expected to
		// happen at once on the main thread.
		assertEquals("验证码错误", toast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void changeThePasswordFromPersonalInfoThenLogInAgain() throws Exception {
		Activity home = login();
		String phone = MyApplication.getUserbean(app).getUserName();
		click(personInfo(home), R.id.updatepsd);
		Activity update = open(next());
		type(update, R.id.password, "123456");
		type(update, R.id.newPassword, "abc123");
		type(update, R.id.repassword, "abc123");
		click(update, R.id.update);
		// A successful change sends the user back to the login screen.
		Intent again = next();
		assertEquals(LoginAct.class.getName(), again.getComponent().getClassName());
		assertEquals("密码修改成功，请重新登录", toast());
		assertEquals(NavigationFrgAct.class, login(phone, "abc123").getClass());
	}

	@Test
	public void wrongOldPasswordUnequalNewOnesAndAFailedRequestAreRefused() throws Exception {
		login();
		Activity update = open(new Intent(app, UpdatePsdAct.class));
		type(update, R.id.password, "000000");
		type(update, R.id.newPassword, "abc123");
		type(update, R.id.repassword, "abc123");
		click(update, R.id.update);
		// The old password is checked by the server, so the test waits for its toast.
		waitFor(() -> "原密码错误".equals(toast()));
		assertNull(shadowOf(app).getNextStartedActivity());

		type(update, R.id.password, "123456");
		type(update, R.id.repassword, "abc124");
		click(update, R.id.update);
		// Unequal new passwords are refused before any request, so the toast is already there.
		assertEquals("两次输入密码不符", toast());
		assertFalse(update.isFinishing());

		type(update, R.id.repassword, "abc123");
		// With the request failing, the screen must show the network toast and close its dialog;
		// the finally block restores the stub port.
		serverDown(true);
		try {
			click(update, R.id.update);
			waitFor(() -> "网络连接失败,请检查您的网络".equals(toast()));
		} finally {
			serverDown(false);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
