package com.pelsavex.ipBroad;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in part: the cameras' streams, storage, downloads and playback.
 * A recording on the phone is the stand-in's own plain file: one line "camera TAB seconds [TAB password]"; a name
 * "HH-MM-SS-..." gives the time of day it begins. Playback sends 352x288 frames in the camera's colour, 960-byte
 * tone frames and, each second, 140 (a0 = begin, a1 = length, a2 = position, in seconds).
 */
final class StubMedia {

	static final int W = 352, H = 288;
	/** 60 ms of a 500 Hz tone, 8 kHz 16-bit PCM. */
	static final byte[] TONE = new byte[960];
	/** The colour of the frame on show (-1: none yet), for snapshots; frameFree: the app has taken the last one. */
	static volatile int frameColour = -1;
	static volatile boolean frameFree = true;
	/** The player of a phone recording (JniPlayFile), the played camera's stream, the card download; speed 0 pauses. */
	static Thread player, camThread, dlThread;
	static volatile int speed, posMs, pbSpeed, pbPosMs;

	/*
	 * The cameras' side. A card is a folder sdfs/<serial> of the data ("/sdfs" on the camera) with a "card" row in
	 * sdfs.txt; its recordings and cut marks are files of the recording format above. One camera is played at a
	 * time (JniPlayCamera): its live video (JniRequestVideo) or a recording of its card (JniRequestStartPb).
	 */
	static int played;
	static Map<Integer, File[]> lists;
	/** Locked files of all cards; a card holds at most the number its row gives. */
	static Set<File> locked;

	static {
		for (int i = 0; i < 480; i++) {
			short v = (short) (4000 * Math.sin(2 * Math.PI * 500 * i / 8000));
			TONE[2 * i] = (byte) v;
			TONE[2 * i + 1] = (byte) (v >> 8);
		}
		reset();
	}

	static void reset() {
		JniUnPlayFile();
		JniUnPlayCamera(played);
		JniRequestStopDl();
		frameColour = -1;
		lists = new HashMap<Integer, File[]>();
		locked = new HashSet<File>();
		for (String[] r : StubNet.rows("sdfs.txt"))
			if (r[0].equals("lock"))
				locked.add(new File(StubNet.dataDir(), "sdfs/" + r[1] + r[2].substring(5)));
	}

	/** A solid RGB_565 frame in the camera's colour, as the decoder would leave it in videoBuf (stride 1280). */
	static void frame(String camera) {
		frameColour = camera.hashCode() & 0xFFFF;
		if (!frameFree)
			return;
		frameFree = false;
		byte[] buf = MainAct.instance.videoBuf;
		for (int y = 0; y < H; y++)
			for (int x = 0; x < W; x++) {
				buf[(y * 1280 + x) * 2] = (byte) frameColour;
				buf[(y * 1280 + x) * 2 + 1] = (byte) (frameColour >> 8);
			}
		MainAct.Callback_From_JNI(0, 0, W, H, 0, 0);
	}

	/**
	 * Plays for the file player (file) or the camera's stream up to length seconds: while its speed is not 0, the
	 * camera's frame and a tone frame each 60 ms; code (unless 0) reports each second (a0 begin, a1 length, a2
	 * position, in seconds; a3 error 0).
	 */
	static Thread play(final boolean file, final String camera, final int begin, final int length, final int code) {
		return StubNet.start(new Thread("stand-in player " + camera) {
			public void run() {
				try {
					while ((file ? posMs : pbPosMs) < length * 1000) {
						if ((file ? speed : pbSpeed) == 0) {
							sleep(10);
							continue;
						}
						frame(camera);
						System.arraycopy(TONE, 0, MainAct.instance.audioBuf, 0, 960);
						MainAct.Callback_From_JNI(1, 0, 960, 0, 0, 0);
						sleep(60);
						int ms = (file ? posMs : pbPosMs) + 60;
						if (file)
							posMs = ms;
						else
							pbPosMs = ms;
						if (code != 0 && ms % 1000 < 60)
							StubNet.post(code, begin, length, Math.min(ms / 1000, length), 0);
					}
				} catch (InterruptedException e) {
				}
			}
		});
	}

