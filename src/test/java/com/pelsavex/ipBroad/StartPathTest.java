/*
 * Checks the login to the local server through Host. It covers the device and group tables that
 * MainAct fills, the screen that each main-menu button opens, and the saved login mode. It also
 * checks that a refused password shows the server's error text and opens nothing.
 */
package com.pelsavex.ipBroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

	@Before
	public void setUp() {
		Host.reset();
	}

	@Test
	public void localLoginOpensMainMenuWithServerDevices() throws Exception {
		MainAct main = Host.login();
		assertEquals(6, MainAct.devCount);
		assertEquals(4, MainAct.grpCount);
		assertEquals("一楼大厅", MainAct.devices[0].Label);
		assertEquals(3, MainAct.groups[1].nDevCnt);
		// The two arrays pair up by index: clicking menu[i] must start screens[i]. The net-talk
		// button leads to NextVerAct.
		int[] menu = { R.id.MainDevState, R.id.MainRealMon, R.id.MainRealAod, R.id.MainRealCapt, R.id.MainNetTalk,
				R.id.MainFileUp, R.id.MainSoftUpdate, R.id.MainSysSet };
		Class<?>[] screens = { DevStateAct.class, RealMonAct.class, RealAodAct.class, RealCaptAct.class,
				NextVerAct.class, FileUpAct.class, SoftUpdateAct.class, SysSetAct.class };
		for (int i = 0; i < menu.length; i++) {
			assertEquals(View.VISIBLE, main.findViewById(menu[i]).getVisibility());
			main.findViewById(menu[i]).performClick();
			assertEquals(screens[i], Host.started(main));
		}
		// The default false makes this check fail if the flag was never written.
		assertTrue(main.getSharedPreferences("LoginSet", 0).getBoolean("IsLocalLogin", false));
	}

	@Test
	public void wrongPasswordShowsTheServersError() throws Exception {
		LoginLocalAct login = Host.tryLogin("000000");
		// The expected text is built from code -127 through ErrorMessages.describeError, so the
		// test does not fix the wording itself.
		assertEquals(ErrorMessages.describeError(-127), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(Host.started(login));
	}
}
