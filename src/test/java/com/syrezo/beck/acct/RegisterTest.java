/*
 * Runs registration through RegisterAct, RegisterSmsAct and RegisterPsdAct, reading the SMS code
 * from the stub server, and checks each screen's refusals. The invitation test opens RegisterCode
 * through the psd screen's result request. It hands the result back by hand, since Robolectric
 * does not carry results between activities.
 */
package com.syrezo.beck.acct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syrezo.beck.R;
import com.syrezo.beck.act.LoginAct;
import com.syrezo.beck.act.RegisterAct;
import com.syrezo.beck.act.RegisterCode;
import com.syrezo.beck.act.RegisterPsdAct;
import com.syrezo.beck.act.RegisterSmsAct;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.fragmentAct.NavigationFrgAct;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** Job 4 of JOBS.md: register a new phone, with and without an invitation code. */
public class RegisterTest extends AcctTest {

	/** The SMS screen once the code the server sent has reached it. */
	private Activity smsScreen(Intent intent, String phone) throws Exception {
		// Opening the screen requests the code. Settling lets the screen finish handling the reply
		// before the test types into it.
		Activity sms = open(intent);
		waitFor(() -> StubServer.smsCode(phone) != null);
		settle();
		return sms;
	}

	@Test
	public void registerFromTheLoginScreenThenLogIn() throws Exception {
		String phone = newPhone();
		Activity login = open(new Intent(app, LoginAct.class));
		click(login, R.id.register);
		Activity register = open(next());
		type(register, R.id.phone, phone);
		click(register, R.id.nextstep);
		Activity sms = smsScreen(next(), phone);
		type(sms, R.id.captcha, StubServer.smsCode(phone));
		click(sms, R.id.confirm);
		Activity psd = open(next());
		type(psd, R.id.password, "abc123");
		type(psd, R.id.repassword, "abc123");
		click(psd, R.id.confirm);
		// On success all three registration screens finish, leaving the login screen underneath.
		waitFor(() -> register.isFinishing() && sms.isFinishing() && psd.isFinishing());
		assertEquals("成功注册!", toast());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last broadcast is addressed to the app's own package, and afterwards the login
		// screen shows the new phone.
		assertEquals(app.getPackageName(), sent.get(sent.size() - 1).getPackage());

		assertEquals(phone, text(login, R.id.username));
		click(login, R.id.login);
		// Clicking login with nothing typed reaches the main screen, so the login screen's fields
		// were filled in for it.
		assertEquals(NavigationFrgAct.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void invitationCodeIsCheckedAndCreditsTheInviter() throws Exception {
		login();
		String inviter = MyApplication.getUserbean(app).getUserName();
		String code = MyApplication.getUserbean(app).getVerificationCode();

		Activity psd = open(new Intent(app, RegisterPsdAct.class).putExtra("phone", newPhone()));
		click(psd, R.id.verification);
		// RegisterCode is started for a result, so it is read from the psd screen's shadow.
		ShadowActivity.IntentForResult asked = shadowOf(psd).getNextStartedActivityForResult();
		assertEquals(RegisterCode.class.getName(), asked.intent.getComponent().getClassName());
		Activity codeScreen = open(asked.intent);
		// BK99999 must be refused with a toast after the screen checks it.
		type(codeScreen, R.id.verificationCode, "BK99999");
		waitFor(() -> "邀请码填写错误".equals(toast()));
		type(codeScreen, R.id.verificationCode, code);
		// Confirm is expected to become clickable only once a typed code is accepted.
		waitFor(() -> codeScreen.findViewById(R.id.confirm).isClickable());
		click(codeScreen, R.id.confirm);
		// Delivers the code screen's result code and intent to RegisterPsdAct as the system would.
		shadowOf(psd).receiveResult(asked.intent, shadowOf(codeScreen).getResultCode(), shadowOf(codeScreen).getResultIntent());

		type(psd, R.id.password, "abc123");
		type(psd, R.id.repassword, "abc123");
		click(psd, R.id.confirm);
		waitFor(psd::isFinishing);
		login(inviter, "123456");
		// The inviter is expected to hold 20 points once the invited phone has registered.
		assertEquals(20, MyApplication.getUserbean(app).getCurrentPoints());
	}

	@Test
	public void takenPhoneWrongSmsCodeAndUnequalPasswordsAreRefused() throws Exception {
		String taken = newPhone();
		account(taken, "123456");
		Activity register = open(new Intent(app, RegisterAct.class));
		type(register, R.id.phone, taken);
		click(register, R.id.nextstep);
		waitFor(() -> "手机号已经注册".equals(toast()));
		// A taken phone is refused with a toast, the field is cleared and no screen starts.
		assertEquals("", text(register, R.id.phone));
		assertNull(shadowOf(app).getNextStartedActivity());

		String phone = newPhone();
		Activity sms = smsScreen(new Intent(app, RegisterSmsAct.class).putExtra("phone", phone), phone);
		// Same choice as in recovery: 000000 unless that is the real code, then 111111.
		String wrong = "000000".equals(StubServer.smsCode(phone)) ? "111111" : "000000";
		type(sms, R.id.captcha, wrong);
		click(sms, R.id.confirm);
		assertEquals("验证码输入错误", toast());
		assertNull(shadowOf(app).getNextStartedActivity());

		Activity psd = open(new Intent(app, RegisterPsdAct.class).putExtra("phone", phone));
		type(psd, R.id.password, "abc123");
		type(psd, R.id.repassword, "abc124");
		click(psd, R.id.confirm);
		assertEquals("两次输入密码不符", toast());
		// Unequal passwords are refused at once and the screen stays open.
		assertFalse(psd.isFinishing());
	}
}