	/** 0 when the handle's camera is reachable and has its card in, else the error. */
	static int storage(int handle) {
		int err = StubCams.error(handle);
		if (err != 0)
			return err;
		StubCams.Cam c = StubCams.cam(handle);
		return !c.has("storage") ? -116 : !c.has("plugged") ? -117 : 0;
	}

	/** A path "/sdfs/..." of the handle's camera card. */
	static File sdfs(int handle, String path) {
		return new File(StubNet.dataDir(), "sdfs/" + StubCams.cam(handle).serial + path.substring(5));
	}

	/** The handle's row of sdfs.txt: card, serial, size MB, used MB, most locked files. */
	static String[] card(int handle) {
		for (String[] r : StubNet.rows("sdfs.txt"))
			if (r[0].equals("card") && r[1].equals(StubCams.cam(handle).serial))
				return r;
		throw new IllegalStateException("no card row for " + StubCams.cam(handle).serial);
	}

	/** The first line of a recording split on tabs, or null when it can't be read. */
	static String[] head(File f) {
		try {
			return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8).get(0).split("\t");
		} catch (Exception e) {
			return null;
		}
	}

	/** The time of day a name "HH-MM-SS..." gives, in seconds. */
	static int daySeconds(String name) {
		return Integer.parseInt(name.substring(0, 2)) * 3600 + Integer.parseInt(name.substring(3, 5)) * 60
				+ Integer.parseInt(name.substring(6, 8));
	}

	/** A recording or cut mark of a card: {its begin in seconds of the day, length}, or null. */
	static int[] recording(File f) {
		try {
			return new int[] { daySeconds(f.getName()), Integer.parseInt(head(f)[1]) };
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** An entry of the last listing of a camera card (StubDisk's JniGetDirEntry hands camera handles on). */
	static int JniGetDirEntry(int index, int entryIndex, DirEntry direntry) {
		File[] list = lists.get(index);
		if (list == null || entryIndex < 0 || entryIndex >= list.length)
			return -109;
		direntry.mIsFolder = list[entryIndex].isDirectory();
		direntry.mName = list[entryIndex].getName();
		direntry.mSize = direntry.mIsFolder ? 0 : (int) list[entryIndex].length();
		direntry.mFlag = locked.contains(list[entryIndex]) ? 1 : 0;
		return 0;
	}

	/** The talkback's microphone frames go to the played camera. */
	static int JniEncodeAmrAndSend(int dmrhandle, int szSerial) {
		return played == 0 ? -113 : 0;
	}

	static int JniFlushNextRgbImg() {
		frameFree = true;
		return 0;
	}

	static int JniPingMsUdp(int index) {
		return StubCams.error(index);
	}

	static int JniPlayCamera(int index) {
		int err = StubCams.error(index);
		if (err != 0)
			return err;
		JniUnPlayCamera(played);
		played = index;
		return 0;
	}

	/** Opens a recording of the phone, paused; pswd is the password as JniEncryptPswd gives it. */
	static int JniPlayFile(String filePath, String pswd) {
		String[] head = head(new File(filePath));
		if (head == null)
			return -1009;
		if (head.length < 2 || !head[1].matches("\\d+"))
			return -1011;
		if (head.length > 2 && !StubServer.JniEncryptPswd(head[2]).equals(pswd))
			return -103;
		JniUnPlayFile();
		String name = new File(filePath).getName();
		int length = Integer.parseInt(head[1]), begin = name.matches("\\d\\d-\\d\\d-\\d\\d-.*") ? daySeconds(name) : 0;
		speed = 0;
		posMs = 0;
		StubNet.post(140, begin, length, 0, 0);
		player = play(true, head[0], begin, length, 140);
		return 0;
	}

	/** Seeks to pos seconds after the recording's begin. */
	static int JniPlayFileSetPos(boolean isView, int pos, boolean start) {
		if (player == null)
			return -113;
		posMs = pos * 1000;
		return 0;
	}

	/** 0 pauses, any other value plays at normal speed. */
	static int JniPlayFileSetSpeed(int speedX100) {
		if (player == null)
			return -113;
		speed = speedX100;
		return 0;
	}

	/** Lists a folder of the camera's card in name order (150: a0 handle, a1 error, a2 count). */
	static int JniRequestDiskDirInfo(int index, String path) {
		int err = storage(index);
		File[] all = err == 0 ? sdfs(index, path).listFiles() : null;
		if (err == 0 && all == null && !path.equals("/sdfs"))
			err = -129;
		all = all == null ? new File[0] : all;
		Arrays.sort(all);
		StubDisk.lists.remove(index);
		lists.put(index, all);
		StubNet.post(150, index, err, all.length, 0);
		return 0;
	}

	/** The A/V cut a cut mark (path) records (153: a0 error, a1 begin, a2 end, in seconds of the day). */
	static int JniRequestGetAvCutInfo(int handle, String path) {
		int err = storage(handle);
		int[] cut = err == 0 ? recording(sdfs(handle, path)) : null;
		if (err == 0 && cut == null)
			err = -111;
		StubNet.post(153, err, cut == null ? 0 : cut[0], cut == null ? 0 : cut[0] + cut[1], 0);
		return 0;
	}

	/** Locks or unlocks a file (path) of the card (152: a0 error). */
	static int JniRequestLockRecFile(int handle, String path, boolean lock) {
		int err = storage(handle);
		File f = err == 0 ? sdfs(handle, path) : null;
		if (f != null && !f.isFile())
			err = -111;
		if (err != 0) {
			StubNet.post(152, err, 0, 0, 0);
			return 0;
		}
		int n = 0;
		for (File l : locked)
			if (l.getPath().startsWith(sdfs(handle, "/sdfs").getPath()))
				n++;
		if (lock && !locked.contains(f) && n >= Integer.parseInt(card(handle)[4]))
			err = -134;
		else if (lock)
			locked.add(f);
		else
			locked.remove(f);
		StubNet.post(152, err, 0, 0, 0);
		return 0;
	}

	/** Seeks the recording played to pos seconds after its begin. */
	static int JniRequestSetPbPos(boolean isView, int pos, boolean start) {
		if (camThread == null)
			return -113;
		pbPosMs = pos * 1000;
		return 0;
	}

	/** 0 pauses the recording played, any other value plays it at normal speed. */
	static int JniRequestSetPbSpeed(int speedX100) {
		if (camThread == null)
			return -113;
		pbSpeed = speedX100;
		return 0;
	}

	/**
	 * Copies a file of the card (path) to the phone's path (to), a tenth each 100 ms, after what an earlier download
	 * left there when resuming (154: a0 error, a1 per mille done).
	 */
	static int JniRequestStartDl(int handle, String path, String to, final boolean resume) {
		JniRequestStopDl();
		int err = storage(handle);
		byte[] read = null;
		try {
			if (err == 0)
				read = Files.readAllBytes(sdfs(handle, path).toPath());
		} catch (java.io.IOException e) {
			err = -111;
		}
		if (err != 0) {
			StubNet.post(154, err, 0, 0, 0);
			return 0;
		}
		final byte[] data = read;
		final File file = new File(to);
		dlThread = StubNet.start(new Thread("stand-in download") {
			public void run() {
				int done = resume ? (int) Math.min(file.length(), data.length) : 0;
				try (FileOutputStream out = new FileOutputStream(file, resume)) {
					while (done < data.length) {
						sleep(100);
						int n = Math.min((data.length + 9) / 10, data.length - done);
						out.write(data, done, n);
						done += n;
						StubNet.post(154, 0, (int) (done * 1000L / data.length), 0, 0);
					}
				} catch (java.io.IOException e) {
					StubNet.post(154, -1022, 0, 0, 0);
				} catch (InterruptedException e) {
				}
			}
		});
		return 0;
	}

	/**
	 * Plays a recording of the played camera's card, paused: the file at path, or for an alarm the recording of
	 * that day (date = Y<<16|M<<8|D) holding its time (time = h<<16|m<<8|s), from that time.
	 * 155 reports it (a0 begin, a1 length, a2 position, in seconds; a3 error).
	 */
	static int JniRequestStartPb(int handle, boolean alarm, int date, int time, String path) {
		int err = handle != played || played == 0 ? -113 : storage(handle);
		int[] rec = null;
		int from = 0;
		if (err == 0 && alarm) {
			File[] day = sdfs(handle, String.format("/sdfs/%04d-%02d-%02d", date >> 16, date >> 8 & 0xFF,
					date & 0xFF)).listFiles();
			int t = (time >> 16) * 3600 + (time >> 8 & 0xFF) * 60 + (time & 0xFF);
			for (int i = 0; day != null && i < day.length; i++) {
				int[] r = day[i].getName().endsWith(".cut") ? null : recording(day[i]);
				if (r != null && r[0] <= t && t < r[0] + r[1]) {
					rec = r;
					from = t - r[0];
				}
			}
		} else if (err == 0)
			rec = recording(sdfs(handle, path));
		if (err == 0 && rec == null)
			err = -133;
		if (err != 0) {
			StubNet.post(155, 0, 0, 0, err);
			return err;
		}
		JniRequestStopPb();
		pbSpeed = 0;
		pbPosMs = from * 1000;
		StubNet.post(155, rec[0], rec[1], from, 0);
		camThread = play(false, StubCams.cam(handle).serial, rec[0], rec[1], 155);
		return 0;
	}

	static int JniRequestStopDl() {
		dlThread = StubNet.end(dlThread);
		return 0;
	}

	/** Stops the camera's stream, live or a recording. */
	static int JniRequestStopPb() {
		camThread = StubNet.end(camThread);
		frameFree = true;
		return 0;
	}

	/** The card's size, used and free space in MB (151: a0 error, a1 size, a2 used, a3 free). */
	static int JniRequestStorageInfo(int index) {
		int err = storage(index);
		if (err != 0) {
			StubNet.post(151, err, 0, 0, 0);
			return 0;
		}
		String[] card = card(index);
		int size = Integer.parseInt(card[2]), used = Integer.parseInt(card[3]);
		StubNet.post(151, 0, size, used, size - used);
		return 0;
	}

	/** A camera's video (channel) on or off; the played camera's is shown, for an hour at most. */
	static int JniRequestVideo(int handle, int channel, boolean on) {
		int err = StubCams.error(handle);
		if (err != 0 || handle != played)
			return err;
		JniRequestStopPb();
		if (!on)
			return 0;
		pbSpeed = 1;
		pbPosMs = 0;
		camThread = play(false, StubCams.cam(handle).serial, 0, 3600, 0);
		return 0;
	}

	/** Writes the frame on show as a JPEG to <storage>/AviPicture/folder/path. */
	static int JniSnapPic(String folder, String path) {
		if (frameColour < 0)
			return -113;
		File dir = new File(MainAct.getStoragePath() + "/AviPicture/" + folder);
		dir.mkdirs();
		Bitmap bmp = Bitmap.createBitmap(W, H, Bitmap.Config.RGB_565);
		int c = frameColour;
		bmp.eraseColor(0xFF000000 | (c >> 11 & 0x1F) << 19 | (c >> 5 & 0x3F) << 10 | (c & 0x1F) << 3);
		try (FileOutputStream out = new FileOutputStream(new File(dir, path))) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (java.io.IOException e) {
			return -1022;
		}
		return 0;
	}

	static int JniStopRecAud() {
		return 0;
	}

	static int JniStopRecord(int handle) {
		return 0;
	}

	static int JniUnPlayCamera(int handle) {
		if (handle != played || played == 0)
			return -113;
		JniRequestStopPb();
		played = 0;
		return 0;
	}

	static int JniUnPlayFile() {
		player = StubNet.end(player);
		frameFree = true;
		return 0;
	}
}
