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
	/** The colour of the frame on show (-1: none yet), for snapshots; frameFree: the app has taken the last one. */
	static volatile int frameColour = -1;
	static volatile boolean frameFree = true;
	static Thread player;
	static volatile boolean stop;
	static volatile int speed, posMs;

	static void reset() {
		JniUnPlayFile();
		camReset();
		frameColour = -1;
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

	/*
	 * The cameras' side. A card is a folder sdfs/<serial> of the data ("/sdfs" on the camera) with a "card" row in
	 * sdfs.txt; its recordings and cut marks are files of the recording format above. One camera is played at a
	 * time (JniPlayCamera): its live video (JniRequestVideo) or a recording of its card (JniRequestStartPb).
	 */
	static int played;
	static Thread camThread, dlThread;
	static volatile boolean camStop, dlStop;
	static volatile int pbSpeed, pbPosMs;
	static Map<Integer, File[]> lists = new HashMap<Integer, File[]>();
	/** Locked files of all cards; a card holds at most the number its row gives. */
	static Set<File> locked;

	static {
		camReset();
	}

	static void camReset() {
		JniUnPlayCamera(played);
		JniRequestStopDl();
		lists.clear();
		locked = new HashSet<File>();
		for (String[] r : StubNet.rows("sdfs.txt"))
			if (r[0].equals("lock"))
				locked.add(new File(StubNet.dataDir(), "sdfs/" + r[1] + r[2].substring(5)));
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

	/** A recording or cut mark of a card: {its begin (the name's HH-MM-SS) in seconds of the day, length}, or null. */
	static int[] recording(File f) {
		try {
			String[] head = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8).get(0).split("\t");
			String n = f.getName();
			return new int[] { Integer.parseInt(n.substring(0, 2)) * 3600 + Integer.parseInt(n.substring(3, 5)) * 60
					+ Integer.parseInt(n.substring(6, 8)), Integer.parseInt(head[1]) };
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Sends the camera's frames and 960-byte tone frames each 60 ms while pbSpeed is not 0, up to length seconds;
	 * a recording (code 155) reports itself each second (a0 begin, a1 length, a2 position, a3 error 0).
	 */
	static void stream(final String serial, final int begin, final int length, final int code) {
		stopCam();
		camStop = false;
		camThread = new Thread(new Runnable() {
			public void run() {
				byte[] tone = new byte[960];
				for (int i = 0; i < 480; i++) {
					short v = (short) (4000 * Math.sin(2 * Math.PI * 500 * i / 8000));
					tone[2 * i] = (byte) v;
					tone[2 * i + 1] = (byte) (v >> 8);
				}
				try {
					while (!camStop && pbPosMs < length * 1000) {
						if (pbSpeed == 0) {
							Thread.sleep(10);
							continue;
						}
						frame(serial);
						System.arraycopy(tone, 0, MainAct.instance.audioBuf, 0, 960);
						MainAct.Callback_From_JNI(1, 0, 960, 0, 0, 0);
						Thread.sleep(60);
						int sec = pbPosMs / 1000;
						pbPosMs += 60;
						if (code != 0 && pbPosMs / 1000 != sec)
							StubNet.post(code, begin, length, Math.min(pbPosMs / 1000, length), 0);
					}
				} catch (InterruptedException e) {
				}
			}
		}, "stand-in camera " + serial);
		camThread.setDaemon(true);
		camThread.start();
	}

	static void stopCam() {
		if (camThread != null) {
			camStop = true;
			camThread.interrupt();
			try {
				camThread.join(1000);
			} catch (InterruptedException e) {
			}
			camThread = null;
		}
		frameFree = true;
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

	/** Opens a recording, paused; pswd is the password as JniEncryptPswd gives it. */
	static int JniPlayFile(String filePath, String pswd) {
		String[] head;
		try {
			head = Files.readAllLines(new File(filePath).toPath(), StandardCharsets.UTF_8).get(0).split("\t");
		} catch (Exception e) {
			return -1009;
		}
		if (head.length < 2 || !head[1].matches("\\d+"))
			return -1011;
		if (head.length > 2 && !StubServer.JniEncryptPswd(head[2]).equals(pswd))
			return -103;
		JniUnPlayFile();
		String name = new File(filePath).getName();
		final String camera = head[0];
		final int length = Integer.parseInt(head[1]);
		final int begin = name.matches("\\d\\d-\\d\\d-\\d\\d-.*") ? Integer.parseInt(name.substring(0, 2)) * 3600
				+ Integer.parseInt(name.substring(3, 5)) * 60 + Integer.parseInt(name.substring(6, 8)) : 0;
		stop = false;
		speed = 0;
		posMs = 0;
		StubNet.post(140, begin, length, 0, 0);
		player = new Thread(new Runnable() {
			public void run() {
				byte[] tone = new byte[960];
				for (int i = 0; i < 480; i++) {
					short v = (short) (4000 * Math.sin(2 * Math.PI * 500 * i / 8000));
					tone[2 * i] = (byte) v;
					tone[2 * i + 1] = (byte) (v >> 8);
				}
				try {
					while (!stop && posMs < length * 1000) {
						if (speed == 0) {
							Thread.sleep(10);
							continue;
						}
						frame(camera);
						System.arraycopy(tone, 0, MainAct.instance.audioBuf, 0, 960);
						MainAct.Callback_From_JNI(1, 0, 960, 0, 0, 0);
						Thread.sleep(60);
						int sec = posMs / 1000;
						posMs += 60;
						if (posMs / 1000 != sec)
							StubNet.post(140, begin, length, Math.min(posMs / 1000, length), 0);
					}
				} catch (InterruptedException e) {
				}
			}
		}, "stand-in player");
		player.setDaemon(true);
		player.start();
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
		all = all == null || err != 0 ? new File[0] : all;
		Arrays.sort(all);
		StubDisk.lists.remove(index);
		lists.put(index, all);
		StubNet.post(150, index, err, all.length, 0);
		return 0;
	}

	/** The A/V cut a cut mark records (153: a0 error, a1 begin, a2 end, in seconds of the day). */
	static int JniRequestGetAvCutInfo(int index, String enabled) {
		int err = storage(index);
		int[] cut = err == 0 ? recording(sdfs(index, enabled)) : null;
		if (err == 0 && cut == null)
			err = -111;
		StubNet.post(153, err, cut == null ? 0 : cut[0], cut == null ? 0 : cut[0] + cut[1], 0);
		return 0;
	}

	/** Locks or unlocks a file of the card (152: a0 error). */
	static int JniRequestLockRecFile(int dir, String lock, boolean result) {
		int err = storage(dir);
		if (err == 0 && !sdfs(dir, lock).isFile())
			err = -111;
		if (err != 0) {
			StubNet.post(152, err, 0, 0, 0);
			return 0;
		}
		File f = sdfs(dir, lock);
		int n = 0;
		for (File l : locked)
			if (l.getPath().startsWith(sdfs(dir, "/sdfs").getPath()))
				n++;
		if (result && !locked.contains(f) && n >= Integer.parseInt(card(dir)[4]))
			err = -134;
		else if (result)
			locked.add(f);
		else
			locked.remove(f);
		StubNet.post(152, err, 0, 0, 0);
		return 0;
	}

	/** Seeks the recording played to position seconds after its begin. */
	static int JniRequestSetPbPos(boolean handle, int position, boolean XDevNum) {
		if (camThread == null)
			return -113;
		pbPosMs = position * 1000;
		return 0;
	}

	/** 0 pauses the recording played, any other value plays it at normal speed. */
	static int JniRequestSetPbSpeed(int isView) {
		if (camThread == null)
			return -113;
		pbSpeed = isView;
		return 0;
	}

	/**
	 * Copies a file of the card to the phone's path, a tenth each 100 ms, after what an earlier download left there
	 * when resuming (154: a0 error, a1 per mille done).
	 */
	static int JniRequestStartDl(int apIndex, String fileName, String subDirCount, final boolean skipExists) {
		JniRequestStopDl();
		int err = storage(apIndex);
		byte[] read = null;
		try {
			if (err == 0)
				read = Files.readAllBytes(sdfs(apIndex, fileName).toPath());
		} catch (java.io.IOException e) {
			err = -111;
		}
		if (err != 0) {
			StubNet.post(154, err, 0, 0, 0);
			return 0;
		}
		final byte[] data = read;
		final File to = new File(subDirCount);
		dlStop = false;
		dlThread = new Thread(new Runnable() {
			public void run() {
				int done = skipExists ? (int) Math.min(to.length(), data.length) : 0;
				try (FileOutputStream out = new FileOutputStream(to, skipExists)) {
					while (!dlStop && done < data.length) {
						Thread.sleep(100);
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
		}, "stand-in download");
		dlThread.setDaemon(true);
		dlThread.start();
		return 0;
	}

	/**
	 * Plays a recording of the played camera's card, paused: the file at XDevNum, or for an alarm (handle) the
	 * recording of that day (duration = Y<<16|M<<8|D) holding its time (recType = h<<16|m<<8|s), from that time.
	 * 155 reports it (a0 begin, a1 length, a2 position, in seconds; a3 error).
	 */
	static int JniRequestStartPb(int dir, boolean handle, int duration, int recType, String XDevNum) {
		int err = dir != played || played == 0 ? -113 : storage(dir);
		int[] rec = null;
		int from = 0;
		if (err == 0 && handle) {
			File[] day = sdfs(dir, String.format("/sdfs/%04d-%02d-%02d", duration >> 16, duration >> 8 & 0xFF,
					duration & 0xFF)).listFiles();
			int t = (recType >> 16) * 3600 + (recType >> 8 & 0xFF) * 60 + (recType & 0xFF);
			for (int i = 0; day != null && i < day.length; i++) {
				int[] r = day[i].getName().endsWith(".cut") ? null : recording(day[i]);
				if (r != null && r[0] <= t && t < r[0] + r[1]) {
					rec = r;
					from = t - r[0];
				}
			}
		} else if (err == 0)
			rec = recording(sdfs(dir, XDevNum));
		if (err == 0 && rec == null)
			err = -133;
		if (err != 0) {
			StubNet.post(155, 0, 0, 0, err);
			return err;
		}
		pbSpeed = 0;
		pbPosMs = from * 1000;
		StubNet.post(155, rec[0], rec[1], from, 0);
		stream(StubCams.cam(dir).serial, rec[0], rec[1], 155);
		return 0;
	}

	static int JniRequestStopDl() {
		if (dlThread != null) {
			dlStop = true;
			dlThread.interrupt();
			try {
				dlThread.join(1000);
			} catch (InterruptedException e) {
			}
			dlThread = null;
		}
		return 0;
	}

	static int JniRequestStopPb() {
		stopCam();
		return 0;
	}

	/** The card's size, used and free space in MB (151: a0 error, a1 size, a2 used, a3 free). */
	static int JniRequestStorageInfo(int index) {
		int err = storage(index);
		if (err != 0) {
			StubNet.post(151, err, 0, 0, 0);
			return 0;
		}
		int size = Integer.parseInt(card(index)[2]), used = Integer.parseInt(card(index)[3]);
		StubNet.post(151, 0, size, used, size - used);
		return 0;
	}

	/** A camera's video (channel recType) on or off; the played camera's is shown, for an hour at most. */
	static int JniRequestVideo(int dir, int recType, boolean enabled) {
		int err = StubCams.error(dir);
		if (err != 0 || dir != played)
			return err;
		if (!enabled) {
			stopCam();
			return 0;
		}
		pbSpeed = 1;
		pbPosMs = 0;
		stream(StubCams.cam(dir).serial, 0, 3600, 0);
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

	static int JniStopRecord(int dir) {
		return 0;
	}

	static int JniUnPlayCamera(int DevNum) {
		if (DevNum != played || played == 0)
			return -113;
		stopCam();
		played = 0;
		return 0;
	}

	static int JniUnPlayFile() {
		if (player != null) {
			stop = true;
			player.interrupt();
			try {
				player.join(1000);
			} catch (InterruptedException e) {
			}
			player = null;
		}
		frameFree = true;
		return 0;
	}
}
