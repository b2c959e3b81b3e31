/*
 * Robolectric tests with native graphics cover camera video: the live-view list, live play, the
 * recording hub, the per-camera SD-card browser, downloads, recorded playback and alarm playback.
 * Stub cameras send frames whose colour comes from the serial's hash, so colour() predicts the
 * picture, and near() compares it with drawn pixels or saved JPEG pixels. Helpers chain screens
 * together: hub() logs in and opens the hub, card() long-presses the first camera to reach its
 * NetPbAct. open() and menu() then act on that screen's file list. Waits use Host.until and
 * Host.still, and tearDown resets StubMedia after each test.
 */
package com.pelsavex.ipBroad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Camera video: live view (VideoMonAct, MonPlayAct), the cameras' cards (RecordPlayAct, NetPbAct), NetPlayAct. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CamVideoTest {

	/**
	 * Serial of camera 0, "大门". Its card holds the recordings and locks that the NetPbAct tests
	 * expect.
	 */
	static final String CAM1 = "1000100120000001";
	MainAct main;
	File sd;

	@Before
	public void setUp() throws Exception {
		Host.reset();
		// Snapshots and downloads are written under this directory. snapped and the download test
		// read them back from here.
		sd = Environment.getExternalStorageDirectory();
	}

	@After
	public void tearDown() {
		// StubMedia keeps playback position and thread state between calls, so it is cleared after
		// every test.
		StubMedia.reset();
	}

	/** The colour a frame of the camera shows, as NetPlayView draws it. */
	static int colour(String serial) {
		// Keeps the low 16 bits of the hash as an RGB565 value. For example, 0xFFFF gives red
		// 0x1F<<19, green 0x3F<<10 and blue 0x1F<<3, which makes 0xFFF8FCF8 with full alpha.
		int c = serial.hashCode() & 0xFFFF;
		return 0xFF000000 | (c >> 11 & 0x1F) << 19 | (c >> 5 & 0x3F) << 10 | (c & 0x1F) << 3;
	}

	/** Whether two colours differ by little in each channel (dithering, JPEG). */
	static boolean near(int a, int b) {
		// Checks blue, green and red at shifts 0, 8 and 16, ignoring alpha. A difference of up to
		// 16 per channel passes, so 0x80 against 0x90 matches while 0x80 against 0x91 does not.
		for (int s = 0; s < 24; s += 8)
			if (Math.abs((a >> s & 0xFF) - (b >> s & 0xFF)) > 16)
				return false;
		return true;
	}

	static int drawn(View view) {
		// Renders the view into a bitmap of its own size and samples the centre pixel; the view
		// must already be laid out, because Bitmap.createBitmap refuses a zero width or height.
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		return b.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}

	/** The snapshot button's JPEG, opened by ViewSnapAct, in the colour of the camera's picture. */
	void snapped(Activity act, String camera, String serial) throws Exception {
		ViewSnapAct view = Host.next(act);
		// The title is the path of the saved picture relative to external storage: AviPicture, the
		// camera's folder, then a six-digit, dash, six-digit name.
		assertTrue(view.getTitle().toString().matches("AviPicture/" + camera + "/\\d{6}-\\d{6}\\.jpg"));
		Bitmap jpeg = BitmapFactory.decodeFile(new File(sd, view.getTitle().toString()).getPath());
		// Pixel (10, 10) of the decoded JPEG must be within the near() tolerance of the camera's
		// predicted colour.
		assertTrue(near(colour(serial), jpeg.getPixel(10, 10)));
		assertNotNull(((ImageView) view.findViewById(R.id.image_view)).getDrawable());
	}

	VideoMonAct videoList() throws Exception {
		main = Host.acntLogin();
		return Host.open(main, R.id.StateVideo);
	}

	RecordPlayAct hub() throws Exception {
		main = Host.acntLogin();
		return Host.open(main, R.id.StatePlayback);
	}

	NetPbAct card() throws Exception {
		RecordPlayAct hub = hub();
		((ListView) hub.findViewById(R.id.listViewDevice)).getChildAt(0).performLongClick();
		return Host.next(hub);
	}

	static ListView files(NetPbAct pb) {
		return (ListView) pb.findViewById(R.id.listViewFile);
	}

	static void open(NetPbAct pb, int row) {
		// A row click either enters a folder or opens a file, and idling lets the resulting list
		// load or screen start complete.
		files(pb).performItemClick(null, row, row);
		Host.idle();
	}

	static List<String> menu(NetPbAct pb, int row, String pick) {
		// Host.menu opens the row's context menu, picks the item with the given text when pick is
		// not null, and returns the items shown.
		return Host.menu(files(pb), null, row, pick);
	}

	@Test
	public void videoListShowsTheCamerasAndRefusesOfflineAndCutOnes() throws Exception {
		VideoMonAct act = videoList();
		ListView list = (ListView) act.findViewById(R.id.listViewDevice);
		assertEquals("实时视频", act.getTitle().toString());
		// Icons for the first four cameras; the third entry uses its own icon and the fourth, the
		// offline camera, uses the off icon.
		int[] icons = { R.drawable.ipc_mon, R.drawable.ipc_mon, R.drawable.ap_jian, R.drawable.ipc_mon_off };
		for (int i = 0; i < icons.length; i++) {
			assertEquals(main.getApStatusText(i), Host.text(list.getChildAt(i).findViewById(R.id.name)));
			assertEquals(icons[i], Host.icon(list.getChildAt(i), R.id.img));
		}
		list.getChildAt(3).performClick();
		assertEquals("设备：录像机 不在线!", Host.toast());
		// Marking the stub camera as cut and reporting it lets the list learn the new state after
		// idling, so a later long press is refused.
		StubCams.cam(main.apList[0].handle).avCut = true;
		StubCams.report(main.apList[0].handle);
		Host.idle();
		list.getChildAt(0).performLongClick();
		assertEquals("设备：大门 已被切断音视频!", Host.toast());
		// Neither refusal starts any screen.
		assertNull(Host.started(act));
	}

	@Test
	public void liveViewShowsThePictureAndSoundUntilLeftAndSnaps() throws Exception {
		// The static device field is set before the screen opens, so MonPlayAct reads it when it
		// starts.
		MonPlayAct.device = StubServer.devs.get(0);
		VideoMonAct act = videoList();
		((ListView) act.findViewById(R.id.listViewDevice)).getChildAt(4).performClick();
		final MonPlayAct live = Host.next(act);
		assertEquals("车库", live.getTitle().toString());
		// Waits until frames are decoded at width 352 and sound has been heard; the drawn centre
		// pixel must then match camera "车库"'s colour.
		Host.until(() -> live.videoView.videoWidth == 352 && Host.heard.get() > 0);
		assertTrue(near(colour("1000100120000005"), drawn(live.videoView)));

		live.monButton.performClick();
		snapped(live, "车库", "1000100120000005");

		Host.leave(live);
		// Leaving live view clears monitoring, and Host.still then checks that the heard count
		// stops growing.
		assertFalse(MonPlayAct.monitoring);
		Host.still(Host.heard::get);
	}

	@Test
	public void hubOpensTheTappedCamerasCardAndRefusesOthers() throws Exception {
		RecordPlayAct hub = hub();
		ListView list = (ListView) hub.findViewById(R.id.listViewDevice);
		assertEquals(R.drawable.ipc_pb, Host.icon(list.getChildAt(0), R.id.img));
		list.getChildAt(1).performClick();
		// A camera without a card and an offline camera each give a refusal toast. Tapping index 2
		// starts nothing.
		assertEquals("设备：仓库 无存储卡!", Host.toast());
		list.getChildAt(3).performLongClick();
		assertEquals("设备：录像机 不在线!", Host.toast());
		list.getChildAt(2).performClick();
		assertNull(Host.started(hub));

		list.getChildAt(4).performClick();
		NetPbAct pb = Host.next(hub);
		assertEquals("网络录像回放 : 车库", pb.getTitle().toString());
		// Camera "车库" opens a card whose file list is empty.
		assertEquals(Arrays.asList(), Host.rows(files(pb)));
	}

	@Test
	public void cardFoldersSpaceCutMarksAndLocks() throws Exception {
		NetPbAct pb = card();
		assertEquals("网络录像回放 : 大门", pb.getTitle().toString());
		assertEquals(Arrays.asList("[ 2014-05-06 ]", "[ 2014-05-07 ]"), Host.rows(files(pb)));
		Host.click(pb, R.id.buttonStorageInfo);
		assertEquals("总空间:16000M  已使用:5120M  剩余:10880M", Host.toast());

		open(pb, 0);
		// Opening the first date folder lists its files, including a ".cut" entry. Tapping that
		// entry toasts the cut's time span and does not start playback.
		assertEquals(Arrays.asList("12-30-45.avi", "12-34-56-0.cut", "13-00-00.avi"), Host.rows(files(pb)));
		open(pb, 1);
		assertEquals("音视频切断: 12:34:56 - 12:36:26", Host.toast());
		assertNull(Host.started(pb));

		assertEquals(Arrays.asList("锁定录像文件", "下载录像文件"), menu(pb, 0, "锁定录像文件"));
		// Menu text depends on the lock state: after locking row 0, its first item changes from
		// lock to unlock.
		assertEquals(Arrays.asList("解除锁定", "下载录像文件"), menu(pb, 0, null));
		// The card holds two locks at most: 2014-05-07/08-00-00.avi is locked already.
		menu(pb, 2, "锁定录像文件");
		assertEquals("已达最大锁定数量", Host.toast());
		menu(pb, 0, "解除锁定");
		assertEquals(Arrays.asList("锁定录像文件", "下载录像文件"), menu(pb, 0, null));

		Host.click(pb, R.id.buttonUpDir);
		assertEquals(Arrays.asList("[ 2014-05-06 ]", "[ 2014-05-07 ]"), Host.rows(files(pb)));
		open(pb, 1);
		// The lock on 12-30-45.avi remains after leaving the folder and entering it again.
		assertEquals(Arrays.asList("解除锁定", "下载录像文件"), menu(pb, 0, null));
	}

	@Test
	public void downloadCountsLandsOnceAndResumesAfterCancel() throws Exception {
		NetPbAct pb = card();
		open(pb, 0);
		File local = new File(sd, "AviRecord/大门/2014-05-06__13-00-00.avi");
		// The remote file comes from the stub network's data directory, so the downloaded bytes
		// can be compared with it exactly.
		byte[] remote = Files.readAllBytes(new File(StubNet.dataDir(), "sdfs/" + CAM1 + "/2014-05-06/13-00-00.avi").toPath());

		menu(pb, 2, "下载录像文件");
		assertEquals("SD卡: /AviRecord/大门/\n    2014-05-06__13-00-00.avi", Host.dialogText(R.id.textLocal));
		final ProgressBar bar = (ProgressBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.progress);
		Host.until(() -> bar.getProgress() > 0);
		// Cancelling once some progress is shown stops the download and leaves a partial file,
		// shorter than the remote one but not empty.
		Host.press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(pb.downloading);
		Host.still(local::length);
		assertTrue(local.length() > 0 && local.length() < remote.length);

		menu(pb, 2, "下载录像文件");
		final AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// The second download resumes and runs until its dialog closes. It must show 100% and end
		// with the file byte-for-byte equal to the remote one.
		Host.until(() -> !again.isShowing());
		assertEquals("100%", Host.text(again.findViewById(R.id.textPercent)));
		assertFalse(pb.downloading);
		assertArrayEquals(remote, Files.readAllBytes(local.toPath()));

		menu(pb, 2, "下载录像文件");
		// A third attempt on the completed file is refused with a toast, and no download starts.
		assertEquals("此录像已下载过！", Host.toast());
		assertFalse(pb.downloading);
	}

	@Test
	public void aRecordingPlaysWithItsTimesPausesSeeksAndSnaps() throws Exception {
		NetPbAct pb = card();
		open(pb, 0);
		// The first open enters the 2014-05-06 folder; the second plays its first file,
		// 12-30-45.avi.
		open(pb, 0);
		final NetPlayAct play = Host.next(pb);
		Host.until(() -> play.playbackView.videoWidth == 352 && Host.heard.get() > 0);
		assertEquals("12:30:45", Host.text(play, R.id.textBeginTime));
		assertEquals("12:31:45", Host.text(play, R.id.textEndTime));
		Host.until(() -> play.progressBar.getProgress() > 0);
		// Progress is in thousandths of the 60-second file. Seconds since midnight are 45045 for
		// 12:30:45 plus progress*60/1000 rounded up, so progress 500 gives 45075, shown as
		// 12:31:15.
		assertEquals(LocalPlayAct.timeText(45045 + (play.progressBar.getProgress() * 60 + 999) / 1000), Host.text(play.playTimeView));

		play.pauseButton.performClick();
		assertEquals("继续播放", play.pauseButton.getText().toString());
		// While paused, Host.still checks that the stub's playback position stops changing.
		Host.still(() -> StubMedia.pbPosMs);

		play.progressBar.setProgress(500);
		// Only the stop-tracking callback performs the seek, so it is called by hand after
		// setProgress. The player is then asked for 30000 ms, and resuming moves the time on by a
		// second.
		shadowOf(play.progressBar).getOnSeekBarChangeListener().onStopTrackingTouch(play.progressBar);
		assertEquals("12:31:15", Host.text(play.playTimeView));
		assertEquals(30000, StubMedia.pbPosMs);
		play.pauseButton.performClick();
		Host.until(() -> Host.text(play.playTimeView).equals("12:31:16"));

		play.findViewById(R.id.buttonSnapPic).performClick();
		snapped(play, "大门", CAM1);
		Host.leave(play);
		// Leaving the player must also end the stub media thread.
		assertNull(StubMedia.camThread);
	}

	@Test
	public void anAlarmPlaysItsDaysRecordingFromItsTime() throws Exception {
		// Each alarm packs year<<16 | month<<8 | day and hour<<16 | minute<<8 | second. The two
		// alarms are at 12:31:00 and 20:00:00 on 2014-05-06.
		RuntimeEnvironment.getApplication().getSharedPreferences("AlmInfo_1000001", 0).edit()
				.putInt("AlmInfoSize", 2).putInt("AlmInfoPos", 2)
				.putString("AlmApSerial_0", CAM1).putInt("info_0_0", 2014 << 16 | 5 << 8 | 6)
				.putInt("info_0_1", 12 << 16 | 31 << 8).putInt("info_0_2", 2)
				.putString("AlmApSerial_1", CAM1).putInt("info_1_0", 2014 << 16 | 5 << 8 | 6)
				.putInt("info_1_1", 20 << 16).putInt("info_1_2", 2).commit();
		AlarmInfoAct alarms = Host.open(Host.acntLogin(), R.id.StateMap);
		ListView list = (ListView) alarms.findViewById(R.id.listViewAlmInfo);
		list.performItemClick(null, 0, 0);
		Host.leave(Host.next(alarms));
		// Row 0 finds no recording for its time: its screen is left, and then the "no recording"
		// toast is shown.
		assertEquals("无录像文件", Host.toast());

		list.performItemClick(null, 1, 1);
		final NetPlayAct play = Host.next(alarms);
		Host.until(() -> play.playbackView.videoWidth == 352);
		assertEquals("12:30:45", Host.text(play, R.id.textBeginTime));
		// Row 1 plays the file that starts at 12:30:45, from the alarm's 12:31:00 or later.
		assertTrue(Host.text(play.playTimeView).compareTo("12:31:00") >= 0);
		Host.leave(play);
	}
}
