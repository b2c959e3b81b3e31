package com.pelsavex.ipBroad;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Stand-in for SrchLoginAct's native LAN search (see StubCams). */
@Implements(SrchLoginAct.class)
public class ShadowSrchLoginAct extends ShadowActivity {

	@Implementation
	protected int JniSearchDeviceEx(String password) {
		return StubCams.searchDeviceEx(password);
	}
}
