/*
 * Robolectric tests cover on-demand play of server and terminal USB files, and the server file
 * manager with uploads from the phone. Each test begins logged in through Host.login. Helpers
 * chain screens together: aodDir opens RealAodAct, taps one device and confirms into AodDirAct;
 * play opens a file and builds the AodPlayAct that was started; seek drags the progress bar. Time
 * is advanced with pass(), which idles the main looper, so play times and upload percentages are
 * counted exactly. Device state is checked in the static MainAct.devices and AodDirAct fields.
 */
package com.pelsavex.ipBroad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiskTest {

	private MainAct main;

	@Before
	public void setUp() throws Exception {
		Host.reset();
		// Every test starts from a reset stub and an existing MainAct; tests that need other
		// screens open them from this one.
		main = Host.login();
	}

	private static void pass(int ms) {
		// Runs main-looper tasks due within ms, so timed updates such as play time and upload
		// progress move on exactly that much.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = Host.row(list, i);
			// Some lists use a plain TextView per row, others a layout with a name view; both give
			// the visible name.
			out.add(Host.text(v instanceof TextView ? v : v.findViewById(R.id.name)));
		}
		return out;
	}

	/** Clicks the row of a server or device folder list. */
	private static void open(ListView list, String name) {
		// Finds the row by its displayed name, so folders and files are picked by name whatever
		// their position.
		Host.row(list, names(list).indexOf(name)).performClick();
		Host.idle();
	}

	/** The on-demand folder list for one device, given as (group, row) of RealAodAct's list. */
	private AodDirAct aodDir(int grp, int row) throws Exception {
		RealAodAct aod = Host.open(main, R.id.MainRealAod);
		// The group and row pick one device in the expandable list. Confirming then starts
		// AodDirAct for it.
		Host.row((ExpandableListView) aod.findViewById(R.id.ElistDeviceList), grp, row).performClick();
		return Host.open(aod, R.id.buttonOK);
	}

	private static ActivityController<AodPlayAct> play(AodDirAct dir, String name) {
		open((ListView) dir.findViewById(R.id.listViewFile), name);
		// The started intent is turned into a full AodPlayAct by setup(), so the test holds the
		// controller and can later pause, stop and destroy it.
		ActivityController<AodPlayAct> c = Robolectric.buildActivity(AodPlayAct.class, shadowOf(dir).getNextStartedActivity()).setup();
		Host.idle();
		return c;
	}

	/** Drags the play screen's progress bar to progress (thousandths) and lets a second of play pass. */
	private static void seek(AodPlayAct play, int progress) {
		SeekBar bar = play.findViewById(R.id.seekBarProg);
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		// Start, set, stop is the order of a real drag. Only the stop callback makes the seek, and
		// the extra second of play shows up in the checked time.
		drag.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		drag.onStopTrackingTouch(bar);
		pass(1000);
	}

	@Test
	public void choosingDevicesForOnDemand() throws Exception {
		RealAodAct aod = Host.open(main, R.id.MainRealAod);
		aod.findViewById(R.id.buttonOK).performClick();
		// Confirming without a selection shows the no-device toast and starts nothing.
		assertEquals(aod.getString(R.string.NoDevSel), Host.toast());
		assertNull(Host.started(aod));

		Host.row((ExpandableListView) aod.findViewById(R.id.ElistDeviceList), 1, 1).performClick();
		aod.findViewById(R.id.buttonOK).performClick();
		assertEquals(AodDirAct.class, Host.started(aod));
		// One selected device is passed in devInfo. Select-all leaves devInfo null and marks each
		// device in checkedDevs instead.
		assertEquals("二楼办公室", AodDirAct.devInfo.Label);

		aod.findViewById(R.id.checkSelAll).performClick();
		aod.findViewById(R.id.buttonOK).performClick();
		assertEquals(AodDirAct.class, Host.started(aod));
		assertNull(AodDirAct.devInfo);
		assertTrue(AodDirAct.checkedDevs[1][2] && AodDirAct.checkedDevs[3][0]);
	}

	@Test
	public void browsingTheServerDiskFoldersFirstIntoAndUp() throws Exception {
		AodDirAct dir = aodDir(0, 0);
		ListView list = dir.findViewById(R.id.listViewFile);
		assertEquals(Arrays.asList("docs", "music", "notice", "welcome.mp3"), names(list));
		open(list, "music");
		open(list, "classic");
		assertEquals(Arrays.asList("moonlight.mp3"), names(list));
		Host.click(dir, R.id.buttonUpDir);
		assertEquals(Arrays.asList("classic", "morning.mp3", "spring.mp3"), names(list));
		Host.click(dir, R.id.buttonUpDir);
		// Going up twice from "classic" returns to the root, which is written as a single
		// backslash.
		assertEquals("\\", dir.currentPath);
		assertEquals(4, names(list).size());
	}

	@Test
	public void theTerminalsUsbDiskAndItsRemoval() throws Exception {
		AodDirAct dir = aodDir(0, 1);
		dir.findViewById(R.id.buttonDevDisk).performClick();
		// Device (0, 1) has no USB disk, so the disk button only shows a toast.
		assertEquals(dir.getString(R.string.NoUsbPlug), Host.toast());

		dir = aodDir(0, 0);
		ListView list = dir.findViewById(R.id.listViewFile);
		Host.click(dir, R.id.buttonDevDisk);
		assertEquals(Arrays.asList("stories", "news.mp3"), names(list));
		ActivityController<AodPlayAct> play = play(dir, "news.mp3");
		// news.mp3 lasts 2:00, which the play screen shows as its end time.
		assertEquals("2:00", Host.text(play.get(), R.id.textEndTime));

		StubDisk.unplug(1);
		Host.idle();
		// Unplugging disk 1 toasts and finishes the player. Destroying it returns the folder list
		// to the server root and sets device 0's state back to 1.
		assertEquals("终端U盘已拔出 !", Host.toast());
		assertTrue(play.get().isFinishing());
		play.pause().stop().destroy();
		Host.idle();
		assertEquals(Arrays.asList("docs", "music", "notice", "welcome.mp3"), names(list));
		assertEquals(1, MainAct.devices[0].eDevState);
	}

	@Test
	public void playingOnOneDevicePauseSeekRestartVolumeAndLeave() throws Exception {
		AodDirAct dir = aodDir(0, 0);
		open((ListView) dir.findViewById(R.id.listViewFile), "music");
		ActivityController<AodPlayAct> c = play(dir, "spring.mp3");
		AodPlayAct play = c.get();
		assertEquals("3:05", Host.text(play, R.id.textEndTime));
		// Device 0 goes to state 5 while it plays and back to 1 after the player is destroyed.
		assertEquals(5, MainAct.devices[0].eDevState);
		pass(3000);
		assertEquals("0:03", Host.text(play, R.id.textPlayTime));
		// spring.mp3 lasts 3:05, or 185 s; after 3 s the bar is at 3/185 of 1000, which is 16.
		assertEquals(16, play.progressBar.getProgress());

		play.findViewById(R.id.buttonPause).performClick();
		pass(3000);
		// Three seconds of pause add nothing; two seconds after resuming the time reads 0:05.
		assertEquals("0:03", Host.text(play, R.id.textPlayTime));
		play.findViewById(R.id.buttonPause).performClick();
		pass(2000);
		assertEquals("0:05", Host.text(play, R.id.textPlayTime));

		seek(play, 500);
		// Half of 185 s is 92.5 s, and the second of play seek() lets pass brings it to 1:33.
		assertEquals("1:33", Host.text(play, R.id.textPlayTime));
		play.findViewById(R.id.buttonRestart).performClick();
		pass(1000);
		assertEquals("0:01", Host.text(play, R.id.textPlayTime));

		((Spinner) play.findViewById(R.id.spinDevVol)).setSelection(2);
		Host.idle();
		// Choosing volume index 2 sets device 0's amp level to the value AodPlayAct maps that
		// index to.
		assertEquals(AodPlayAct.volIndexToAmpLevel(2), MainAct.devices[0].eAmpLevel);

		c.pause().stop().destroy();
		Host.idle();
		assertEquals(1, MainAct.devices[0].eDevState);
		// Leaving the player updates the state both in MainAct.devices and in the device copy
		// AodDirAct holds.
		assertEquals(1, AodDirAct.devInfo.eDevState);
	}

	@Test
	public void seekInATopFolderFileGoesByItsListedLength() throws Exception {
		AodPlayAct play = play(aodDir(0, 0), "welcome.mp3").get();
		assertEquals("\\welcome.mp3", AodPlayAct.filePath);
		// welcome.mp3 is listed as 1:35, or 95 s; 400 thousandths of that is 38 s, plus the second
		// of play gives 0:39.
		seek(play, 400);
		assertEquals("0:39", Host.text(play, R.id.textPlayTime));
	}

	@Test
	public void playingOnSeveralDevices() throws Exception {
		RealAodAct aod = Host.open(main, R.id.MainRealAod);
		aod.findViewById(R.id.checkSelAll).performClick();
		AodDirAct dir = Host.open(aod, R.id.buttonOK);
		// With several devices chosen, the device-disk button is hidden.
		assertEquals(View.INVISIBLE, dir.findViewById(R.id.buttonDevDisk).getVisibility());
		ActivityController<AodPlayAct> c = play(dir, "welcome.mp3");
		assertEquals("1:35", Host.text(c.get(), R.id.textEndTime));
		int[] states = new int[6];
		for (int i = 0; i < 6; i++)
			states[i] = MainAct.devices[i].eDevState;
		// Device 2 stays at state 0 while the other five go to the playing state 5.
		assertArrayEquals(new int[] { 5, 5, 0, 5, 5, 5 }, states);
		pass(2000);
		assertEquals("0:02", Host.text(c.get(), R.id.textPlayTime));
		c.pause().stop().destroy();
		Host.idle();
		assertEquals(1, MainAct.devices[5].eDevState);
	}

	@Test
	public void busyDeviceAndStartErrors() throws Exception {
		AodDirAct dir = aodDir(1, 0);
		open((ListView) dir.findViewById(R.id.listViewFile), "welcome.mp3");
		// Device (1, 0) is busy, so opening a file only toasts and starts no player.
		assertEquals(dir.getString(R.string.DevBusy), Host.toast());
		assertNull(Host.started(dir));

		dir = aodDir(0, 0);
		open((ListView) dir.findViewById(R.id.listViewFile), "notice");
		play(dir, "broken.mp3");
		// The failed start toasts the fail text followed by ErrorMessages' description of error
		// -120, and device 0 returns to state 1.
		assertEquals(dir.getString(R.string.AodFail) + ErrorMessages.describeError(-120), Host.toast());
		assertEquals(1, MainAct.devices[0].eDevState);
	}

	@Test
	public void fileManagerMakesAndDeletesFoldersAndFiles() throws Exception {
		FileUpAct up = Host.open(main, R.id.MainFileUp);
		ListView list = up.findViewById(R.id.listViewFile);
		up.findViewById(R.id.buttonMakeDir).performClick();
		assertEquals(up.getString(R.string.PlsSubToDo), Host.toast());
		ShadowToast.reset();
		// Menu item 101 needs a folder to be opened first, and at the root it shows the same toast
		// as the make-folder button.
		shadowOf(up).clickMenuItem(101);
		assertEquals(up.getString(R.string.PlsSubToDo), Host.toast());

		open(list, "music");
		shadowOf(up).clickMenuItem(101);
		// Inside "music" with no file chosen, item 101 asks for a file to be chosen.
		assertEquals(up.getString(R.string.PlsSelFile), Host.toast());
		up.findViewById(R.id.buttonMakeDir).performClick();
		Host.fill(R.id.editFolderName, "jazz");
		Host.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("classic", "jazz", "morning.mp3", "spring.mp3"), names(list));

		open(list, "jazz");
		shadowOf(up).clickMenuItem(101);
		// Item 101 with confirmation removes the opened folder "jazz" and returns to its parent,
		// "\music".
		Host.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("\\music", up.currentPath);
		assertEquals(Arrays.asList("classic", "morning.mp3", "spring.mp3"), names(list));
		open(list, "spring.mp3");
		shadowOf(up).clickMenuItem(101);
		// Opening a file chooses it, so the same item removes spring.mp3 from the list.
		Host.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("classic", "morning.mp3"), names(list));

		Host.click(up, R.id.buttonUpDir);
		open(list, "docs");
		assertEquals(0, names(list).size());
		shadowOf(up).clickMenuItem(101);
		Host.press(AlertDialog.BUTTON_POSITIVE);
		// Deleting "docs" is refused with an error toast, and the current path stays inside it.
		assertEquals("删除目录失败，错误信息：目录未为空", Host.toast());
		assertEquals("\\docs", up.currentPath);
	}

	/** The phone's storage with an MP3 file of the given size and the screen to choose it, from FileUpAct in "\\music". */
	private LocalMp3Act phoneFiles(FileUpAct up, int size) throws Exception {
		File sd = Environment.getExternalStorageDirectory();
		// Puts one MP3 in a subfolder, one MP3 of the given size at the top, and a text file there
		// that the MP3 list must leave out.
		new File(sd, "Music").mkdirs();
		Files.write(new File(sd, "Music/a.mp3").toPath(), new byte[10]);
		Files.write(new File(sd, "song.mp3").toPath(), new byte[size]);
		Files.write(new File(sd, "notes.txt").toPath(), new byte[10]);
		open((ListView) up.findViewById(R.id.listViewFile), "music");
		return Host.open(up, R.id.buttonFileUp);
	}

	/** Chooses song.mp3 in the phone's list: the upload's progress dialog. */
	private static AlertDialog upload(ListView list) {
		// Row 1 is song.mp3, after the "[ Music ]" folder row.
		list.performItemClick(null, 1, 1);
		Host.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String percent(AlertDialog dialog) {
		return Host.text(dialog.findViewById(R.id.textPercent));
	}

	@Test
	public void uploadFromThePhoneCountsToFullAndTheServerListsTheFile() throws Exception {
		FileUpAct up = Host.open(main, R.id.MainFileUp);
		up.findViewById(R.id.buttonFileUp).performClick();
		assertEquals(up.getString(R.string.PlsSubToDo), Host.toast());
		// ShadowStatFs counts 4096-byte blocks: 2560 total are 10M and 768 available are 3M, so 7M
		// shows as used.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2560, 1000, 768);
		LocalMp3Act local = phoneFiles(up, 200 * 1024);
		ListView list = local.findViewById(R.id.listViewFile);
		assertEquals(Arrays.asList("[ Music ]", "song.mp3"), names(list));
		list.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("a.mp3"), names(list));
		local.findViewById(R.id.buttonUpDir).performClick();
		assertEquals(2, names(list).size());
		local.findViewById(R.id.buttonStorageInfo).performClick();
		assertEquals(local.getString(R.string.Total) + "10M  " + local.getString(R.string.Used) + "7M  "
				+ local.getString(R.string.Remain) + "3M", Host.toast());

		AlertDialog dialog = upload(list);
		assertEquals(local.getString(R.string.Upload) + "song.mp3", shadowOf(dialog).getTitle().toString());
		pass(100);
		// With a 200 KiB file the dialog shows 32% after 100 ms and 100% after another 300 ms,
		// then closes. The server folder then lists song.mp3.
		assertEquals("32%", percent(dialog));
		pass(300);
		assertEquals("100%", percent(dialog));
		assertFalse(dialog.isShowing());
		assertTrue(names((ListView) up.findViewById(R.id.listViewFile)).contains("song.mp3"));
	}

	@Test
	public void uploadCancelStopsAndTinyFileCompletes() throws Exception {
		FileUpAct up = Host.open(main, R.id.MainFileUp);
		ListView list = phoneFiles(up, 200 * 1024).findViewById(R.id.listViewFile);
		AlertDialog dialog = upload(list);
		pass(100);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		pass(1000);
		// Cancelling at 32% freezes the percentage, and after reloading the folder the server does
		// not list the file.
		assertEquals("32%", percent(dialog));
		Host.click(up, R.id.buttonUpDir);
		open((ListView) up.findViewById(R.id.listViewFile), "music");
		assertFalse(names((ListView) up.findViewById(R.id.listViewFile)).contains("song.mp3"));

		// A 50-byte file replaces the large one. Its upload reaches 100% within 100 ms and the
		// server lists it.
		Files.write(new File(Environment.getExternalStorageDirectory(), "song.mp3").toPath(), new byte[50]);
		dialog = upload(list);
		pass(100);
		assertEquals("100%", percent(dialog));
		assertTrue(names((ListView) up.findViewById(R.id.listViewFile)).contains("song.mp3"));
	}
}
