/*
 * Robolectric tests that drive the app from a fresh login through the main menu against stub
 * server and network classes, checking what the screens show and what state reaches
 * MainAct.devices and the stub server. Host supplies the login, navigation, tapping, idling and
 * polling helpers, and setUp resets it before each test. Each test opens a screen from the menu,
 * acts on views or edits stub devices, then lets queued work run with Host.idle or waits with
 * Host.until before asserting.
 */
package com.pelsavex.ipBroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioRecord;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/** Device status, device detail, live monitoring and the live microphone broadcast, from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

	@Before
	public void setUp() {
		// Runs before every test, so the tests do not depend on each other's order.
		Host.reset();
	}

	@Test
	public void deviceStatusShowsGroupsAndStatesAndKeepsTheSelection() throws Exception {
		DevStateAct state = open(R.id.MainDevState);
		ExpandableListView list = state.deviceList;
		// Four groups, the last being the ungrouped devices row.
		assertEquals(4, list.getExpandableListAdapter().getGroupCount());
		assertEquals(R.drawable.grp_2_a, Host.icon(Host.row(list, 0, -1), R.id.giv));
		assertEquals(R.drawable.grp_3_a, Host.icon(Host.row(list, 1, -1), R.id.giv));
		assertEquals(R.drawable.grp_1_a, Host.icon(Host.row(list, 2, -1), R.id.giv));
		assertEquals("未分组", Host.text(Host.row(list, 3, -1), R.id.gtv));
		// The expand-all check box toggles: the first click expands every group, the second
		// collapses them again.
		state.findViewById(R.id.CheckExpandAll).performClick();
		for (int g = 0; g < 4; g++)
			assertTrue(list.isGroupExpanded(g));
		// After expansion, group 1's icon switches from the _a drawable to the _d drawable.
		assertEquals(R.drawable.grp_3_d, Host.icon(Host.row(list, 1, -1), R.id.giv));
		assertEquals("二楼会议室  离线", Host.text(Host.row(list, 1, 0), R.id.ctv));
		assertEquals(R.drawable.dev_off, Host.icon(Host.row(list, 1, 0), R.id.civ));
		assertEquals("一楼大厅 (影子)", Host.text(Host.row(list, 1, 2), R.id.ctv));
		assertEquals(R.drawable.dev_on, Host.icon(Host.row(list, 1, 2), R.id.civ));
		state.findViewById(R.id.CheckExpandAll).performClick();
		assertFalse(list.isGroupExpanded(1));

		// Selecting a group and then a child opens nothing; after the stub network posts an event
		// and the queue idles, group 1 is expanded again and highlighted, showing the selection
		// survives the refresh.
		Host.tap(list, 1, -1);
		Host.tap(list, 1, 0);
		assertNull(Host.started(state));
		StubNet.post(72, 0, 0, 0, 0);
		Host.idle();
		assertTrue(list.isGroupExpanded(1));
		assertFalse(list.isGroupExpanded(0));
		// The same half-transparent yellow that DeviceManAdapter uses for a selected row.
		assertEquals(0x80FFFF00, ((ColorDrawable) Host.row(list, 1, -1).getBackground()).getColor());
	}

	@Test
	public void deviceDetailSetsVolumesAndSwitchesLoopBackOnAndOff() throws Exception {
		DevItemAct item = openDevice(0);
		assertEquals("设备名称：一楼大厅", Host.text(item, R.id.textDevName));
		assertEquals("IP地址：192.168.1.21", Host.text(item, R.id.textDevIp));
		assertEquals("固件版本：2.1.5", Host.text(item, R.id.textBiosVer));
		Spinner vol = (Spinner) item.findViewById(R.id.spinAudioVol);
		// Device 0's volume spinner starts at position 0.
		assertEquals(0, vol.getSelectedItemPosition());
		// Spinner position 2 stores amp level 5, and line volume position 0 stores cap level 4,
		// both read back from MainAct.devices.
		vol.setSelection(2);
		Host.idle();
		assertEquals(5, MainAct.devices[0].eAmpLevel);
		((Spinner) item.findViewById(R.id.spinLineVol)).setSelection(0);
		Host.idle();
		assertEquals(4, MainAct.devices[0].eCapLevel);

		// Three clicks toggle loop-back on, off, on: i != 1 is true for i 0 and 2, and the
		// button's custom colour follows the state.
		for (int i = 0; i < 3; i++) {
			item.loopBackButton.performClick();
			Host.idle();
			assertEquals(i != 1, MainAct.devices[0].bIsLoopBack);
			assertEquals(i != 1, item.loopBackButton.useCustomColor);
		}
		// Leaving the screen turns loop-back off on the stub server even though it was left on.
		Host.leave(item);
		assertFalse(StubServer.find(1).bIsLoopBack);
	}

	@Test
	public void deviceDetailRefusesOnBusyOrOfflineDevices() throws Exception {
		DevItemAct plain = openDevice(1);
		// Device 1 does not get the line volume and loop-back controls; they stay invisible.
		assertEquals(View.INVISIBLE, plain.findViewById(R.id.spinLineVol).getVisibility());
		assertEquals(View.INVISIBLE, plain.loopBackButton.getVisibility());

		Host.tap(DevStateAct.instance.deviceList, 0, 0);
		DevItemAct item = Host.next(DevStateAct.instance);
		DevInfo dev = StubServer.find(1);
		// State 2 makes loop-back refuse with a busy toast, state 0 with an offline toast, and a
		// volume change fails with the server's error text; loop-back never turns on.
		dev.eDevState = 2;
		StubServer.changed(dev);
		Host.idle();
		item.loopBackButton.performClick();
		assertEquals("终端繁忙，或已被占用 !", Host.toast());
		dev.eDevState = 0;
		StubServer.changed(dev);
		Host.idle();
		item.loopBackButton.performClick();
		assertEquals("终端已离线 !", Host.toast());
		((Spinner) item.findViewById(R.id.spinAudioVol)).setSelection(4);
		Host.idle();
		assertEquals("设置音量失败，错误信息：设备不在线", Host.toast());
		assertFalse(dev.bIsLoopBack);
	}

	@Test
	public void liveMonitoringPlaysTheTerminalsSoundAndFollowsItsLevel() throws Exception {
		RealMonAct realMon = open(R.id.MainRealMon);
		Host.tap(realMon.deviceList, 0, 0);
		MonPlayAct play = Host.next(realMon);
		assertEquals("一楼大厅", play.getTitle().toString());
		play.monButton.performClick();
		assertEquals("停止监听", play.monButton.getText().toString());
		// Waits until the stub has played some of the terminal's audio.
		Host.until(() -> Host.heard.get() > 0);

		Spinner vol = (Spinner) play.findViewById(R.id.spinMonVol);
		// The spinner starts at position 2 for the device's level; choosing 0 sends level 4, and a
		// server-side level 0 moves the spinner to position 4, as refreshVolSelection maps it.
		assertEquals(2, vol.getSelectedItemPosition());
		vol.setSelection(0);
		Host.idle();
		assertEquals(4, MainAct.devices[0].eCapLevel_R);
		DevInfo dev = StubServer.find(1);
		dev.eCapLevel_R = 0;
		StubServer.changed(dev);
		Host.idle();
		assertEquals(4, vol.getSelectedItemPosition());

		play.monButton.performClick();
		assertFalse(MonPlayAct.monitoring);
		assertEquals("开始监听", play.monButton.getText().toString());
		// Stopping clears the static flag and restores the start label before the heard counter is
		// checked with Host.still.
		Host.still(Host.heard::get);
	}

	@Test
	public void liveBroadcastPutsTheChosenDevicesOnAirUntilStop() throws Exception {
		RealCaptAct capt = open(R.id.MainRealCapt);
		MyButton start = (MyButton) capt.findViewById(R.id.buttonStartCapt);
		// Starting with nothing selected only shows a toast and leaves the button unchanged.
		start.performClick();
		assertEquals("请先选择设备", Host.toast());
		assertEquals("开始寻呼", start.getText().toString());

		capt.selectAllBox.performClick();
		Host.row(capt.deviceList, 0, -1).performClick();
		Host.row(capt.deviceList, 0, 1).performClick();
		start.performClick();
		Host.idle();
		assertEquals("停止寻呼", start.getText().toString());
		assertEquals(Color.RED, start.customColor);
		// Expected states per device index after the start: 4 for devices 0, 3, 4 and 5, 1 for
		// device 1 and 0 for device 2.
		int[] onAir = { 4, 1, 0, 4, 4, 4 };
		for (int i = 0; i < 6; i++)
			assertEquals(onAir[i], MainAct.devices[i].eDevState);
		// Clicking group 2's row during the broadcast leaves on-air rows with the paging suffix
		// and the unchosen row plain.
		Host.row(capt.deviceList, 2, -1).performClick();
		Host.idle();
		assertTrue(shown(capt.deviceList).containsAll(Arrays.asList("一楼大厅  寻呼中", "一楼走廊", "操场  寻呼中")));
		// Waits until the stub server has received broadcast bytes.
		Host.until(() -> StubServer.broadBytes > 0);

		// Stopping restores the label and colour and returns devices 0 and 5 to state 1.
		start.performClick();
		Host.idle();
		assertEquals("开始寻呼", start.getText().toString());
		assertFalse(start.useCustomColor);
		assertEquals(1, MainAct.devices[0].eDevState);
		assertEquals(1, MainAct.devices[5].eDevState);

		// A failing microphone read ends the capture and stops the recorder.
		AtomicBoolean failed = new AtomicBoolean();
		// Every read now fails and records that it ran; clearSource afterwards keeps this source
		// out of other tests.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				failed.set(true);
				return AudioRecord.ERROR_INVALID_OPERATION;
			}
		});
		start.performClick();
		// Waits for both the failing read and the static recorder reaching the stopped state.
		Host.until(() -> failed.get() && RealCaptAct.recorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED);
		ShadowAudioRecord.clearSource();
	}

	/**
	 * Logs in fresh and opens the screen behind the given main-menu button, typed by the caller's
	 * expected class.
	 */
	private static <T extends Activity> T open(int menuButton) throws Exception {
		return Host.open(Host.login(), menuButton);
	}

	/** Device status, then the device in row c of the first group. */
	private static DevItemAct openDevice(int c) throws Exception {
		DevStateAct state = open(R.id.MainDevState);
		Host.tap(state.deviceList, 0, c);
		return Host.next(state);
	}

	/** The device rows the list shows on screen. */
	private static List<String> shown(ExpandableListView list) {
		List<String> rows = new ArrayList<String>();
		// Only rows currently laid out in the list count; group rows have no ctv and are skipped.
		for (int k = 0; k < list.getChildCount(); k++) {
			TextView t = (TextView) list.getChildAt(k).findViewById(R.id.ctv);
			if (t != null)
				rows.add(t.getText().toString());
		}
		return rows;
	}
}
