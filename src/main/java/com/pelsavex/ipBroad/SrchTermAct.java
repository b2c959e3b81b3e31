/*
 * Shows the terminals found by a search on the device selected in DeviceManAct, and lets the user
 * pick one and bind it. onCreate allocates the result slots, then sends a search request through
 * MainAct's native calls. Each reply reaches handleTermMessage, which fills one slot and adds a
 * row to the list. onItemClick records the pick in selectedTerm, and bindSelectedTerm later sends
 * that terminal's id. The static instance is set in onCreate and cleared in onDestroy.
 */
package com.pelsavex.ipBroad;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class SrchTermAct extends MyActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Null before onCreate runs and again after onDestroy.
	 */
	public static SrchTermAct instance = null;

	private ArrayList termList = new ArrayList();
	private ListView termListView;
	private Button bindButton;
	private Button searchAgainButton;

	TermInfo[] termInfos;
	int termCount;
	int selectedTerm;

	/**
	 * Row labels chosen by the type value of message 122, so type must be 0 to 4.
	 */
	public static final String[] termTypeNames = { "未知终端类型", "红外报警器",
			"煤气烟感报警器", "空调", "电热水器" };

	/**
	 * Starts a new search on the selected device; MainAct.instance and DeviceManAct.instance must
	 * both be set.
	 */
	static void requestSrchTermDev() {
		MainAct.instance
				.JniRequestSrchTermDev(MainAct.instance.apList[DeviceManAct.instance.selectedDev].handle);
	}

	// Binds the selected terminal, or asks the user to select one first
	static void bindSelectedTerm(SrchTermAct act) {
		// With no terminals found, the bind button does nothing and shows no message.
		if (act.termCount != 0) {
			if (act.selectedTerm >= 0 && act.selectedTerm < act.termCount) {
				MainAct.instance.JniRequestBindTerm(
						MainAct.instance.apList[DeviceManAct.instance.selectedDev].handle,
						act.termInfos[act.selectedTerm].mTermId);
			} else {
				Toast.makeText(act, "请选择要绑定的终端设备", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Message 122, one terminal found: its number in this search (0 starts the list anew), id,
	 * manufacturer code << 16 | device code, and type (index into termTypeNames).
	 */
	final boolean handleTermMessage(int msgID, int num, int termId, int codes, int type) {
		if (msgID != 122)
			return false;
		// A reply numbered 0 starts a new result set, so the old rows are dropped; slots are
		// overwritten in place, and num must be below 20.
		if (num == 0)
			termList.clear();
		termInfos[num].mTermId = termId;
		// Example: codes 0x12345678 gives manufacturer 0x1234 and device 0x5678; the unsigned
		// shift keeps a set high bit from spreading into the result.
		termInfos[num].mManufCode = codes >>> 16;
		termInfos[num].mDeviceCode = codes & 0xFFFF;
		// termCount is taken from num, so replies are expected in the order 0, 1, 2 and so on.
		termCount = num + 1;
		// The id is shown as eight uppercase hex digits, so id 0xAB ends the row with " -
		// 000000AB".
		termList.add(termTypeNames[type] + " - " + String.format("%1$08X", termId));
		// A fresh adapter over the whole list is set on each reply so that the new row appears.
		termListView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, termList));
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("搜索终端设备 : " + MainAct.instance.apList[DeviceManAct.instance.selectedDev].names[0]);
		instance = this;

		setContentView(R.layout.srch_term);
		termListView = (ListView) findViewById(R.id.listViewTerm);
		bindButton = (Button) findViewById(R.id.buttonBindTerm);
		searchAgainButton = (Button) findViewById(R.id.buttonSrchAgain);

		termListView.setOnItemClickListener(this);
		bindButton.setOnClickListener(new SrchTermClickListener(this));
		searchAgainButton.setOnClickListener(new SrchTermSearchListener(this));

		// There are always 20 preallocated slots. termCount says how many are filled, and
		// selectedTerm = -1 means nothing is selected.
		termInfos = new TermInfo[20];
		for (int i = 0; i < 20; ++i)
			termInfos[i] = new TermInfo();
		
		termCount = 0;
		selectedTerm = -1;

		// Sent only after the slots are allocated, since each reply is written into termInfos.
		MainAct.instance
				.JniRequestSrchTermDev(MainAct.instance.apList[DeviceManAct.instance.selectedDev].handle);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// An out-of-range position keeps the earlier selection but still changes the highlight.
		if (position >= 0 && position < termCount) {
			selectedTerm = position;
		}
		// Only rows on screen have views, and getChildAt returns null for the rest, which are
		// skipped; the tapped row turns opaque red and the others turn transparent.
		for (int i = 0; i < parent.getCount(); ++i) {
			View item = parent.getChildAt(i);
			if (item != null) {
				if (item == view) {
					item.setBackgroundColor(0xffff0000);
				} else {
					item.setBackgroundColor(0x00000000);
				}
			}
		}
	}
}
