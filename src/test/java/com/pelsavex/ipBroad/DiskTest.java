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
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiskTest {

	private MainAct main;

	@Before
	public void setUp() throws Exception {
		Host.reset();
		main = Host.login();
	}

	private static void pass(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			out.add(v instanceof TextView ? ((TextView) v).getText().toString() : ((TextView) v.findViewById(R.id.name)).getText().toString());
		}
		return out;
	}

	/** Clicks the row of a server or device folder list. */
	private static void open(ListView list, String name) {
		list.getAdapter().getView(names(list).indexOf(name), null, list).performClick();
		Host.idle();
	}

	private RealAodAct realAod() throws Exception {
		main.findViewById(R.id.MainRealAod).performClick();
		return Host.next(main);
	}

	/** The on-demand folder list for one device, given as (group, row) of RealAodAct's list. */
	private AodDirAct aodDir(int grp, int row) throws Exception {
		RealAodAct aod = realAod();
		ExpandableListView list = aod.findViewById(R.id.ElistDeviceList);
		list.getExpandableListAdapter().getChildView(grp, row, false, null, list).performClick();
		aod.findViewById(R.id.buttonOK).performClick();
		AodDirAct dir = Host.next(aod);
		Host.idle();
		return dir;
	}

	private static ActivityController<AodPlayAct> play(AodDirAct dir, String name) {
		open((ListView) dir.findViewById(R.id.listViewFile), name);
		ActivityController<AodPlayAct> c = Robolectric.buildActivity(AodPlayAct.class, shadowOf(dir).getNextStartedActivity()).setup();
		Host.idle();
		return c;
	}

	private static String text(android.app.Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@Test
	public void choosingDevicesForOnDemand() throws Exception {
		RealAodAct aod = realAod();
		aod.findViewById(R.id.buttonOK).performClick();
		assertEquals(aod.getString(R.string.NoDevSel), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(aod).getNextStartedActivity());

		ExpandableListView list = aod.findViewById(R.id.ElistDeviceList);
		list.getExpandableListAdapter().getChildView(1, 1, false, null, list).performClick();
		aod.findViewById(R.id.buttonOK).performClick();
		assertEquals(AodDirAct.class.getName(), shadowOf(aod).getNextStartedActivity().getComponent().getClassName());
		assertEquals("二楼办公室", AodDirAct.devInfo.Label);

		aod.findViewById(R.id.checkSelAll).performClick();
		aod.findViewById(R.id.buttonOK).performClick();
		assertEquals(AodDirAct.class.getName(), shadowOf(aod).getNextStartedActivity().getComponent().getClassName());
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
		dir.findViewById(R.id.buttonUpDir).performClick();
		Host.idle();
		assertEquals(Arrays.asList("classic", "morning.mp3", "spring.mp3"), names(list));
		dir.findViewById(R.id.buttonUpDir).performClick();
		Host.idle();
		assertEquals("\\", dir.currentPath);
		assertEquals(4, names(list).size());
	}

	@Test
	public void theTerminalsUsbDiskAndItsRemoval() throws Exception {
		AodDirAct dir = aodDir(0, 1);
		dir.findViewById(R.id.buttonDevDisk).performClick();
		assertEquals(dir.getString(R.string.NoUsbPlug), ShadowToast.getTextOfLatestToast());

		dir = aodDir(0, 0);
		ListView list = dir.findViewById(R.id.listViewFile);
		dir.findViewById(R.id.buttonDevDisk).performClick();
		Host.idle();
		assertEquals(Arrays.asList("stories", "news.mp3"), names(list));
		ActivityController<AodPlayAct> play = play(dir, "news.mp3");
		assertEquals("2:00", text(play.get(), R.id.textEndTime));

		StubDisk.unplug(1);
		Host.idle();
		assertEquals("终端U盘已拔出 !", ShadowToast.getTextOfLatestToast());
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
		assertEquals("3:05", text(play, R.id.textEndTime));
		assertEquals(5, MainAct.devices[0].eDevState);
		pass(3000);
		assertEquals("0:03", text(play, R.id.textPlayTime));
		assertEquals(16, play.progressBar.getProgress());

		play.findViewById(R.id.buttonPause).performClick();
		pass(3000);
		assertEquals("0:03", text(play, R.id.textPlayTime));
		play.findViewById(R.id.buttonPause).performClick();
		pass(2000);
		assertEquals("0:05", text(play, R.id.textPlayTime));

		SeekBar bar = play.findViewById(R.id.seekBarProg);
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(bar);
		bar.setProgress(500);
		drag.onStopTrackingTouch(bar);
		pass(1000);
		assertEquals("1:33", text(play, R.id.textPlayTime));
		play.findViewById(R.id.buttonRestart).performClick();
		pass(1000);
		assertEquals("0:01", text(play, R.id.textPlayTime));

		((Spinner) play.findViewById(R.id.spinDevVol)).setSelection(2);
		Host.idle();
		assertEquals(AodPlayAct.volIndexToAmpLevel(2), MainAct.devices[0].eAmpLevel);

		c.pause().stop().destroy();
		Host.idle();
		assertEquals(1, MainAct.devices[0].eDevState);
		assertEquals(1, AodDirAct.devInfo.eDevState);
	}

	@Test
	public void playingOnSeveralDevices() throws Exception {
		RealAodAct aod = realAod();
		aod.findViewById(R.id.checkSelAll).performClick();
		aod.findViewById(R.id.buttonOK).performClick();
		AodDirAct dir = Host.next(aod);
		Host.idle();
		assertEquals(View.INVISIBLE, dir.findViewById(R.id.buttonDevDisk).getVisibility());
		ActivityController<AodPlayAct> c = play(dir, "welcome.mp3");
		assertEquals("1:35", text(c.get(), R.id.textEndTime));
		int[] states = new int[6];
		for (int i = 0; i < 6; i++)
			states[i] = MainAct.devices[i].eDevState;
		assertArrayEquals(new int[] { 5, 5, 0, 5, 5, 5 }, states);
		pass(2000);
		assertEquals("0:02", text(c.get(), R.id.textPlayTime));
		c.pause().stop().destroy();
		Host.idle();
		assertEquals(1, MainAct.devices[5].eDevState);
	}

	@Test
	public void busyDeviceAndStartErrors() throws Exception {
		AodDirAct dir = aodDir(1, 0);
		open((ListView) dir.findViewById(R.id.listViewFile), "welcome.mp3");
		assertEquals(dir.getString(R.string.DevBusy), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(dir).getNextStartedActivity());

		dir = aodDir(0, 0);
		open((ListView) dir.findViewById(R.id.listViewFile), "notice");
		play(dir, "broken.mp3");
		assertEquals(dir.getString(R.string.AodFail) + ErrorMessages.describeError(-120), ShadowToast.getTextOfLatestToast());
		assertEquals(1, MainAct.devices[0].eDevState);
	}

	private FileUpAct fileUp() throws Exception {
		main.findViewById(R.id.MainFileUp).performClick();
		FileUpAct up = Host.next(main);
		Host.idle();
		return up;
	}

	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
	}

	@Test
	public void fileManagerMakesAndDeletesFoldersAndFiles() throws Exception {
		FileUpAct up = fileUp();
		ListView list = up.findViewById(R.id.listViewFile);
		up.findViewById(R.id.buttonMakeDir).performClick();
		assertEquals(up.getString(R.string.PlsSubToDo), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		shadowOf(up).clickMenuItem(101);
		assertEquals(up.getString(R.string.PlsSubToDo), ShadowToast.getTextOfLatestToast());

		open(list, "music");
		shadowOf(up).clickMenuItem(101);
		assertEquals(up.getString(R.string.PlsSelFile), ShadowToast.getTextOfLatestToast());
		up.findViewById(R.id.buttonMakeDir).performClick();
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editFolderName)).setText("jazz");
		confirm();
		assertEquals(Arrays.asList("classic", "jazz", "morning.mp3", "spring.mp3"), names(list));

		open(list, "jazz");
		shadowOf(up).clickMenuItem(101);
		confirm();
		assertEquals("\\music", up.currentPath);
		assertEquals(Arrays.asList("classic", "morning.mp3", "spring.mp3"), names(list));
		open(list, "spring.mp3");
		shadowOf(up).clickMenuItem(101);
		confirm();
		assertEquals(Arrays.asList("classic", "morning.mp3"), names(list));

		up.findViewById(R.id.buttonUpDir).performClick();
		Host.idle();
		open(list, "docs");
		assertEquals(0, names(list).size());
		shadowOf(up).clickMenuItem(101);
		confirm();
		assertEquals("删除目录失败，错误信息：目录未为空", ShadowToast.getTextOfLatestToast());
		assertEquals("\\docs", up.currentPath);
	}

	/** The phone's storage with an MP3 file of the given size and the screen to choose it, from FileUpAct in "\\music". */
	private LocalMp3Act phoneFiles(FileUpAct up, int size) throws Exception {
		File sd = Environment.getExternalStorageDirectory();
		new File(sd, "Music").mkdirs();
		Files.write(new File(sd, "Music/a.mp3").toPath(), new byte[10]);
		Files.write(new File(sd, "song.mp3").toPath(), new byte[size]);
		Files.write(new File(sd, "notes.txt").toPath(), new byte[10]);
		open((ListView) up.findViewById(R.id.listViewFile), "music");
		up.findViewById(R.id.buttonFileUp).performClick();
		return Host.next(up);
	}

	@Test
	public void uploadFromThePhoneCountsToFullAndTheServerListsTheFile() throws Exception {
		FileUpAct up = fileUp();
		up.findViewById(R.id.buttonFileUp).performClick();
		assertEquals(up.getString(R.string.PlsSubToDo), ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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
				+ local.getString(R.string.Remain) + "3M", ShadowToast.getTextOfLatestToast());

		list.performItemClick(null, 1, 1);
		Host.idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(local.getString(R.string.Upload) + "song.mp3", shadowOf(dialog).getTitle().toString());
		pass(100);
		assertEquals("32%", ((TextView) dialog.findViewById(R.id.textPercent)).getText().toString());
		pass(300);
		assertEquals("100%", ((TextView) dialog.findViewById(R.id.textPercent)).getText().toString());
		assertFalse(dialog.isShowing());
		assertTrue(names((ListView) up.findViewById(R.id.listViewFile)).contains("song.mp3"));
	}

	@Test
	public void uploadCancelStopsAndTinyFileCompletes() throws Exception {
		FileUpAct up = fileUp();
		LocalMp3Act local = phoneFiles(up, 200 * 1024);
		ListView list = local.findViewById(R.id.listViewFile);
		list.performItemClick(null, 1, 1);
		Host.idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		pass(100);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		pass(1000);
		assertEquals("32%", ((TextView) dialog.findViewById(R.id.textPercent)).getText().toString());
		up.findViewById(R.id.buttonUpDir).performClick();
		Host.idle();
		open((ListView) up.findViewById(R.id.listViewFile), "music");
		assertFalse(names((ListView) up.findViewById(R.id.listViewFile)).contains("song.mp3"));

		Files.write(new File(Environment.getExternalStorageDirectory(), "song.mp3").toPath(), new byte[50]);
		list.performItemClick(null, 1, 1);
		Host.idle();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		pass(100);
		assertEquals("100%", ((TextView) dialog.findViewById(R.id.textPercent)).getText().toString());
		assertTrue(names((ListView) up.findViewById(R.id.listViewFile)).contains("song.mp3"));
	}
}
