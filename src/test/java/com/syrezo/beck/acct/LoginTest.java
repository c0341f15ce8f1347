/*
 * Each test creates accounts with AppTest helpers, logs in or restarts through AcctTest, and
 * checks both the screen reached and what is kept. Kept state means the remembered user in
 * preferences, the UserDao table, the point records and the chosen title. signInElsewhere gives
 * the server a record the device lacks, and login is then expected to pass through ProgressWave.
 * Offline and failed-server cases switch the shadow network or the proxy port.
 */
package com.syrezo.beck.acct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syrezo.beck.R;
import com.syrezo.beck.act.LoginAct;
import com.syrezo.beck.act.ProgressWave;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.Userbean;
import com.syrezo.beck.db.PointTransacationDao;
import com.syrezo.beck.db.UserDao;
import com.syrezo.beck.fragmentAct.NavigationFrgAct;
import com.syrezo.beck.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2 and 3 of JOBS.md: log in with remember me (and sync), auto-login at the splash online and offline. */
public class LoginTest extends AcctTest {

	@Test
	public void logInWithRememberMeKeepsTheUser() throws Exception {
		// A new account has no server records to sync, so login opens the main screen directly.
		Activity next = login();
		assertEquals(NavigationFrgAct.class, next.getClass());
		Userbean kept = PreferenceUtil.readUser(app);
		assertEquals("123456", kept.getPassWord());
		// The invitation code the server issued is expected to begin with BK.
		assertTrue(kept.getVerificationCode().startsWith("BK"));
		assertTrue(PreferenceUtil.readBoolean(app, "LoginAct", "rememberme"));
		// The remembered user and the local user table must hold the same user id.
		assertEquals(kept.getUserId(), new UserDao(app).getByName(kept.getUserName()).getUserId());
	}

	@Test
	public void serverRowsGoThroughProgressWave() throws Exception {
		String phone = newPhone();
		account(phone, "123456");
		// This server record is what must route the login through ProgressWave instead of straight
		// home.
		signInElsewhere(phone);
		Activity wave = login(phone, "123456");
		assertEquals(ProgressWave.class, wave.getClass());
		assertEquals(NavigationFrgAct.class.getName(), next().getComponent().getClassName());
		// After the sync, findPoint(10, 0) returns one record and the user's current points equal
		// 10.
		assertEquals(1, new PointTransacationDao(app).findPoint(10, 0).size());
		assertEquals(10, MyApplication.getUserbean(app).getCurrentPoints());
	}

	@Test
	public void theNextAccountOnTheDeviceSyncsItsOwnRows() throws Exception {
		String b = newPhone();
		account(b, "123456");
		signInElsewhere(b);
		// A different account logs in on this device, signs in locally, logs out, and then account
		// b logs in.
		Activity home = login();
		settle();
		click(home, R.id.sign);
		// The sign click is handled off the main thread, so the test waits until its local record
		// exists.
		waitFor(() -> new PointTransacationDao(app).findPoint(10, 0).size() == 1);
		click(personInfo(home), R.id.exit);
		// Consumes the login screen started by logging out, so the next login starts from a clean
		// queue.
		next();
		assertEquals(ProgressWave.class, login(b, "123456").getClass());
		// After b's sync the count is still one, the same as after the first account's own
		// sign-in.
		assertEquals(1, new PointTransacationDao(app).findPoint(10, 0).size());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		String phone = newPhone();
		account(phone, "123456");
		Activity login = open(new Intent(app, LoginAct.class));
		type(login, R.id.username, phone);
		type(login, R.id.password, "654321");
		click(login, R.id.login);
		// The toast is the server's message for a wrong password. No screen starts, login stays
		// open, and the phone is not stored locally.
		waitFor(() -> "密码错误".equals(toast()));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(login.isFinishing());
		assertFalse(new UserDao(app).findByName(phone));
	}

	@Test
	public void loggingInAgainKeepsTheTitleChosenOnThisDevice() throws Exception {
		Activity home = login();
		String phone = MyApplication.getUserbean(app).getUserName();
		int titleId = pickTitle(home);
		// The same phone logs in again. The title picked above must survive in memory, in the
		// local table and in preferences.
		login(phone, "123456");
		assertEquals(titleId, MyApplication.getUserbean(app).getTitleId());
		assertEquals(titleId, new UserDao(app).getByName(phone).getTitleId());
		assertEquals(titleId, PreferenceUtil.readUser(app).getTitleId());
	}

	@Test
	public void startLogsTheRememberedUserInAndSyncs() throws Exception {
		login();
		String phone = MyApplication.getUserbean(app).getUserName();
		// With nothing new on the server, the restart auto-logs in straight to the main screen.
		assertEquals(NavigationFrgAct.class.getName(), startAgain().getComponent().getClassName());

		signInElsewhere(phone);
		// After a new server record, the same restart must go through ProgressWave first.
		Intent wave = startAgain();
		assertEquals(ProgressWave.class.getName(), wave.getComponent().getClassName());
		open(wave);
		assertEquals(NavigationFrgAct.class.getName(), next().getComponent().getClassName());
		assertEquals(1, new PointTransacationDao(app).findPoint(10, 0).size());
		assertEquals(10, MyApplication.getUserbean(app).getCurrentPoints());
	}

	@Test
	public void offlineStartLogsInAgainstMyuserAndTheNextOnlineStartStillLogsIn() throws Exception {
		login();
		String phone = MyApplication.getUserbean(app).getUserName();
		network(false);
		Intent offline = startAgain();
		assertEquals(NavigationFrgAct.class.getName(), offline.getComponent().getClassName());
		assertEquals(phone, MyApplication.getUserbean(app).getUserName());
		// A title picked while offline must not stop the following online start from logging in.
		pickTitle(open(offline));

		network(true);
		assertEquals(NavigationFrgAct.class.getName(), startAgain().getComponent().getClassName());
	}

	@Test
	public void startWithAFailedAutoLoginOrOfflineWithoutTheLocalUserOpensTheLoginScreen() throws Exception {
		login();
		// Requests go to a closed port, so auto-login fails. The finally block restores the stub
		// port so later steps reach the server.
		serverDown(true);
		try {
			assertEquals(LoginAct.class.getName(), startAgain().getComponent().getClassName());
		} finally {
			serverDown(false);
		}
		assertEquals("网络连接失败,请检查您的网络", toast());
		// The latest dialog must be closed after the failure, not left on screen.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A remembered user that was never written to the local table cannot be logged in offline.
		Userbean elsewhere = new Userbean();
		elsewhere.setUserName(newPhone());
		elsewhere.setPassWord("123456");
		PreferenceUtil.writeUser(app, elsewhere);
		network(false);
		assertEquals(LoginAct.class.getName(), startAgain().getComponent().getClassName());
	}
}
