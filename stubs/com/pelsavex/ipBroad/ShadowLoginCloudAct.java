/*
 * Routes the cloud login to StubAccounts.
 */
package com.pelsavex.ipBroad;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Stand-in for LoginCloudAct's native login: the account server names the broadcast server (see StubAccounts). */
@Implements(LoginCloudAct.class)
public class ShadowLoginCloudAct extends ShadowActivity {

	@Implementation
	protected int JniLoginCloudServer(String sAcntName, String sPassword, int[] counts) {
		return StubAccounts.cloudLogin(sAcntName, sPassword, counts);
	}
}
