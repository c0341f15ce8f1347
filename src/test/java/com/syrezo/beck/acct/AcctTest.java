package com.syrezo.beck.acct;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syrezo.beck.AppTest;
import com.syrezo.beck.R;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.utils.NetWorkUtil;
import com.syrezo.beck.utils.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/** What the account tests share: typing, starting the app anew, the title pop-up and a sign-in elsewhere. */
abstract class AcctTest extends AppTest {

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The app started again from its launcher, as a new process (nothing cached), the intro seen at the first start; the splash's next screen. */
	Intent startAgain() throws Exception {
		PreferenceUtil.setFirstFlag(app, false);
		MyApplication.setUserbean(null);
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		return next();
	}

	/** Picks the second title in the home screen's title pop-up; its id. */
	static int pickTitle(Activity navigation) {
		chooseTitle(navigation, 1);
		int titleId = MyApplication.getUserbean(null).getTitleId();
		assertEquals(text(navigation, R.id.title), MyApplication.getUserbean(null).getTitleName());
		return titleId;
	}

	/** Points for the user on the server, as a daily sign-in elsewhere gives them: a record this device lacks. */
	static void signInElsewhere(String phone) throws Exception {
		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("token", "sign");
		pairs.put("loginName", phone);
		NetWorkUtil.doPost("http://www.exam-server.example:8080/beck2/front/signInAct.htm", pairs);
	}
}
