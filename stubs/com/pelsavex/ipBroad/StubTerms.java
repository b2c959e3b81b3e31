/*
 * Keeps terminals, pending and sent alarms, arm state and Wi-Fi settings in static collections
 * that reset rebuilds from terms.txt. A terminal's slot is its index among the bound terminals of
 * the handle's camera, so binding moves it to the last slot and unbinding shifts later slots down
 * by one. Every call that takes a handle first checks StubCams.error. Arming a camera sends, and
 * then drops, each pending alarm for its serial whose type bit is in the mask, or whose terminal
 * has its alarms on; dates pack as year<<16|month<<8|day. A Wi-Fi setting made through the hotspot
 * clears the hotspot on success, and WPA keys shorter than 8 characters give -109.
 */
package com.pelsavex.ipBroad;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in part: the cameras' terminals and alarms, the LAN search and the cameras' Wi-Fi setting. Data: terms.txt,
 * and per terminal type its UI description in HmDev/, which a delivered terminal list puts into the app's HmDev
 * folder (TermInfo.UI_BaseDir) as the library downloads it. Terminals are kept per camera serial; a camera's bound
 * terminals in their order are its list, the slot numbers of the app.
 */
final class StubTerms {

	static final class Term {
		String serial;
		int id;
		int manuf;
		int device;
		int softVer;
		int uiVer;
		int funcMask;
		String name;
		int status;
		int type;
		boolean bound;
		byte[] params = new byte[TermInfo.TERM_PARAMS_LEN];
	}

	static List<Term> terms;
	/** Alarms of the data not sent yet: serial, type, parameter, terminal id, date, time. */
	static List<String[]> alarms;
	/** Every alarm sent, by its number (message 123). */
	static List<AlmMsg> sent;
	/** Armed cameras (by serial) and the source mask each was armed with. */
	static Map<String, Integer> armed;
	/** Terminals (by id) whose alarms are on. */
	static Set<Integer> termAlarmOn;
	/** IR codes sent: terminal id, code. */
	static List<int[]> irSent;
	/** Wi-Fi set per camera serial: SSID, key, encryption. */
	static Map<String, String[]> wifi;
	static String hotspot;
	static String hotspotAddr;
	/** The camera connected through its hotspot, or null. */
	static StubCams.Cam wifiHost;

	static void reset() {
		terms = new ArrayList<Term>();
		alarms = new ArrayList<String[]>();
		sent = new ArrayList<AlmMsg>();
		armed = new HashMap<String, Integer>();
		termAlarmOn = new HashSet<Integer>();
		irSent = new ArrayList<int[]>();
		wifi = new HashMap<String, String[]>();
		hotspot = null;
		wifiHost = null;
		for (String[] r : StubNet.rows("terms.txt")) {
			if (r[0].equals("alarm")) {
				alarms.add(r);
			} else if (r[0].equals("hotspot")) {
				hotspot = r[1];
				hotspotAddr = r[2];
			} else {
				Term t = new Term();
				t.serial = r[1];
				t.id = (int) Long.parseLong(r[2], 16);
				t.manuf = Integer.parseInt(r[3], 16);
				t.device = Integer.parseInt(r[4], 16);
				t.softVer = Integer.parseInt(r[5]);
				t.uiVer = Integer.parseInt(r[6]);
				t.funcMask = Integer.parseInt(r[7]);
				t.name = r[8];
				t.status = Integer.parseInt(r[9]);
				t.type = Integer.parseInt(r[10]);
				t.bound = r[11].equals("yes");
				for (int i = 0; i + 1 < r[12].length(); i += 2)
					t.params[i / 2] = (byte) Integer.parseInt(r[12].substring(i, i + 2), 16);
				terms.add(t);
			}
		}
	}

	/** The bound terminals of the camera behind an open handle, in slot order. */
	static List<Term> bound(int handle) {
		List<Term> out = new ArrayList<Term>();
		for (Term t : terms)
			if (t.bound && t.serial.equals(StubCams.cam(handle).serial))
				out.add(t);
		return out;
	}

	/** The terminal in a slot, or null when the handle's camera can't be reached or has no such slot. */
	static Term slot(int handle, int slot) {
		if (StubCams.error(handle) != 0)
			return null;
		List<Term> list = bound(handle);
		return slot >= 0 && slot < list.size() ? list.get(slot) : null;
	}

