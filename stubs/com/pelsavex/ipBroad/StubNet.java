package com.pelsavex.ipBroad;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in core for the native library IpBroad: where the model's plain-text data lives (stubs/data, or the
 * folder named by -Dstubs.dir) and how replies reach the app. A type-2 reply goes through
 * MainAct.Callback_From_JNI(2, code, a0, a1, a2, a3), posted to the main looper, as the library's own thread would.
 *
 * Codes sent: 72 connect result (a0 = 0 or error), 71 server lost, 76 device changed (a0 = device number),
 * 23 version info ready, 53 phone registration info (a0 = 0: none, the licence service refuses), 73 directory listing (a1 = error, a2 = count), 74/82 AOD started (a1 = error, a2 =
 * seconds), 75 AOD position (a1 = seconds), 77 set-volume result (a0 = error), 78 mkdir (a0 = error),
 * 79 delete (a0 = error), 80 upload accepted (a0 = error), 81 upload progress (a0 = total, a1 = done).
 * 100 AP state (a0 = handle, a1 = 1 online, a2 = error, a3 = bit 1 A/V cut, bit 2 recording; flags through
 * JniGetApDevInfo).
 * 120 terminal list (a0 = handle, a1 = count; terminals through JniGetTermInfo).
 * 121 terminal parameters (a0 = handle, a1 = slot, a2 = error; the bytes through JniGetTermInfo).
 * 122 terminal found by a search (a0 = number, a1 = id, a2 = manufacturer << 16 | device code, a3 = type).
 * 123 alarm (a0 = its number; the alarm through JniGetAlmMsg).
 * 124 LAN device found (a0 = serial high, a1 = serial low, a2 = IP, a3 = codeVer).
 * 140 local playback (a0 = begin, a1 = length, a2 = position, in seconds).
 * 150 camera card listing (a0 = handle, a1 = error, a2 = count; entries through JniGetDirEntry).
 * 151 camera card space (a0 = error, a1 = size, a2 = used, a3 = free, in MB). 152 lock or unlock (a0 = error).
 * 153 A/V cut mark (a0 = error, a1 = begin, a2 = end, in seconds of the day).
 * 154 download progress (a0 = error, a1 = per mille done).
 * 155 network playback (a0 = begin, a1 = length, a2 = position, in seconds; a3 = error).
 * SrchLoginAct's own callback: 3 per device found.
 */
final class StubNet {

	static File dataDir() {
		return new File(System.getProperty("stubs.dir", "stubs"), "data");
	}

	/** The lines of a data file split on tabs, without blank lines and '#' comments. */
	static List<String[]> rows(String name) {
		List<String[]> out = new ArrayList<String[]>();
		try {
			for (String line : Files.readAllLines(new File(dataDir(), name).toPath(), StandardCharsets.UTF_8)) {
				if (line.trim().length() > 0 && !line.startsWith("#"))
					out.add(line.split("\t"));
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException("stand-in data " + name, e);
		}
		return out;
	}

	static void post(int code, int a0, int a1, int a2, int a3) {
		later(() -> MainAct.Callback_From_JNI(2, code, a0, a1, a2, a3));
	}

	/** Runs a callback of the library on the main looper. */
	static void later(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** Fills the app's holder with the model's element index, as the library fills it: 0, or err when there is none. */
	static <T> int fill(List<T> list, int index, T holder, int err) {
		if (index < 0 || index >= list.size())
			return err;
		copy(list.get(index), holder);
		return 0;
	}

	/** Copies the instance fields of one holder class (DevInfo, AcntApInfo, ...) from one object to another. */
	static void copy(Object from, Object to) {
		try {
			for (Field f : from.getClass().getFields())
				if (!Modifier.isStatic(f.getModifiers()))
					f.set(to, f.get(from));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts a stand-in thread, as a daemon. */
	static Thread start(Thread t) {
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** Stops a stand-in thread (it ends at its next sleep), waiting a second at most; null, for the caller's field. */
	static Thread end(Thread t) {
		if (t != null) {
			t.interrupt();
			try {
				t.join(1000);
			} catch (InterruptedException e) {
			}
		}
		return null;
	}

	/** IPv4 text to the library's int, low byte first. */
	static int ip(String dotted) {
		String[] p = dotted.split("\\.");
		return Integer.parseInt(p[0]) | Integer.parseInt(p[1]) << 8 | Integer.parseInt(p[2]) << 16
				| Integer.parseInt(p[3]) << 24;
	}

	/** "major.minor.build" to major<<24 | minor<<16 | build. */
	static int version(String v) {
		String[] p = v.split("\\.");
		return Integer.parseInt(p[0]) << 24 | Integer.parseInt(p[1]) << 16 | Integer.parseInt(p[2]);
	}
}
