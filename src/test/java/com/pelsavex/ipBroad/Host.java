package com.pelsavex.ipBroad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The host's part in the tests: a fresh start, the screens a user reaches, and the wait for the app's threads. */
final class Host {

	private Host() {
	}

	/** A new start of the program: static state of an earlier test gone, the stand-in's model read anew. */
	static void reset() {
		SplashAct.launched = false;
		SplashAct.mainLoginSaved = false;
		MainAct.instance = null;
		MainAct.offlineMode = false;
		AodDirAct.current = null;
		AodPlayAct.current = null;
		FileUpAct.instance = null;
		NetPbAct.instance = null;
		NetPlayAct.visible = false;
		MonPlayAct.monitoring = false;
		MainAct.audGroupCount = 0;
		StubServer.reset();
		StubDisk.reset();
		StubAccounts.reset();
		StubCams.reset();
		StubMedia.reset();
		StubTerms.reset();
		SrchDevAct.instance = null;
		SrchTermAct.instance = null;
		TermStatusAct.instance = null;
		AlarmInfoAct.instance = null;
		LoginAcntAct.acntName = "";
		LoginAcntAct.acntPswd = "";
		LoginAcntAct.acntInfo = new AcntInfo();
		DeviceManAct.showTerm = false;
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "9774d56d682e549c");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Creates the activity that act started last, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity act) throws Exception {
		Intent intent = shadowOf(act).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError(act.getClass().getSimpleName() + " started nothing");
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (T) Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Runs the main looper until act has started an activity or shows a dialog (the app's threads post there). */
	static void await(Activity act) throws InterruptedException {
		for (int i = 0; i < 500 && shadowOf(act).peekNextStartedActivity() == null
				&& ShadowAlertDialog.getLatestDialog() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	/** From SplashAct, past its delay, to the local login screen. */
	static LoginLocalAct splashToLogin() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashAct.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return next(splash);
	}

	/** From the start to the camera account login (the local login screen's account button). */
	static LoginAcntAct acntScreen() throws Exception {
		LoginLocalAct login = splashToLogin();
		login.findViewById(R.id.buttonAcntLogin).performClick();
		return next(login);
	}

	/** Logs in to the stand-in's camera account 1000001 from the start: the main menu with the cameras' states in. */
	static MainAct acntLogin() throws Exception {
		LoginAcntAct login = acntScreen();
		type(login, R.id.editAcntName, "1000001");
		type(login, R.id.editAcntPswd, "abc123");
		login.findViewById(R.id.buttonLogin).performClick();
		MainAct main = next(login);
		idle();
		return main;
	}

	/** Logs in to the stand-in's broadcast server from the start and returns the main menu. */
	static MainAct login() throws Exception {
		LoginLocalAct login = splashToLogin();
		type(login, R.id.editServerIp, "127.0.0.1");
		type(login, R.id.editUserName, "admin");
		type(login, R.id.editUserPswd, "123456");
		login.findViewById(R.id.buttonLogin).performClick();
		await(login);
		MainAct main = next(login);
		idle();
		return main;
	}
}
