/*
 * Gives the tests a fresh start and a shared vocabulary of user actions on Robolectric. reset()
 * clears every static field the app keeps between screens, resets the Stub* classes and hooks
 * audio output into the heard counter, so it must run before anything else. Screens are reached by
 * pressing a view and then calling next(), which builds the activity that the press started from
 * its intent and drains the main looper. The app's worker threads post their results to the main
 * looper, so until() and still() poll it on the test thread. The login helpers chain these steps
 * from SplashAct to the main menu.
 */
package com.pelsavex.ipBroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.LongSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

/** The host's part in the tests: a fresh start, the screens a user reaches, and the wait for the app's threads. */
final class Host {

	/** The samples other than silence that the app has played since reset(). */
	static final AtomicInteger heard = new AtomicInteger();

	private Host() {
	}

	/** A new start of the program: static state of an earlier test gone, the stand-in's model read anew. */
	static void reset() {
		// Static fields outlive a test within the same runtime, so each is set back here;
		// otherwise a screen could find an earlier test's instance, login or flags.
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
		// ShellTest reads this id back, upper-cased, from MainAct.phoneLicInfo.PhAndroidID.
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "9774d56d682e549c");
		// Storage must read as mounted, or the app would find no external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		heard.set(0);
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			// Data is taken as 16-bit samples in byte pairs, and only pairs that are not both zero
			// are counted. For example, {0,0,1,0,0,0} adds 1. With an odd length, the last byte is
			// skipped.
			for (int i = 0; i + 1 < data.length; i += 2)
				if (data[i] != 0 || data[i + 1] != 0)
					heard.incrementAndGet();
		});
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Creates the activity that act started last, as the system would, and runs what it posted. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity act) throws Exception {
		// getNextStartedActivity consumes the intent, so a later started() or next() on the same
		// activity does not see this start again.
		Intent intent = shadowOf(act).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError(act.getClass().getSimpleName() + " started nothing");
		// The class name comes from the intent's component, so only explicit intents can be
		// followed. An implicit intent has no component.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs the activity through create, start and resume, as the system would on
		// launch.
		T next = (T) Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return next;
	}

	/** The class of the activity that act started last (null if none). */
	static Class<?> started(Activity act) throws ClassNotFoundException {
		Intent intent = shadowOf(act).getNextStartedActivity();
		return intent == null ? null : Class.forName(intent.getComponent().getClassName());
	}

	/** Runs the main looper until done holds, 30 s at most (the app's threads post there; a loaded host is slow). */
	static void until(BooleanSupplier done) throws InterruptedException {
		// The 10 ms sleep gives the app's threads time to post, and idle() runs what they posted.
		// Polling stops when done holds or when 30 000 ms have passed.
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			idle();
		}
		// Checked again after the loop, so running out of time fails the test instead of returning
		// quietly.
		assertTrue(done.getAsBoolean());
	}

	/** Asserts that what v reads stands still a while (a stopped stream, a paused play, a cancelled transfer). */
	static void still(LongSupplier v) throws InterruptedException {
		// The first pause lets work already in flight settle before the value is sampled. The
		// second, plus idle(), gives it 300 ms in which it must not change.
		Thread.sleep(100);
		long at = v.getAsLong();
		Thread.sleep(300);
		idle();
		assertEquals(at, v.getAsLong());
	}

	static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	static void click(Activity act, int id) {
		act.findViewById(id).performClick();
		// Running the looper after the click lets handlers that post to the main thread finish
		// before the caller asserts.
		idle();
	}

	/** Presses button id of act and creates the screen it starts. */
	static <T extends Activity> T open(Activity act, int id) throws Exception {
		click(act, id);
		// The click and next() target the same activity, so the press must start something, or
		// next() throws.
		return next(act);
	}

	/** Finishes and destroys act as the Back key would. */
	static void leave(Activity act) {
		act.finish();
		// finish() only marks the activity as finishing. onDestroy is called here directly so the
		// screen's teardown really runs.
		new Instrumentation().callActivityOnDestroy(act);
		idle();
	}

	/** Presses a button of the dialog shown last and returns that dialog. */
	static AlertDialog press(int which) {
		// This works only if a dialog is on show. The dialog is returned so callers can assert its
		// title or message after the press.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		idle();
		return dialog;
	}

	/** Types text into field id of the dialog shown last. */
	static void fill(int id, String text) {
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(id)).setText(text);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	static String text(View v, int id) {
		return text(v.findViewById(id));
	}

	static String text(Activity act, int id) {
		return text(act.findViewById(id));
	}

	static String dialogText(int id) {
		return text(ShadowAlertDialog.getLatestAlertDialog().findViewById(id));
	}

	/** The drawable resource that image view id in v shows. */
	static int icon(View v, int id) {
		// This compares against a resource id, so it only matches drawables Robolectric created
		// from a resource.
		return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		// Each item is turned into text with String.valueOf, so rows compare as the adapter's
		// items print, such as "[ 门口 ]".
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(String.valueOf(list.getAdapter().getItem(i)));
		return out;
	}

	/** Row i of list as its adapter draws it now. */
	static View row(ListView list, int i) {
		// A fresh view is built each time (convertView is null), so it shows the adapter's current
		// data, not a view recycled from the screen.
		return list.getAdapter().getView(i, null, list);
	}

	/** Group row g (c < 0) or its child row c as the list's adapter draws it now. */
	static View row(ExpandableListView list, int g, int c) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		// A child is drawn with isLastChild false. A group is drawn with its real expanded state.
		return c < 0 ? a.getGroupView(g, list.isGroupExpanded(g), null, list) : a.getChildView(g, c, false, null, list);
	}

	/** A tap on group row g (c < 0) or on its child row c, the group opened. */
	static void tap(ExpandableListView list, int g, int c) {
		// A child row only has a flat list position while its group is expanded, so the group is
		// opened first.
		if (c >= 0)
			list.expandGroup(g);
		long pos = c < 0 ? ExpandableListView.getPackedPositionForGroup(g) : ExpandableListView.getPackedPositionForChild(g, c);
		list.performItemClick(null, list.getFlatListPosition(pos), 0);
		idle();
	}

	/** Long-presses row (at pos) of list, opens its context menu, picks the item titled pick (if any); the titles. */
	static List<String> menu(AdapterView<?> list, View row, int pos, String pick) {
		// The long-click listener is called directly, with both the position and the id set to
		// pos. The menu it registers is then shown as a dialog, whose adapter holds the MenuItems.
		list.getOnItemLongClickListener().onItemLongClick(list, row, pos, pos);
		list.showContextMenu();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < shadowOf(menu).getAdapter().getCount(); i++)
			titles.add(((MenuItem) shadowOf(menu).getAdapter().getItem(i)).getTitle().toString());
		if (pick != null)
			shadowOf(menu).clickOnItem(titles.indexOf(pick));
		idle();
		return titles;
	}

	/** Picks item of the context menu of camera ap (t < 0) or of its terminal t in DeviceManAct's list. */
	static void devMenu(DeviceManAct man, int ap, int t, String item) {
		// The position passed is always 0, so the listener must take the item from the row view,
		// not from pos.
		menu(man.deviceList, row(man.deviceList, ap, t), 0, item);
	}

	/** A touch of the pointers at xy (x0, y0, x1, y1, ...). */
	static void touch(View v, int action, float... xy) {
		// Coordinates come in pairs, so an odd trailing value is dropped. For example, (100, 100,
		// 200, 100) gives two pointers, with ids 0 and 1.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down time and event time are 0, with precision 1 on both axes and no meta state,
		// buttons, device, edge flags, source or flags.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** The phone's Wi-Fi scan finds these networks (SSID and capabilities). */
	static void scan(String... ssidCaps) {
		List<ScanResult> list = new ArrayList<ScanResult>();
		// Arguments go in pairs of SSID and capabilities. The BSSID ends in the pair's index (0,
		// 2, 4…), so each network is distinct. Every result has level -50 and frequency 2412,
		// which WifiSrchAct shows as "-50db" and "2412M".
		for (int i = 0; i < ssidCaps.length; i += 2)
			list.add(ShadowScanResult.newInstance(ssidCaps[i], "00:11:22:33:44:0" + i, ssidCaps[i + 1], -50, 2412));
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(list);
	}

	/** From SplashAct, past its delay, to the saved login screen (the local one at first). */
	static <T extends Activity> T splashToLogin() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashAct.class).setup().get();
		// Two seconds of looper time pass, which takes SplashAct past its delay so it starts the
		// saved login screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return next(splash);
	}

	/** From the start, the local login to the stand-in's broadcast server as admin with pswd; the login screen. */
	static LoginLocalAct tryLogin(String pswd) throws Exception {
		LoginLocalAct login = splashToLogin();
		type(login, R.id.editServerIp, "127.0.0.1");
		type(login, R.id.editUserName, "admin");
		type(login, R.id.editUserPswd, pswd);
		login.findViewById(R.id.buttonLogin).performClick();
		// Login runs off the main thread, so this waits for either an activity start or a dialog.
		// peekNextStartedActivity leaves the intent in place for next().
		until(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestDialog() != null);
		return login;
	}

	/** Logs in to the stand-in's broadcast server from the start and returns the main menu. */
	static MainAct login() throws Exception {
		// The password "123456" gets past the login, so the screen started from there is the main
		// menu.
		return next(tryLogin("123456"));
	}

	/** From the start to the camera account login (the local login screen's account button). */
	static LoginAcntAct acntScreen() throws Exception {
		return open(splashToLogin(), R.id.buttonAcntLogin);
	}

	/** From the start, the login to the stand-in's camera account acnt with pswd; the login screen. */
	static LoginAcntAct tryAcntLogin(String acnt, String pswd) throws Exception {
		LoginAcntAct login = acntScreen();
		type(login, R.id.editAcntName, acnt);
		type(login, R.id.editAcntPswd, pswd);
		click(login, R.id.buttonLogin);
		return login;
	}

	/** Logs in to the stand-in's camera account 1000001 from the start: the main menu with the cameras' states in. */
	static MainAct acntLogin() throws Exception {
		return next(tryAcntLogin("1000001", "abc123"));
	}

	/** Logs out of the camera account and in again with the saved name and password. */
	static MainAct relogin(MainAct main) throws Exception {
		// Logout goes to the local login screen, its account button to LoginAcntAct, and that
		// screen's login button back to MainAct.
		return open(open(open(main, R.id.StateLogout), R.id.buttonAcntLogin), R.id.buttonLogin);
	}
}
