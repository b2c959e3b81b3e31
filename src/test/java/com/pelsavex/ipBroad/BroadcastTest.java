package com.pelsavex.ipBroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

/** Device status, device detail, live monitoring and the live microphone broadcast, from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

	@Before
	public void setUp() {
		Host.reset();
	}

	@Test
	public void deviceStatusShowsGroupsAndStatesAndKeepsTheSelection() throws Exception {
		DevStateAct state = open(R.id.MainDevState);
		ExpandableListView list = state.deviceList;
		assertEquals(4, list.getExpandableListAdapter().getGroupCount());
		assertEquals(R.drawable.grp_2_a, icon(row(list, 0, -1), R.id.giv));
		assertEquals(R.drawable.grp_3_a, icon(row(list, 1, -1), R.id.giv));
		assertEquals(R.drawable.grp_1_a, icon(row(list, 2, -1), R.id.giv));
		assertEquals("未分组", text(row(list, 3, -1), R.id.gtv));
		state.findViewById(R.id.CheckExpandAll).performClick();
		for (int g = 0; g < 4; g++)
			assertTrue(list.isGroupExpanded(g));
		assertEquals(R.drawable.grp_3_d, icon(row(list, 1, -1), R.id.giv));
		assertEquals("二楼会议室  离线", text(row(list, 1, 0), R.id.ctv));
		assertEquals(R.drawable.dev_off, icon(row(list, 1, 0), R.id.civ));
		assertEquals("一楼大厅 (影子)", text(row(list, 1, 2), R.id.ctv));
		assertEquals(R.drawable.dev_on, icon(row(list, 1, 2), R.id.civ));
		state.findViewById(R.id.CheckExpandAll).performClick();
		assertFalse(list.isGroupExpanded(1));

		click(list, 1, -1);
		click(list, 1, 0);
		assertNull(shadowOf(state).getNextStartedActivity());
		StubNet.post(72, 0, 0, 0, 0);
		Host.idle();
		assertTrue(list.isGroupExpanded(1));
		assertFalse(list.isGroupExpanded(0));
		assertEquals(0x80FFFF00, ((ColorDrawable) row(list, 1, -1).getBackground()).getColor());
	}

	@Test
	public void deviceDetailSetsVolumesAndSwitchesLoopBackOnAndOff() throws Exception {
		DevItemAct item = openDevice(0);
		View screen = item.getWindow().getDecorView();
		assertEquals("设备名称：一楼大厅", text(screen, R.id.textDevName));
		assertEquals("IP地址：192.168.1.21", text(screen, R.id.textDevIp));
		assertEquals("固件版本：2.1.5", text(screen, R.id.textBiosVer));
		Spinner vol = (Spinner) item.findViewById(R.id.spinAudioVol);
		assertEquals(0, vol.getSelectedItemPosition());
		vol.setSelection(2);
		Host.idle();
		assertEquals(5, MainAct.devices[0].eAmpLevel);
		((Spinner) item.findViewById(R.id.spinLineVol)).setSelection(0);
		Host.idle();
		assertEquals(4, MainAct.devices[0].eCapLevel);

		for (int i = 0; i < 3; i++) {
			item.loopBackButton.performClick();
			Host.idle();
			assertEquals(i != 1, MainAct.devices[0].bIsLoopBack);
			assertEquals(i != 1, item.loopBackButton.useCustomColor);
		}
		leave(item);
		assertFalse(StubServer.find(1).bIsLoopBack);
	}

	@Test
	public void deviceDetailRefusesOnBusyOrOfflineDevices() throws Exception {
		DevItemAct plain = openDevice(1);
		assertEquals(View.INVISIBLE, plain.findViewById(R.id.spinLineVol).getVisibility());
		assertEquals(View.INVISIBLE, plain.loopBackButton.getVisibility());

		click(DevStateAct.instance.deviceList, 0, 0);
		DevItemAct item = Host.next(DevStateAct.instance);
		Host.idle();
		DevInfo dev = StubServer.find(1);
		dev.eDevState = 2;
		StubServer.changed(dev);
		Host.idle();
		item.loopBackButton.performClick();
		assertEquals("终端繁忙，或已被占用 !", ShadowToast.getTextOfLatestToast());
		dev.eDevState = 0;
		StubServer.changed(dev);
		Host.idle();
		item.loopBackButton.performClick();
		assertEquals("终端已离线 !", ShadowToast.getTextOfLatestToast());
		((Spinner) item.findViewById(R.id.spinAudioVol)).setSelection(4);
		Host.idle();
		assertEquals("设置音量失败，错误信息：设备不在线", ShadowToast.getTextOfLatestToast());
		assertFalse(dev.bIsLoopBack);
		assertEquals(6, dev.eAmpLevel);
	}

	@Test
	public void liveMonitoringPlaysTheTerminalsSoundAndFollowsItsLevel() throws Exception {
		RealMonAct realMon = open(R.id.MainRealMon);
		click(realMon.deviceList, 0, -1);
		click(realMon.deviceList, 0, 0);
		MonPlayAct play = Host.next(realMon);
		Host.idle();
		assertEquals("一楼大厅", play.getTitle().toString());
		final AtomicInteger bytes = new AtomicInteger(), peak = new AtomicInteger();
		ShadowAudioTrack.OnAudioDataWrittenListener ear = (track, data, format) -> {
			bytes.addAndGet(data.length);
			for (int i = 0; i + 1 < data.length; i += 2)
				peak.set(Math.max(peak.get(), Math.abs((short) (data[i] & 0xff | data[i + 1] << 8))));
		};
		ShadowAudioTrack.addAudioDataListener(ear);
		try {
			play.monButton.performClick();
			assertEquals("停止监听", play.monButton.getText().toString());
			await(() -> bytes.get() >= 320);
			assertTrue(peak.get() > 1000);

			Spinner vol = (Spinner) play.findViewById(R.id.spinMonVol);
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
			int heard = bytes.get();
			Thread.sleep(100);
			assertEquals(heard, bytes.get());
		} finally {
			ShadowAudioTrack.removeAudioDataListener(ear);
			leave(play);
		}
	}

	@Test
	public void liveBroadcastPutsTheChosenDevicesOnAirUntilStop() throws Exception {
		RealCaptAct capt = open(R.id.MainRealCapt);
		MyButton start = (MyButton) capt.findViewById(R.id.buttonStartCapt);
		start.performClick();
		assertEquals("请先选择设备", ShadowToast.getTextOfLatestToast());
		assertEquals("开始寻呼", start.getText().toString());

		capt.selectAllBox.performClick();
		row(capt.deviceList, 0, -1).performClick();
		row(capt.deviceList, 0, 1).performClick();
		start.performClick();
		Host.idle();
		assertEquals("停止寻呼", start.getText().toString());
		assertEquals(Color.RED, start.customColor);
		int[] onAir = { 4, 1, 0, 4, 4, 4 };
		for (int i = 0; i < 6; i++)
			assertEquals(onAir[i], MainAct.devices[i].eDevState);
		row(capt.deviceList, 2, -1).performClick();
		Host.idle();
		assertTrue(shown(capt.deviceList).containsAll(Arrays.asList("一楼大厅  寻呼中", "一楼走廊", "操场  寻呼中")));
		await(() -> StubServer.broadBytes > 0);

		start.performClick();
		Host.idle();
		assertEquals("开始寻呼", start.getText().toString());
		assertFalse(start.useCustomColor);
		assertEquals(1, MainAct.devices[0].eDevState);
		assertEquals(1, MainAct.devices[5].eDevState);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(int menuButton) throws Exception {
		MainAct main = Host.login();
		main.findViewById(menuButton).performClick();
		T act = (T) Host.next(main);
		Host.idle();
		return act;
	}

	/** Device status, then the first group opened and its device in row c. */
	private static DevItemAct openDevice(int c) throws Exception {
		DevStateAct state = open(R.id.MainDevState);
		click(state.deviceList, 0, -1);
		click(state.deviceList, 0, c);
		DevItemAct item = Host.next(state);
		Host.idle();
		return item;
	}

	/** A tap on a group row (c < 0) or a device row. */
	private static void click(ExpandableListView list, int g, int c) {
		long pos = c < 0 ? ExpandableListView.getPackedPositionForGroup(g) : ExpandableListView.getPackedPositionForChild(g, c);
		list.performItemClick(null, list.getFlatListPosition(pos), 0);
	}

	/** A row as the list's adapter draws it now. */
	private static View row(ExpandableListView list, int g, int c) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		return c < 0 ? a.getGroupView(g, list.isGroupExpanded(g), null, list) : a.getChildView(g, c, false, null, list);
	}

	/** The device rows the list shows on screen. */
	private static List<String> shown(ExpandableListView list) {
		List<String> rows = new ArrayList<String>();
		for (int k = 0; k < list.getChildCount(); k++) {
			TextView t = (TextView) list.getChildAt(k).findViewById(R.id.ctv);
			if (t != null)
				rows.add(t.getText().toString());
		}
		return rows;
	}

	/** Waits up to 30 s (a loaded host is slow) for the work of the app's and the stand-in's threads. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end;)
			Thread.sleep(10);
		assertTrue(done.getAsBoolean());
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int icon(View v, int id) {
		return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void leave(Activity act) {
		act.finish();
		new Instrumentation().callActivityOnDestroy(act);
		Host.idle();
	}
}
