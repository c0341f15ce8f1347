package com.syrezo.beck;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrezo.beck.act.LoginAct;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.db.DatabaseManager;
import com.syrezo.beck.utils.NetWorkUtil;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Shared set-up of the job tests: the stub server, a fresh account, and driving screens as a person does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	private static final AtomicInteger PHONES = new AtomicInteger();

	protected Application app;

	@Before
	public void startServer() {
		StubServer.start(Integer.getInteger("stub.port", 18080));
		MyApplication.setUserbean(null);
		app = RuntimeEnvironment.getApplication();
	}

	/** An 11-digit phone that no account of this run has used. */
	protected static String newPhone() {
		return String.format("138%08d", PHONES.incrementAndGet());
	}

	/** Makes an account on the server, as the register screens end. */
	protected static void account(String phone, String passWord) throws Exception {
		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("token", "Makepassword");
		pairs.put("loginName", phone);
		pairs.put("passWord", passWord);
		pairs.put("verificationCode", "");
		NetWorkUtil.doPost("http://www.service-host.example:8080/beck2/front/userAct.htm", pairs);
	}

	/** A new account, logged in through the login screen with remember me; the screen that follows. */
	protected Activity login() throws Exception {
		String phone = newPhone();
		account(phone, "123456");
		return login(phone, "123456");
	}

	protected Activity login(String phone, String passWord) throws Exception {
		Activity login = open(new Intent(app, LoginAct.class));
		((TextView) login.findViewById(R.id.username)).setText(phone);
		((TextView) login.findViewById(R.id.password)).setText(passWord);
		((android.widget.CheckBox) login.findViewById(R.id.rememberme)).setChecked(true);
		click(login, R.id.login);
		Intent next = next();
		assertNotNull("login opened no screen: " + ShadowToast.getTextOfLatestToast(), next);
		return open(next);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
	}

	/** Creates and shows the screen that the intent names, with its extras. */
	protected static Activity open(Intent intent) throws ClassNotFoundException {
		return Start.open(intent);
	}

	/** The next screen started, after the clock and worker threads have run (null after 15 s of app time). */
	protected Intent next() throws InterruptedException {
		return Start.next(app);
	}

	/** Runs the main looper and lets worker threads work until the condition holds (fails after 15 s). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("condition not met in time");
	}

	/** Lets pending work finish for a while (tasks whose end shows nothing to wait on). */
	protected static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	/** Runs what the main looper holds (fragment switches, list binds, dialog taps). */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The rows of the question-bank table that match where get a small picture in place of their text. */
	protected static void picture(String table, String where) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		DatabaseManager.getManager().getDatabase("beck.db").execSQL(
				"UPDATE " + table + " SET is_img=1, img_content=? WHERE " + where, new Object[] { png.toByteArray() });
	}

	/** How many pictures the text of the view shows. */
	protected static int pictures(View view, int id) {
		CharSequence text = ((TextView) view.findViewById(id)).getText();
		return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length : 0;
	}

	/** The content of the pop-up window shown last. */
	protected static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Picks a title in the screen's title pop-up (0 执业药师, 1 执业护士). */
	protected static void chooseTitle(Activity screen, int position) {
		click(screen, R.id.title);
		((ListView) popup().findViewById(R.id.titleSelect)).performItemClick(null, position, 0);
		idle();
	}

	/** The main screen's More tab, then personal info; that screen. */
	protected Activity personInfo(Activity main) throws Exception {
		click(main, R.id.more);
		settle();
		click(main, R.id.personinfo);
		return open(next());
	}

	/** Sends the app's requests to a closed port, so that they fail, or (false) to the stub server again. */
	protected static void serverDown(boolean down) {
		System.setProperty("http.proxyPort", down ? "1" : String.valueOf(Integer.getInteger("stub.port", 18080)));
	}

	protected void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}
}
