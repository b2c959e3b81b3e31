package com.pelsavex.ipBroad;

/**
 * Stand-in part: the account server (cloud logins of the broadcast server, camera accounts and their camera
 * lists). Data: accounts.txt.
 */
final class StubAccounts {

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

	static int createAccount(String apSerial, String encPswd, String email) {
		return -1021;
	}

	static int sendEmailSecret(String acntName, String email) {
		return -1021;
	}

	static int resetPswd(String acntName, String tempPswd, String newEncPswd) {
		return -1021;
	}

	static int login(String acntName, String encPswd, AcntInfo acntinfo) {
		return -1021;
	}

	static int JniReqAddAccountAp(String UserName, String Password, AcntApInfo apinfo) {
		return 0;
	}

	static int JniReqChangeAcntPswd(String userName, String oldPswd, String newPswd) {
		return 0;
	}

	static int JniReqDeleteAccountAp(String UserName, String Password, AcntApInfo apinfo) {
		return 0;
	}

	static int JniReqGetAccountAp(String UserName, String Password, int index, int devnum, AcntApInfo apinfo, AcntApInfo apinfo2, AcntApInfo apinfo3, AcntApInfo apinfo4, AcntApInfo apinfo5, AcntApInfo apinfo6) {
		return 0;
	}

	static int JniReqModifyAccountAp(String UserName, String Password, AcntApInfo apinfo) {
		return 0;
	}
}