	/** Delivers the list (120: a0 handle, a1 count; each terminal through JniGetTermInfo). */
	static int JniRequestGetTermList(int handle) {
		int err = StubCams.error(handle);
		if (err != 0)
			return err;
		List<Term> list = bound(handle);
		for (Term t : list) {
			String type = String.format("/%04X/%04X", t.manuf, t.device);
			File from = new File(StubNet.dataDir(), "HmDev" + type);
			File to = new File(TermInfo.UI_BaseDir + type);
			if (!from.exists())
				continue;
			to.mkdirs();
			for (File f : from.listFiles()) {
				try {
					Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException e) {
					throw new IllegalStateException("HmDev" + type, e);
				}
			}
		}
		StubNet.post(120, handle, list.size(), 0, 0);
		return 0;
	}

	static int JniGetTermInfo(int handle, int slot, TermInfo term) {
		Term t = slot(handle, slot);
		if (t == null)
			return -1003;
		term.mTermId = t.id;
		term.mManufCode = t.manuf;
		term.mDeviceCode = t.device;
		term.mSoftVerCode = t.softVer;
		term.mUiVerCode = t.uiVer;
		term.mFuncMask = t.funcMask;
		term.mTermName = t.name;
		term.mWorkingStatus = t.status;
		System.arraycopy(t.params, 0, term.mParmas, 0, t.params.length);
		return 0;
	}

	/** Replies 121 (a0 handle, a1 slot, a2 error); a terminal without parameters doesn't answer. */
	static int JniRequestGetTermParams(int handle, int slot) {
		Term t = slot(handle, slot);
		if (t == null)
			return -1003;
		StubNet.post(121, handle, slot, t.status < 2 ? -126 : 0, 0);
		return 0;
	}

	static int JniRequestSetTermParams(int handle, int slot, TermInfo term) {
		Term t = slot(handle, slot);
		if (t == null)
			return -1003;
		if (t.status < 2)
			return -126;
		System.arraycopy(term.mParmas, 0, t.params, 0, t.params.length);
		return 0;
	}

	/** Each unbound terminal in the camera's range answers (122: a0 number, a1 id, a2 codes, a3 type). */
	static int JniRequestSrchTermDev(int handle) {
		int err = StubCams.error(handle);
		if (err != 0)
			return err;
		if (!StubCams.cam(handle).has("slave"))
			return -131;
		int n = 0;
		for (Term t : terms)
			if (!t.bound && t.serial.equals(StubCams.cam(handle).serial))
				StubNet.post(122, n++, t.id, t.manuf << 16 | t.device, t.type);
		return 0;
	}

	/** Binds a found terminal (by id) as the last slot and delivers the new list. */
	static int JniRequestBindTerm(int handle, int termId) {
		int err = StubCams.error(handle);
		if (err != 0)
			return err;
		for (Term t : terms) {
			if (!t.bound && t.id == termId && t.serial.equals(StubCams.cam(handle).serial)) {
				if (bound(handle).size() >= 20)
					return -118;
				terms.remove(t);
				t.bound = true;
				terms.add(t);
				return JniRequestGetTermList(handle);
			}
		}
		return -131;
	}

	/** Unbinds a slot (it stays in range) and delivers the new list. */
	static int JniRequestUnbindTerm(int handle, int slot) {
		Term t = slot(handle, slot);
		if (t == null)
			return -1003;
		t.bound = false;
		return JniRequestGetTermList(handle);
	}

	static int JniRequestSendTermIrCtl(int handle, int slot, int code) {
		Term t = slot(handle, slot);
		if (t == null)
			return -1003;
		irSent.add(new int[] { t.id, code });
		return 0;
	}

