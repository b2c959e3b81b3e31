package com.pelsavex.ipBroad;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in part: the broadcast server's disk (data/disk, worked on as a copy made at each reset), the terminals'
 * USB disks ("/usbfs": a data folder named by a "usb" line of server.txt), audio on demand from them (play times
 * from disk.txt, else the size at 128 kbit/s; positions each second from a timer on the main looper while
 * playing) and uploads to the server's disk (64 KiB each 100 ms).
 */
final class StubDisk {

	static File root;
	static Map<Integer, File> usb;
	static Map<String, Integer> seconds;
	static Map<Integer, File[]> lists;
	static Handler timer;
	static List<DevInfo> playing;
	static int pos, length;
	static Runnable upload;
	static File uploadTo;

	static {
		reset();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				delete(root);
			}
		});
	}

	/** Reads the model anew: a fresh copy of the server's disk, no listing, nothing playing or uploading. */
	static void reset() {
		if (timer != null)
			timer.removeCallbacksAndMessages(null);
		timer = new Handler(Looper.getMainLooper());
		playing = new ArrayList<DevInfo>();
		upload = null;
		lists = new HashMap<Integer, File[]>();
		usb = new HashMap<Integer, File>();
		for (String[] r : StubNet.rows("server.txt"))
			if (r[0].equals("usb"))
				usb.put(Integer.parseInt(r[1]), new File(StubNet.dataDir(), r[2]));
		seconds = new HashMap<String, Integer>();
		for (String[] r : StubNet.rows("disk.txt"))
			seconds.put(r[0], Integer.parseInt(r[1]));
		try {
			if (root != null)
				delete(root);
			root = Files.createTempDirectory("stubdisk").toFile();
			copy(new File(StubNet.dataDir(), "disk"), root);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in disk", e);
		}
	}

	static void copy(File from, File to) throws IOException {
		to.mkdirs();
		for (File f : from.listFiles()) {
			if (f.isDirectory())
				copy(f, new File(to, f.getName()));
			else
				Files.copy(f.toPath(), new File(to, f.getName()).toPath());
		}
	}

	static void delete(File f) {
		File[] in = f.listFiles();
		if (in != null)
			for (File c : in)
				delete(c);
		f.delete();
	}

	/** What a path of the app names: "\\a\\b" on the server's disk, "/usbfs/a" on device devNum's USB disk (null without one). */
	static File file(int devNum, String path) {
		if (!path.startsWith("/usbfs"))
			return new File(root.getPath() + path.replace('\\', '/'));
		return usb.containsKey(devNum) ? new File(usb.get(devNum), path.substring(6)) : null;
	}

	static int millis(File f) {
		String key = f.getPath().startsWith(root.getPath()) ? "disk" + f.getPath().substring(root.getPath().length())
				: f.getPath().substring(StubNet.dataDir().getPath().length() + 1);
		return seconds.containsKey(key) ? seconds.get(key) * 1000 : (int) (f.length() / 16);
	}

	/** The user pulls the USB disk out of device devNum: the terminal reports it (76). */
	static void unplug(int devNum) {
		usb.remove(devNum);
		DevInfo d = StubServer.devs.get(devNum - 1);
		d.bUsbDetected = false;
		d.bUsbFsOK = false;
		StubServer.changed(d);
	}

	static int JniGetDirEntry(int index, int entryIndex, DirEntry direntry) {
		File[] list = lists.get(index);
		if (list == null)
			return StubMedia.JniGetDirEntry(index, entryIndex, direntry);
		if (entryIndex < 0 || entryIndex >= list.length)
			return -109;
		direntry.mIsFolder = list[entryIndex].isDirectory();
		direntry.mName = list[entryIndex].getName();
		direntry.mSize = direntry.mIsFolder ? 0 : millis(list[entryIndex]);
		return 0;
	}

	/** Lists a folder's subfolders and MP3 files (73); other files are not shown. */
	static int JniReqAodDirInfo(int index, String path) {
		File dir = file(index, path);
		if (dir == null)
			return -1018;
		List<File> shown = new ArrayList<File>();
		File[] all = dir.listFiles();
		for (int i = 0; all != null && i < all.length; i++)
			if (all[i].isDirectory() || all[i].getName().toLowerCase().endsWith(".mp3"))
				shown.add(all[i]);
		lists.put(index, shown.toArray(new File[0]));
		StubNet.post(73, index, all == null ? -129 : 0, shown.size(), 0);
		return 0;
	}

	static int JniReqMakeFolder(String path) {
		File f = file(0, path);
		StubNet.post(78, f.exists() ? -131 : f.mkdir() ? 0 : -129, 0, 0, 0);
		return 0;
	}

	/** Deletes a file or an empty folder (79); a folder that holds anything is refused with -131. */
	static int JniReqDeleteFile(String path, boolean isFolder) {
		File f = file(0, path);
		String[] in = f.list();
		StubNet.post(79, !f.exists() ? -129 : in != null && in.length > 0 ? -131 : f.delete() ? 0 : -131, 0, 0, 0);
		return 0;
	}

	/** Copies a phone file (localPath) to the server's disk (remotePath): 80, then 81 with the bytes done of the total. */
	static int JniReqUploadFile(String localPath, String remotePath) {
		final File from = new File(localPath);
		if (!from.isFile())
			return -1022;
		JniStopUploadFile();
		final File to = file(0, remotePath);
		if (!to.getParentFile().isDirectory()) {
			StubNet.post(80, -129, 0, 0, 0);
			return 0;
		}
		final byte[] data;
		try {
			data = Files.readAllBytes(from.toPath());
		} catch (IOException e) {
			return -1022;
		}
		StubNet.post(80, 0, 0, 0, 0);
		uploadTo = to;
		upload = new Runnable() {
			int done;

			public void run() {
				done = Math.min(data.length, done + 65536);
				try {
					Files.write(to.toPath(), Arrays.copyOf(data, done));
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
				StubNet.post(81, data.length, done, 0, 0);
				if (done < data.length)
					timer.postDelayed(this, 100);
				else
					upload = null;
			}
		};
		timer.postDelayed(upload, 100);
		return 0;
	}

	/** Stops an upload under way; the part written is removed. */
	static int JniStopUploadFile() {
		if (upload != null) {
			timer.removeCallbacks(upload);
			upload = null;
			uploadTo.delete();
		}
		return 0;
	}

	static int JniReqStartAod(int devNum, String path) {
		List<DevInfo> on = new ArrayList<DevInfo>();
		if (StubServer.devs.get(devNum - 1).eDevState == 1)
			on.add(StubServer.devs.get(devNum - 1));
		return start(74, devNum, path, on);
	}

	/** Plays on the idle devices whose flags the app set in rgbBuf (index = device number - 1). */
	static int JniReqStartAodEx(String path) {
		List<DevInfo> on = new ArrayList<DevInfo>();
		for (DevInfo d : StubServer.devs)
			if (MainAct.instance.rgbBuf[d.DevNum - 1] == 1 && d.eDevState == 1)
				on.add(d);
		return start(82, 0, path, on);
	}

	/** Starts a file on the devices: code with its play time in seconds (or the error); the devices show state 5. */
	static int start(int code, int devNum, String path, List<DevInfo> on) {
		JniReqStopAod();
		File f = file(devNum, path);
		int err = f == null || !f.isFile() ? -111 : !mp3(f) ? -120 : on.isEmpty() ? -112 : 0;
		if (err != 0) {
			StubNet.post(code, 0, err, 0, 0);
			return 0;
		}
		pos = 0;
		length = millis(f) / 1000;
		StubNet.post(code, 0, 0, length, 0);
		playing = on;
		for (DevInfo d : on) {
			d.eDevState = 5;
			StubServer.changed(d);
		}
		JniReqSetAodSpeed(1);
		return 0;
	}

	/** An MP3 file begins with an ID3 tag or a frame sync. */
	static boolean mp3(File f) {
		try (InputStream in = new FileInputStream(f)) {
			byte[] h = new byte[3];
			return in.read(h) == 3 && (new String(h, "ISO-8859-1").equals("ID3") || (h[0] & 0xff) == 0xff && (h[1] & 0xe0) == 0xe0);
		} catch (IOException e) {
			return false;
		}
	}

	static final Runnable tick = new Runnable() {
		public void run() {
			pos = Math.min(length, pos + 1);
			StubNet.post(75, 0, pos, 0, 0);
			if (pos < length)
				timer.postDelayed(this, 1000);
			else
				JniReqStopAod();
		}
	};

	/** Ends playing: the devices are idle again (76). */
	static int JniReqStopAod() {
		timer.removeCallbacks(tick);
		for (DevInfo d : playing) {
			d.eDevState = 1;
			StubServer.changed(d);
		}
		playing = new ArrayList<DevInfo>();
		return 0;
	}

	/** pos in ms (the app sends per mille of the play time times its seconds). */
	static int JniReqSetAodPos(boolean isView, int pos) {
		if (playing.isEmpty())
			return -113;
		StubDisk.pos = Math.min(length, pos / 1000);
		return 0;
	}

	/** 0 pauses, any other speed plays on. */
	static int JniReqSetAodSpeed(int speedX100) {
		if (playing.isEmpty())
			return -113;
		timer.removeCallbacks(tick);
		if (speedX100 != 0)
			timer.postDelayed(tick, 1000);
		return 0;
	}
}
