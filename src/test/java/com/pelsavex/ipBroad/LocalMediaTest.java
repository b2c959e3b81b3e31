/*
 * Tests LocalPbAct, LocalPlayAct, LocalSnapAct and ViewSnapAct against files the tests write to
 * external storage: recordings under AviRecord and JPEGs under AviPicture. Each test starts logged
 * in through Host.login(), with StatFs stats set for the storage root so the storage-info toast is
 * known. Recordings are short text heads that StubMedia plays, and the tests drive play, pause,
 * seek, password entry, snapshots and touch gestures on the image view.
 */
package com.pelsavex.ipBroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

/** Recordings and pictures on the phone: LocalPbAct, LocalPlayAct, LocalSnapAct, ViewSnapAct. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalMediaTest {

	File sd;
	MainAct main;

	@Before
	public void setUp() throws Exception {
		Host.reset();
		sd = Environment.getExternalStorageDirectory();
		// With Robolectric's 4096-byte blocks, 262144 blocks give 1024M in total and 65536
		// available blocks give 256M. The toast's used figure, 768M, is 1024M minus those 256M,
		// not minus the 131072 free blocks.
		ShadowStatFs.registerStats(sd, 262144, 131072, 65536);
		main = Host.login();
	}

	@After
	public void tearDown() {
		// StubMedia is reset after the test as well, in case playback state is still held when the
		// test ends.
		StubMedia.reset();
	}

	/** A recording of the stand-in's kind: camera, length in seconds and an optional password. */
	void recording(String path, String head) throws Exception {
		// Files go under AviRecord/<folder>/<name>. The head is UTF-8 text with tab-separated
		// fields, as in "门口\t5" or "门口\t3\t8888".
		File f = new File(sd, "AviRecord/" + path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), head.getBytes(StandardCharsets.UTF_8));
	}

	LocalPbAct openRecordings() throws Exception {
		RecordPlayAct hub = Host.open(main, R.id.StatePlayback);
		// Only checks that the picture button starts LocalSnapAct. Host.started consumes that
		// intent, so the next open() builds the recording list instead.
		hub.findViewById(R.id.ViewLocalPicture).performClick();
		assertEquals(LocalSnapAct.class, Host.started(hub));
		return Host.open(hub, R.id.PlayLocalRecord);
	}

	/** Opens the recordings' first folder. */
	LocalPbAct firstFolder() throws Exception {
		LocalPbAct pb = openRecordings();
		((ListView) pb.findViewById(R.id.listViewFile)).performItemClick(null, 0, 0);
		return pb;
	}

	/** Plays the first recording of pb's list. */
	static LocalPlayAct play(LocalPbAct pb) throws Exception {
		((ListView) pb.findViewById(R.id.listViewFile)).performItemClick(null, 0, 0);
		return Host.next(pb);
	}

	@Test
	public void recordingsAreListedNewestFirstWithTheirTimes() throws Exception {
		// Names in the hour-minute-second-number form are shown as "08时15分30秒-0001", without the
		// trailing letter. Other names are shown as they are.
		recording("门口/08-15-30-0001a", "门口\t5");
		recording("门口/09-00-00-0002a", "门口\t5");
		recording("门口/2014-05-06__12-30-45", "门口\t5");
		new File(sd, "AviRecord/后院").mkdirs();
		LocalPbAct pb = openRecordings();
		ListView list = (ListView) pb.findViewById(R.id.listViewFile);
		assertEquals(new File(sd, "AviRecord").getPath(), pb.getTitle().toString());
		assertEquals(Arrays.asList("[ 门口 ]", "[ 后院 ]"), Host.rows(list));

		list.performItemClick(null, 0, 0);
		// The order is descending by file name: "2014…" before "09-…" before "08-…".
		assertEquals(Arrays.asList("2014-05-06__12-30-45", "09时00分00秒-0002", "08时15分30秒-0001"), Host.rows(list));
		pb.findViewById(R.id.buttonUpDir).performClick();
		assertEquals(Arrays.asList("[ 门口 ]", "[ 后院 ]"), Host.rows(list));
		pb.findViewById(R.id.buttonUpDir).performClick();
		assertEquals(sd.getPath(), pb.getTitle().toString());
		assertTrue(Host.rows(list).contains("[ AviRecord ]"));
		// A third step up stays at the storage root, so browsing never leaves the external storage
		// directory.
		pb.findViewById(R.id.buttonUpDir).performClick();
		assertEquals(sd.getPath(), pb.getTitle().toString());
		pb.findViewById(R.id.buttonStorageInfo).performClick();
		assertEquals("总空间:1024M  已使用:768M  剩余:256M", Host.toast());
	}

	@Test
	public void aRecordingPlaysPausesSeeksAndIsSnapped() throws Exception {
		recording("门口/08-15-30-0001a", "门口\t5");
		final LocalPlayAct play = play(firstFolder());
		// Playback has begun once the video reports 352 pixels wide and the audio track has played
		// non-silent samples.
		Host.until(() -> play.playView.videoWidth == 352 && Host.heard.get() > 0);
		assertEquals("08:15:30", Host.text(play, R.id.textBeginTime));
		// The end time is the start time in the name (08:15:30) plus the length in the head (5 s).
		assertEquals("08:15:35", Host.text(play, R.id.textEndTime));
		Host.until(() -> play.progressBar.getProgress() >= 200);
		// The bar runs 0–1000 over 5 seconds, so every 200 steps is one second. For example,
		// progress 450 shows "08:15:32".
		assertEquals("08:15:3" + play.progressBar.getProgress() / 200, Host.text(play.playTimeView));

		play.pauseButton.performClick();
		assertEquals("继续播放", play.pauseButton.getText().toString());
		// While paused, StubMedia's play position must not move.
		Host.still(() -> StubMedia.posMs);
		SeekBar.OnSeekBarChangeListener seek = shadowOf(play.progressBar).getOnSeekBarChangeListener();
		seek.onStartTrackingTouch(play.progressBar);
		play.progressBar.setProgress(800);
		seek.onStopTrackingTouch(play.progressBar);
		// Progress 800 of 1000 in a 5-second file is a seek to 4000 ms, so posMs / 1000 is 4.
		assertEquals(4, StubMedia.posMs / 1000);
		play.pauseButton.performClick();
		assertEquals("暂停播放", play.pauseButton.getText().toString());
		Host.until(() -> play.progressBar.getProgress() == 1000);
		assertEquals("08:15:35", Host.text(play.playTimeView));

		play.findViewById(R.id.buttonSnapPic).performClick();
		ViewSnapAct view = Host.next(play);
		// The snapshot is saved under AviPicture/<camera>, and ViewSnapAct shows its path as the
		// title.
		assertTrue(view.getTitle().toString().startsWith("AviPicture/门口/"));
		Bitmap bmp = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.image_view)).getDrawable()).getBitmap();
		assertEquals(352, bmp.getWidth());
	}

	@Test
	public void anEncryptedRecordingAsksItsPasswordAndRemembersIt() throws Exception {
		// The third field of the head is the password the player must be given.
		recording("门口/08-15-30-0001a", "门口\t3\t8888");
		LocalPbAct pb = firstFolder();
		LocalPlayAct play = play(pb);
		assertEquals("请输入录像文件密码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		play.passwordEdit.setText("1111");
		Host.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("密码不正确！", Host.toast());
		// A wrong password ends the player, and MainAct's filePlaying goes back to false.
		assertTrue(play.isFinishing());
		assertFalse(main.filePlaying);

		final LocalPlayAct again = play(pb);
		again.passwordEdit.setText("8888");
		Host.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.filePlaying);
		Host.until(() -> again.playView.videoWidth == 352);

		// Clearing the dialog record makes the next assertion prove that no password dialog
		// appears once the right one has been given.
		ShadowAlertDialog.reset();
		final LocalPlayAct third = play(pb);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Host.until(() -> third.playView.videoWidth == 352);
	}

	@Test
	public void picturesAreBrowsedWithThumbnailsAndViewedWithMoveAndZoom() throws Exception {
		File dir = new File(sd, "AviPicture/门口");
		dir.mkdirs();
		for (String name : new String[] { "140506-123045.jpg", "140507-080000.jpg" }) {
			// Two 320×240 JPEGs with the same colour. Only their names differ, and those decide
			// the order.
			Bitmap bmp = Bitmap.createBitmap(320, 240, Bitmap.Config.RGB_565);
			bmp.eraseColor(0xFF3366CC);
			try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
				bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		LocalSnapAct snaps = Host.open(main, R.id.StateCapture);
		ListView list = (ListView) snaps.findViewById(R.id.listViewFile);
		assertEquals(Arrays.asList("[ 门口 ]"), Host.rows(list));

		Host.row(list, 0).performClick();
		// Pictures are also listed by descending name, so 140507 comes before 140506.
		assertEquals(Arrays.asList("140507-080000.jpg", "140506-123045.jpg"), Host.rows(list));
		View first = Host.row(list, 0);
		assertNotNull(((ImageView) first.findViewById(R.id.img)).getDrawable());
		assertEquals("140507-080000.jpg", Host.text(first, R.id.name));

		first.performClick();
		ViewSnapAct view = Host.next(snaps);
		assertEquals(new File(dir, "140507-080000.jpg").getPath(), view.getTitle().toString());
		ImageView image = (ImageView) view.findViewById(R.id.image_view);
		assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		Host.touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		Host.touch(image, MotionEvent.ACTION_MOVE, 130, 90);
		Host.touch(image, MotionEvent.ACTION_UP, 130, 90);
		float[] m = new float[9];
		image.getImageMatrix().getValues(m);
		// A one-finger drag from (100, 100) to (130, 90) moves the image by +30 in x and −10 in y.
		assertEquals(30f, m[Matrix.MTRANS_X], 0.01f);
		assertEquals(-10f, m[Matrix.MTRANS_Y], 0.01f);
		Host.touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		// A second pointer, index 1, lands 100 pixels from the first. Spreading them to 200 apart
		// doubles the scale.
		Host.touch(image, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100);
		Host.touch(image, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
		image.getImageMatrix().getValues(m);
		assertEquals(2f, m[Matrix.MSCALE_X], 0.01f);

		snaps.findViewById(R.id.buttonUpDir).performClick();
		assertEquals(Arrays.asList("[ 门口 ]"), Host.rows(list));
		snaps.findViewById(R.id.buttonStorageInfo).performClick();
		assertEquals("总空间:1024M  已使用:768M  剩余:256M", Host.toast());
	}
}
