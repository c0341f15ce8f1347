/*
 * Opens personal info from the main screen and checks that it shows the logged-in user's name and
 * invitation code. It then turns the push switch off and reopens the screen to see the choice
 * kept. Logging out must lead to LoginAct at once and again after a restart.
 */
package com.syrezo.beck.acct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.CompoundButton;

import com.syrezo.beck.R;
import com.syrezo.beck.act.LoginAct;
import com.syrezo.beck.application.MyApplication;

import org.junit.Test;

/** Job 7 of JOBS.md: personal info, the push switch, log out. */
public class PersonInfoTest extends AcctTest {

	@Test
	public void showsTheUserKeepsThePushSwitchAndLogsOut() throws Exception {
		Activity home = login();
		Activity info = personInfo(home);
		assertEquals(MyApplication.getUserbean(app).getUserName(), text(info, R.id.userName));
		assertEquals(MyApplication.getUserbean(app).getVerificationCode(), text(info, R.id.verificationCode));
		((CompoundButton) info.findViewById(R.id.switch1)).setChecked(false);
		info.finish();
		info = personInfo(home);
		assertFalse(((CompoundButton) info.findViewById(R.id.switch1)).isChecked());

		click(info, R.id.exit);
		assertEquals(LoginAct.class.getName(), next().getComponent().getClassName());
		// After logout, a restart must not auto-login the former user.
		assertEquals(LoginAct.class.getName(), startAgain().getComponent().getClassName());
	}
}
