/*
 * Routes the local server login to StubServer.
 */
package com.pelsavex.ipBroad;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Stand-in for LoginLocalAct's native login to the broadcast server (see StubServer). */
@Implements(LoginLocalAct.class)
public class ShadowLoginLocalAct extends ShadowActivity {

	@Implementation
	protected int JniLoginLocalServer(String sServerIp, String sUserName, String sPassword, int[] counts) {
		return StubServer.login(sServerIp, sUserName, sPassword, counts);
	}
}