	/**
	 * Camera level (termId 0, mask = sources): arms or disarms the camera; once armed, each alarm of the data for a
	 * source that is on is sent. Terminal level (a terminal id): switches that terminal's alarms.
	 */
	static int JniRequestSetAlarm(int handle, boolean enable, int termId, int mask) {
		int err = StubCams.error(handle);
		if (err != 0)
			return err;
		String serial = StubCams.cam(handle).serial;
		if (termId != 0) {
			if (enable)
				termAlarmOn.add(termId);
			else
				termAlarmOn.remove(termId);
			return 0;
		}
		if (!enable) {
			armed.remove(serial);
			return 0;
		}
		armed.put(serial, mask);
		for (Iterator<String[]> it = alarms.iterator(); it.hasNext();) {
			String[] r = it.next();
			int type = Integer.parseInt(r[2]);
			int id = r[4].equals("-") ? 0 : (int) Long.parseLong(r[4], 16);
			if (r[1].equals(serial) && (id == 0 ? (mask & type) != 0 : termAlarmOn.contains(id))) {
				it.remove();
				String[] d = r[5].split("-");
				String[] h = r[6].split(":");
				send(handle, type, Integer.parseInt(r[3]), id, Integer.parseInt(d[0]) << 16 | Integer.parseInt(d[1]) << 8
						| Integer.parseInt(d[2]), Integer.parseInt(h[0]) << 16 | Integer.parseInt(h[1]) << 8 | Integer.parseInt(h[2]));
			}
		}
		return 0;
	}

	/** A camera (by open handle) raises an alarm now, whatever it is armed with. */
	static void alarm(int handle, int type, int param, int termId) {
		Calendar c = Calendar.getInstance();
		send(handle, type, param, termId, c.get(Calendar.YEAR) << 16 | (c.get(Calendar.MONTH) + 1) << 8 | c.get(Calendar.DAY_OF_MONTH),
				c.get(Calendar.HOUR_OF_DAY) << 16 | c.get(Calendar.MINUTE) << 8 | c.get(Calendar.SECOND));
	}

	/** Posts 123 (a0 the alarm's number; the alarm through JniGetAlmMsg). */
	private static void send(int handle, int type, int param, int termId, int date, int time) {
		AlmMsg m = new AlmMsg();
		m.ApId = handle;
		m.AlarmType = type;
		m.AlmSrcType = termId == 0 ? 0 : 1;
		m.AlarmChan = 0;
		m.AlarmParams = param;
		m.TermId = termId;
		m.AlmDate = date;
		m.AlmTime = time;
		sent.add(m);
		StubNet.post(123, sent.size() - 1, 0, 0, 0);
	}

	static int JniGetAlmMsg(int index, AlmMsg almmsg) {
		return StubNet.fill(sent, index, almmsg, -1003);
	}

	/** Each camera on the LAN answers (124: a0 serial high, a1 serial low, a2 IP, a3 codeVer). */
	static int JniSearchDevice(String password) {
		for (StubCams.Cam c : StubCams.cams)
			if (c.net.equals("lan"))
				StubNet.post(124, c.hi(), c.lo(), StubNet.ip(c.ip), c.codeVer);
		return 0;
	}

	/** Connects to the camera whose hotspot answers at the address. */
	static int JniConnectApWifiHost(String addr) {
		wifiHost = hotspot != null && addr.equals(hotspotAddr) ? StubCams.find(hotspot) : null;
		return wifiHost == null ? -1101 : 0;
	}

	/** Takes (SSID, key, encryption 1 none, 2 WEP, 3 WPA); the camera leaves its hotspot mode for that network. */
	static int JniSetApWifiHost(String ssid, String key, int enc) {
		if (wifiHost == null)
			return -1014;
		int err = setWifi(wifiHost.serial, ssid, key, enc);
		if (err == 0)
			hotspot = null;
		return err;
	}

	/** Takes (camera serial, its encrypted password, SSID, key, encryption), for a camera on the LAN. */
	static int JniBCReqSetApWifiHost(String serial, String encPswd, String ssid, String key, int enc) {
		StubCams.Cam c = StubCams.find(serial);
		if (c == null)
			return -201;
		if (!c.net.equals("lan"))
			return -204;
		if (!StubServer.JniEncryptPswd(c.pswd).equals(encPswd))
			return -206;
		return setWifi(serial, ssid, key, enc);
	}

	private static int setWifi(String serial, String ssid, String key, int enc) {
		if (enc == 3 && key.length() < 8)
			return -109;
		wifi.put(serial, new String[] { ssid, key, String.valueOf(enc) });
		return 0;
	}

	static int JniDisconnectApWifiHost() {
		wifiHost = null;
		return 0;
	}
}
