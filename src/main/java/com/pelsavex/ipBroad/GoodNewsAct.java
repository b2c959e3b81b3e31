/*
 * Shows a message list that holds one fixed welcome entry. messages is filled in onCreate before
 * GoodNewsAdapter is built from this activity. The click handlers do nothing.
 */
package com.pelsavex.ipBroad;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class GoodNewsAct extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("友好消息"); 
		setContentView(R.layout.good_news);
		newsListView = (ListView)findViewById(R.id.listViewNews);
		newsListView.setOnItemClickListener(this);
		// Each creation rebuilds the list with exactly that one entry.
		messages.clear();
		messages.add("欢迎使用此软件");
		GoodNewsAdapter adapter = new GoodNewsAdapter(this);
		newsListView.setAdapter(adapter);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}
	

	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v)
	{
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}

	private ListView newsListView;
	
	ArrayList messages = new ArrayList();										// 消息列表
}
