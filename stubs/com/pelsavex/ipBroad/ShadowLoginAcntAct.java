/*
 * Forwards each native call of LoginAcntAct unchanged to StubServer or StubAccounts.
 */
package com.pelsavex.ipBroad;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Stand-in for LoginAcntAct's native calls to the account server (see StubAccounts). */
@Implements(LoginAcntAct.class)
public class ShadowLoginAcntAct extends ShadowActivity {

	@Implementation
	protected String JniEncryptPswd(String pswd) {
		return StubServer.JniEncryptPswd(pswd);
	}

	@Implementation
	protected int JniCreateAccount(String apSerial, String encPswd, String email) {
		return StubAccounts.createAccount(apSerial, encPswd, email);
	}

	@Implementation
	protected int JniReqSendEmailSecret(String acntName, String email) {
		return StubAccounts.sendEmailSecret(acntName, email);
	}

	@Implementation
	protected int JniReqResetAcntPswd(String acntName, String tempPswd, String newEncPswd) {
		return StubAccounts.resetPswd(acntName, tempPswd, newEncPswd);
	}

	@Implementation
	protected int JniLoginAccount(String acntName, String encPswd, AcntInfo acntinfo) {
		return StubAccounts.login(acntName, encPswd, acntinfo);
	}
}
