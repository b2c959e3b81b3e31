package com.pelsavex.ipBroad;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in part: the account server (cloud logins of the broadcast server, camera accounts and their camera
 * lists). Data: accounts.txt. Passwords are kept encrypted, as the app sends them; a list change moves the
 * account's modify time on.
 */
final class StubAccounts {

	/** A camera account. temp is the temporary password last mailed to it. */
	static final class Acnt {
		String pswd;
		String email;
		String temp;
		int time;
		List<AcntApInfo> aps = new ArrayList<AcntApInfo>();
	}

	static Map<String, Acnt> acnts;

	static {
		reset();
	}

	static void reset() {
		acnts = new LinkedHashMap<String, Acnt>();
		for (String[] r : StubNet.rows("accounts.txt")) {
			if (r[0].equals("acnt")) {
				Acnt a = new Acnt();
				a.pswd = StubServer.JniEncryptPswd(r[2]);
				a.email = r[3];
				a.time = Integer.parseInt(r[4]);
				acnts.put(r[1], a);
			} else if (r[0].equals("ap")) {
				AcntApInfo ap = new AcntApInfo();
				ap.mApSerial = r[2];
				ap.mApUserName = r[3];
				ap.mApUserPswd = StubServer.JniEncryptPswd(r[4].equals("-") ? "" : r[4]);
				ap.mApCustName = r[5];
				acnts.get(r[1]).aps.add(ap);
			}
		}
	}

	/** The account when the name and encrypted password match, else null. */
	static Acnt acnt(String name, String encPswd) {
		Acnt a = acnts.get(name);
		return a != null && a.pswd.equals(encPswd) ? a : null;
	}

	static int find(Acnt a, String serial) {
		for (int i = 0; i < a.aps.size(); i++)
			if (a.aps.get(i).mApSerial.equals(serial))
				return i;
		return -1;
	}

	/** A cloud login: the account server checks the account and logs in to the broadcast server it names. */
	static int cloudLogin(String acnt, String pswd, int[] counts) {
		for (String[] r : StubNet.rows("accounts.txt")) {
			if (r[0].equals("cloud") && r[1].equals(acnt)) {
				if (!r[2].equals(pswd))
					return -216;
				String[] server = r[3].split(" ");
				return StubServer.login(server[0], server[1], server[2], counts);
			}
		}
		return -216;
	}

	/** A new account numbered after the highest one; the first argument is what the app sends as the serial. */
	static int createAccount(String apSerial, String encPswd, String email) {
		int number = 0;
		for (String name : acnts.keySet())
			number = Math.max(number, Integer.parseInt(name));
		Acnt a = new Acnt();
		a.pswd = encPswd;
		a.email = email;
		acnts.put("" + (number + 1), a);
		return number + 1;
	}

	static int sendEmailSecret(String acntName, String email) {
		Acnt a = acnts.get(acntName);
		if (a == null || !a.email.equals(email))
			return -215;
		a.temp = String.format("%06d", (int) (Math.random() * 1000000));
		return 0;
	}

	static int resetPswd(String acntName, String tempPswd, String newEncPswd) {
		Acnt a = acnts.get(acntName);
		if (a == null)
			return -215;
		if (a.temp == null || !a.temp.equals(tempPswd))
			return -217;
		a.pswd = newEncPswd;
		a.temp = null;
		return 0;
	}

	static int login(String acntName, String encPswd, AcntInfo acntinfo) {
		Acnt a = acnt(acntName, encPswd);
		if (a == null)
			return -216;
		acntinfo.mModifyTime1 = a.time;
		acntinfo.mModifyTime2 = 0;
		acntinfo.mApCnt = a.aps.size();
		return 0;
	}

	static int JniReqAddAccountAp(String UserName, String Password, AcntApInfo apinfo) {
		Acnt a = acnt(UserName, Password);
		if (a == null)
			return -216;
		if (a.aps.size() >= 25)
			return -214;
		if (find(a, apinfo.mApSerial) >= 0)
			return -209;
		AcntApInfo ap = new AcntApInfo();
		StubNet.copy(apinfo, ap);
		a.aps.add(ap);
		a.time++;
		return 0;
	}

	static int JniReqChangeAcntPswd(String userName, String oldPswd, String newPswd) {
		Acnt a = acnt(userName, oldPswd);
		if (a == null)
			return -216;
		a.pswd = newPswd;
		return 0;
	}

	static int JniReqDeleteAccountAp(String UserName, String Password, AcntApInfo apinfo) {
		return change(UserName, Password, apinfo, true);
	}

	static int JniReqGetAccountAp(String UserName, String Password, int index, int devnum, AcntApInfo apinfo, AcntApInfo apinfo2, AcntApInfo apinfo3, AcntApInfo apinfo4, AcntApInfo apinfo5, AcntApInfo apinfo6) {
		Acnt a = acnt(UserName, Password);
		if (a == null)
			return -216;
		if (index < 0 || devnum < 1 || devnum > 6 || index + devnum > a.aps.size())
			return -209;
		AcntApInfo[] out = { apinfo, apinfo2, apinfo3, apinfo4, apinfo5, apinfo6 };
		for (int i = 0; i < devnum; i++)
			StubNet.copy(a.aps.get(index + i), out[i]);
		return 0;
	}

	static int JniReqModifyAccountAp(String UserName, String Password, AcntApInfo apinfo) {
		return change(UserName, Password, apinfo, false);
	}

	/** Deletes the account's camera of apinfo's serial or sets it to apinfo. */
	static int change(String user, String encPswd, AcntApInfo apinfo, boolean delete) {
		Acnt a = acnt(user, encPswd);
		if (a == null)
			return -216;
		int i = find(a, apinfo.mApSerial);
		if (i < 0)
			return -209;
		if (delete)
			a.aps.remove(i);
		else
			StubNet.copy(apinfo, a.aps.get(i));
		a.time++;
		return 0;
	}
}
